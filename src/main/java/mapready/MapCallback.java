/*
 * Runs when the Google map is ready: it builds a marker from the fragment's place, replaces
 * whatever the map showed and jumps the camera there without animation.
 */
package mapready;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.fragmentactivities.GoogleMapFragment;

/** Marks the fragment's place on the map with its marker icon and centres the map on it. */
public final class MapCallback implements OnMapReadyCallback {
    private static final float ZOOM = 10f;

    private final GoogleMapFragment fragment;

    public MapCallback(GoogleMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        Place place = fragment.place;
        // A place lacking either coordinate leaves the map untouched, not even cleared.
        if (place == null || place.getLat() == null || place.getLng() == null) {
            return;
        }
        LatLng position = new LatLng(place.getLat(), place.getLng());
        MarkerOptions marker = new MarkerOptions().position(position).title(place.getName());
        // Without a prepared icon the marker keeps the map's default pin.
        if (fragment.markerIcon != null) {
            marker.icon(BitmapDescriptorFactory.fromBitmap(fragment.markerIcon));
        }
        // Clearing first removes any earlier markers, so only this place's marker remains.
        map.clear();
        map.addMarker(marker);
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, ZOOM));
    }
}
