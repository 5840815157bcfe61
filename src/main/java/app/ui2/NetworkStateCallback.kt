/*
 * Posts true to the LiveData when a network becomes available and false when it is lost; postValue
 * can be called from the system callback thread.
 */
package app.ui2

import android.net.ConnectivityManager
import android.net.Network

class NetworkStateCallback(
    private val liveData: NetworkLiveData
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        network.toString()
        liveData.postValue(true)
    }

    override fun onLost(network: Network) {
        liveData.postValue(false)
        network.toString()
    }
}
