/*
 * Wraps fused location, the system location settings and a GoogleApiClient for one screen, and
 * reports outcomes through MapEventListener. The last known location is fetched at construction
 * and kept in lastLocation, which onLocationChanged and LocationUpdateCallback also overwrite.
 * dispatchState turns a LocationState into a single callback method. Fine-location permission must
 * already be granted, or construction and requestUpdates do nothing, and apiClient stays null
 * until connect runs.
 */
package app.ui2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices

class LocationHelper(private val activity: AppCompatActivity, @JvmField val callback: MapEventListener) : LocationListener {

    /**
     * It is written asynchronously by the init lookup, onLocationChanged and
     * LocationUpdateCallback, and stays null until one of them delivers a fix.
     */
    @JvmField var lastLocation : Location? = null

    /** The Play services client for location reads, set by connect(). */
    @JvmField var apiClient : GoogleApiClient? = null

    /** For a screen that is itself the MapEventListener. */
    constructor(activity: AppCompatActivity) : this(activity, activity as MapEventListener)

    /**
     * Created on first use, so constructing the helper does not touch the system service.
     */
    val locationManager : LocationManager by lazy { activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager }

    val locationRequest : LocationRequest by lazy(LocationRequestProvider)
    val locationCallback : LocationUpdateCallback by lazy { LocationUpdateCallback(this) }

    companion object {
        /**
         * Returns true only when the secure setting equals high-accuracy mode. Battery-saving or
         * device-only mode gives false, and a missing setting prints the stack trace and gives
         * false.
         */
        @JvmStatic
        fun isLocationEnabled(context: Context): Boolean {
            val locationMode: Int
            var isEnabled = false

            try {
                locationMode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
                return false
            }

            if (locationMode != Settings.Secure.LOCATION_MODE_OFF && locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
                isEnabled = true
            }

            return isEnabled
        }
    }

    init {
        // Without fine permission nothing is fetched and lastLocation stays null. The success
        // listener is scoped to the activity's lifecycle, and a null result keeps the previous
        // value.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager
                        .PERMISSION_GRANTED) {
            LocationServices.getFusedLocationProviderClient(activity).lastLocation
                    .addOnSuccessListener(activity, { location: Location? ->
                        if (location != null) {
                            lastLocation = location
                        }
                    })
        }
    }

    // Reports the last known location, or starts live updates when there is none yet
    // (app.listeners2.CallbackDispatcher receives the result).
    fun requestUpdates() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager
                        .PERMISSION_GRANTED) {
            val client = LocationServices.getFusedLocationProviderClient(activity)
            client.lastLocation.addOnSuccessListener(app.listeners2.CallbackDispatcher(0, this, client))
        }
    }

    /** Connects a location client; listener, if any, hears once it is connected. */
    fun connect(listener: GoogleApiClient.ConnectionCallbacks?) {
        val builder = GoogleApiClient.Builder(activity).addApi(LocationServices.API)
        // Without a listener the client still connects, but nothing is told when it is ready.
        if (listener != null) {
            builder.addConnectionCallbacks(listener)
        }
        apiClient = builder.build()
        apiClient?.connect()
    }

    fun checkLocationState() {
        // With both providers off this reaches onMapError via NO_LOCATION_PERMISSION_SCREEN. With
        // a provider on but the mode not high accuracy, it reaches onMapReady via
        // LOCATION_CONSENT_DISAGREED. Otherwise nothing is dispatched.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            dispatchState(LocationState.NO_LOCATION_PERMISSION_SCREEN)
        } else if (!isLocationEnabled(activity)) {
            dispatchState(LocationState.LOCATION_CONSENT_DISAGREED)
        }
    }

    private fun dispatchState(state: LocationState) {
        state.toString()
        // Each state calls exactly one MapEventListener method, except that DOWNLOAD_LOCATION_LIST
        // calls nothing while lastLocation is null.
        when (state) {
            LocationState.DOWNLOAD_LOCATION_LIST -> {
                lastLocation?.let {
                    callback.onMapClick(it.latitude, it.longitude)
                }
            }

            LocationState.LATLNG_NOT_FOUND -> callback.onMapIdle()

            LocationState.LOCATION_CONSENT_DISAGREED -> callback.onMapReady()
            LocationState.LOCATION_FOUND -> callback.onLocationChanged(lastLocation)
            LocationState.NO_LOCATION_SCREEN -> callback.onMapMoveEnded()
            LocationState.NO_LOCATION_PERMISSION_SCREEN -> callback.onMapError()
            LocationState.NO_INTERNET_SCREEN -> callback.onMapLoaded()
            LocationState.SET_SEARCH_BUTTON_ENABLE -> callback.onMapMoveStarted()
            LocationState.SET_SEARCH_BUTTON_DISABLED -> callback.onMapZoomChanged()
        }
    }

    override fun onLocationChanged(location: Location) {
        // lastLocation is stored first because the LOCATION_FOUND branch reads it, and the enable
        // state is sent before the found state.
        lastLocation = location
        dispatchState(LocationState.SET_SEARCH_BUTTON_ENABLE)
        dispatchState(LocationState.LOCATION_FOUND)
    }

    private object LocationRequestProvider : () -> LocationRequest {
        override fun invoke(): LocationRequest {
            // The interval itself is not in the code; 10 s is assumed, with updates at most every 5 s.
            val builder = LocationRequest.Builder(LocationRequest.PRIORITY_HIGH_ACCURACY, 10000L)
            builder.setMinUpdateIntervalMillis(5000L)
            return builder.build()
        }
    }

    /**
     * Only SET_SEARCH_BUTTON_ENABLE, LOCATION_FOUND, NO_LOCATION_PERMISSION_SCREEN and
     * LOCATION_CONSENT_DISAGREED are dispatched by this class; dispatchState maps the rest as
     * well.
     */
    enum class LocationState {
        LOCATION_CONSENT_DISAGREED,
        LOCATION_FOUND,
        LATLNG_NOT_FOUND,
        DOWNLOAD_LOCATION_LIST,
        NO_LOCATION_SCREEN,
        NO_LOCATION_PERMISSION_SCREEN,
        NO_INTERNET_SCREEN,
        SET_SEARCH_BUTTON_ENABLE,
        SET_SEARCH_BUTTON_DISABLED
    }
}
