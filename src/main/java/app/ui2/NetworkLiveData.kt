/*
 * LiveData of connectivity that listens to the default network only while it has active observers.
 * onActive registers and onInactive unregisters the same lazily built NetworkStateCallback, which
 * reports true or false through the public postValue.
 */
package app.ui2

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.LiveData

class NetworkLiveData(
    context: Context
) : LiveData<Boolean>() {
    @JvmField var connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val callback by lazy { NetworkStateCallback(this) }

    override fun onActive() {
        super.onActive()
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(callback)
    }

    // NetworkStateCallback posts the connectivity state from its own thread.
    public override fun postValue(value: Boolean?) {
        super.postValue(value)
    }
}
