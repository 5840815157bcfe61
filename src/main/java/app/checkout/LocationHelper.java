/*
 * Starts a one-time, high-accuracy location lookup for an address-finder screen.
 * checkLocationSettings2 turns on the activity's loading state and asks the settings client
 * whether the device settings meet the request. It then hands success and failure to listeners
 * bound to the activity's lifecycle. showError posts a DeferredTask that shows a message and
 * clears loading on the UI thread.
 */
package app.checkout;

import android.annotation.SuppressLint;
import android.location.Geocoder;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.ArrayList;

import app.clicks.AddressFinderHost;

public final class LocationHelper
{
    /**
     * Although this field is typed as LocationHost, every use casts it to AddressFinderHost.
     */
    public final LocationHost host;
    
    public LocationHelper(final AddressFinderHost host) {
        this.host = host;
    }
    
    @SuppressLint({ "MissingPermission" })
    public final void checkLocationSettings2() {
        // Without a geocoder backend nothing starts, and the loading state is never set.
        if (!Geocoder.isPresent()) {
            return;
        }
        ((AddressFinderHost)host).activity.setLoading(true);
        final LocationRequest request = LocationRequest.create();
        // Priority 100 is the high-accuracy priority, and only a single update is requested.
        request.setPriority(100);
        request.setNumUpdates(1);
        final ArrayList<LocationRequest> list = new ArrayList<>();
        list.add(request);
        final FusedLocationProviderClient locationClient = LocationServices.getFusedLocationProviderClient(((AddressFinderHost)host).activity);
        // The success listener receives this helper and the fused location client; both listeners
        // stop when the activity stops.
        LocationServices.getSettingsClient(((AddressFinderHost)host).activity).checkLocationSettings(new LocationSettingsRequest.Builder().addAllLocationRequests(list).build()).addOnSuccessListener(((AddressFinderHost)host).activity, new com.facebook.login.CallbackDispatcher(7, this, locationClient)).addOnFailureListener(((AddressFinderHost)host).activity, new com.facebook.appevents.ml.CallbackDispatcher(this, 21));
    }
    
    public final void showError(final int n) {
        ((AddressFinderHost)host).activity.runOnUiThread(new DeferredTask(n, 0, this));
    }
    
    public interface LocationHost
    {
    }
}
