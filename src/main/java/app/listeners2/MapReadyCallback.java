package app.listeners2;

import android.content.Context;
import android.location.Location;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.soltator.activities.AddPlaceActivity;

import app.bridge.MapEventListener;
import app.ui2.LocationHelper;

/**
 * Sets up the add-place map once it is ready. Remote failures are rethrown unchecked.
 */
public final class MapReadyCallback implements v8.c_2 {
    public MapReadyCallback(AddPlaceActivity addPlaceActivity) {
        this.activity = addPlaceActivity;
    }

    public final AddPlaceActivity activity;

    @Override
    public final void h(v8.a_2 googleMap) {
        AddPlaceActivity addPlaceActivity = activity;
        // Stored first, because every later step reads the map from the activity.
        addPlaceActivity.map = googleMap;
        // Either fine or coarse location permission is enough to center the map.
        if (u2.b_2.checkSelfPermission(addPlaceActivity, "android.permission.ACCESS_FINE_LOCATION") == 0 || u2.b_2.checkSelfPermission(addPlaceActivity, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            v8.a_2 locationMap = addPlaceActivity.map;
            try {
                locationMap.a.u0();
            } catch (RemoteException e11) {
                throw new x8.c_2(e11);
            }
            LocationHelper locationHelper = new LocationHelper(addPlaceActivity);
            Location location = null;
            locationHelper.connect(null);
            try {
                Context baseContext = addPlaceActivity.getBaseContext();
                // Reading the last location also needs fine permission, so with only coarse
                // permission the location stays null.
                if (locationHelper.apiClient != null && u2.b_2.checkSelfPermission(baseContext, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                    location = r8.g_2.b.getLastLocation(locationHelper.apiClient);
                }
                v8.a_2 zoomMap = addPlaceActivity.map;
                // The camera first moves to zoom 13 and is then set to zoom 17, with tilt 0 and
                // bearing 0; the later update is the one that remains.
                zoomMap.b(a9.b0_2.g0(new LatLng(location.getLatitude(), location.getLongitude()), 13.0f));
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                CameraPosition cameraPosition = new CameraPosition(latLng, 17.0f, 0.0f, 0.0f);
                v8.a_2 cameraMap = addPlaceActivity.map;
                b1.d_2 cameraUpdate;
                try {
                    w8.a_2 factoryDelegate = a9.b0_2.y;
                    y7.k_2.k(factoryDelegate, "CameraUpdateFactory is not initialized");
                    l8.b_2 wrappedUpdate = factoryDelegate.K(cameraPosition);
                    cameraUpdate = new b1.d_2(wrappedUpdate);
                } catch (RemoteException e12) {
                    throw new x8.c_2(e12);
                }
                cameraMap.b(cameraUpdate);
            } catch (Exception e13) {
                Log.e("AddPlaceActivity", "Exception: " + e13);
                vb.e_2.a().c(e13);
            }
        }
        // These steps run whether or not location permission was granted.
        v8.a_2 uiMap = activity.map;
        try {
            uiMap.a.i0();
        } catch (RemoteException e14) {
            throw new x8.c_2(e14);
        }
        v8.a_2 listenerMap = activity.map;
        MapEventListener mapEventListener = new MapEventListener(activity, 10);
        try {
            listenerMap.a.g0(new v8.b0_2(mapEventListener));
        } catch (RemoteException e15) {
            throw new x8.c_2(e15);
        }
    }
}
