/*
 * Sets up the add-place map once Google Maps hands it over. The map is stored on the activity.
 * When either location permission is granted, the my-location layer is enabled and the camera
 * moves to the last known position from LocationHelper's client. Errors while reading the location
 * are logged and recorded in Crashlytics instead of being thrown. A map click listener is
 * registered in every case.
 */
package app.listeners2;

import android.content.Context;
import android.location.Location;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.soltator.activities.AddPlaceActivity;

import app.bridge.CallbackAdapter;
import app.ui2.LocationHelper;
import androidx.core.content.ContextCompat;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.location.LocationServices;

public final class MapReadyCallback implements OnMapReadyCallback {
    public MapReadyCallback(AddPlaceActivity addPlaceActivity) {
        this.activity = addPlaceActivity;
    }

    public final AddPlaceActivity activity;

    @Override
    public final void onMapReady(GoogleMap googleMap) {
        AddPlaceActivity addPlaceActivity = activity;
        // This is stored first because every later step reads the map back from activity.map.
        addPlaceActivity.map = googleMap;
        // 0 is PackageManager.PERMISSION_GRANTED; either fine or coarse access is enough to enable
        // the my-location layer.
        if (ContextCompat.checkSelfPermission(addPlaceActivity, "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(addPlaceActivity, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            addPlaceActivity.map.setMyLocationEnabled(true);
            LocationHelper locationHelper = new LocationHelper(addPlaceActivity);
            Location location = null;
            locationHelper.connect(null);
            try {
                Context baseContext = addPlaceActivity.getBaseContext();
                // The last location is read only with fine permission and a non-null client. With
                // coarse permission alone, location stays null and the camera is not moved.
                if (locationHelper.apiClient != null && ContextCompat.checkSelfPermission(baseContext, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    location = LocationServices.FusedLocationApi.getLastLocation(locationHelper.apiClient);
                }
                if (location != null) {
                    GoogleMap zoomMap = addPlaceActivity.map;
                    zoomMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 13.0f));
                    LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    // A second animation targets the same point at zoom 17 with tilt and bearing
                    // 0, after the first one at zoom 13.
                    CameraPosition cameraPosition = new CameraPosition(latLng, 17.0f, 0.0f, 0.0f);
                    GoogleMap cameraMap = addPlaceActivity.map;
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
                    cameraMap.animateCamera(cameraUpdate);
                }
            } catch (Exception e13) {
                Log.e("AddPlaceActivity", "Exception: " + e13);
                FirebaseCrashlytics.getInstance().recordException(e13);
            }
        }
        GoogleMap uiMap = activity.map;
        try {
            uiMap.getUiSettings();
        } catch (com.google.android.gms.maps.model.RuntimeRemoteException e14) {
            throw e14;
        }
        GoogleMap listenerMap = activity.map;
        // CallbackAdapter with kind 10 receives map clicks; it is set even when no location
        // permission was granted.
        CallbackAdapter mapEventListener = new CallbackAdapter(activity, 10);
        listenerMap.setOnMapClickListener(mapEventListener);
    }
}
