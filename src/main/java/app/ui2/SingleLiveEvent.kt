/*
 * MutableLiveData that delivers each set value at most once. setValue raises a pending flag, and
 * each wrapped observer must atomically clear that flag before forwarding. With two observers only
 * the first to run gets the value, and a re-attached observer does not get it again.
 */
package app.ui2

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(INITIAL_STATE)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer { t ->
            if (true == pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        // The flag is raised before super.setValue because that call notifies observers
        // synchronously, and they would otherwise find the flag still false.
        pending.set(true)
        super.setValue(t)
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
        private const val INITIAL_STATE = false
    }
}
