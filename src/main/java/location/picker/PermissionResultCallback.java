package location.picker;

import android.Manifest;
import android.annotation.SuppressLint;

import androidx.activity.result.ActivityResultCallback;

import com.soltator.restmanager.vivinomodels.Location;

import java.util.Map;

/**
 * The answer to the picker's location permission request. With the permission granted the map
 * shows the device location, and a picker started without a location extra centers the map on the
 * device's last known location and searches the pickup locations there.
 */
public final class PermissionResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final LocationPickerFragment fragment;

    public PermissionResultCallback(LocationPickerFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onActivityResult(Map<String, Boolean> result) {
        if (!Boolean.TRUE.equals(result.get(Manifest.permission.ACCESS_FINE_LOCATION)) || fragment.map == null) {
            return;
        }
        fragment.map.setMyLocationEnabled(true);
        if (fragment.hasLocationExtra || fragment.locationClient == null) {
            return;
        }
        fragment.locationClient.getLastLocation().addOnSuccessListener(deviceLocation -> {
            if (deviceLocation == null || !fragment.isAdded()) {
                return;
            }
            Location location = new Location();
            location.latitude = deviceLocation.getLatitude();
            location.longitude = deviceLocation.getLongitude();
            fragment.moveCamera(location);
            fragment.searchPickupLocations(fragment.searchTextView != null ? fragment.searchTextView.getText().toString() : null);
        });
    }
}
