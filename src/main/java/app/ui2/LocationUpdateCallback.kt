/*
 * Forwards each non-null location in a batch to the helper: it overwrites lastLocation and calls
 * MapEventListener.onLocationChanged directly, skipping the helper's state dispatch.
 */
package app.ui2

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationUpdateCallback(private val helper: LocationHelper) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        locationResult.locations.forEach { location ->
            if (location != null) {
                helper.lastLocation = location
                helper.callback.onLocationChanged(location)
            }
        }
    }
}
