/*
 * Callback contract covering the map's lifecycle, camera movement, taps, location updates and
 * errors. No method has a default, so an implementer must supply all nine.
 */
package app.ui2;

import android.location.Location;

public interface MapEventListener {

    void onMapReady();

    void onMapIdle();

    void onMapClick(double latitude, double longitude);

    void onMapMoveStarted();

    void onMapMoveEnded();

    void onMapZoomChanged();

    void onMapLoaded();

    void onLocationChanged(Location location);

    void onMapError();
}
