// Stand-in for osmdroid's MyLocationNewOverlay
// (org.osmdroid.views.overlay.mylocation.MyLocationNewOverlay): listens to GPS fixes from the
// framework LocationManager and, while enabled and following, re-centres the map on each fix.
package org.osmdroid.views.overlay.mylocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapController;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public class MyLocationNewOverlay extends Overlay implements LocationListener {
    private static final long MIN_TIME_MS = 1000L;

    /** Follow switch: followState.following true means the map follows each fix. */
    public final FollowState followState = new FollowState();

    private final MapView mapView;
    private GeoPoint myLocation;
    private boolean listening;

    public MyLocationNewOverlay(MapView mapView) {
        this.mapView = mapView;
        // Listens from construction, while osmdroid's overlay waits for enableMyLocation().
        startListening();
    }

    @Override
    public void onLocationChanged(Location location) {
        myLocation = new GeoPoint(location.getLatitude(), location.getLongitude());
        if (mEnabled && followState.following) {
            ((MapController) mapView.getController()).setCenter(myLocation);
        }
        mapView.postInvalidate();
    }

    @Override
    public void pause() {
        LocationManager manager = locationManager();
        if (listening && manager != null) {
            manager.removeUpdates(this);
        }
        listening = false;
    }

    @Override
    public void resume() {
        startListening();
    }

    private void startListening() {
        if (listening) {
            return;
        }
        LocationManager manager = locationManager();
        if (manager == null) {
            return;
        }
        try {
            // GPS only, while osmdroid's GpsMyLocationProvider also takes network fixes.
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_TIME_MS, 0f, this,
                    Looper.getMainLooper());
            listening = true;
        } catch (SecurityException | IllegalArgumentException e) {
            // No location permission or no GPS provider: no fixes.
            listening = false;
        }
    }

    private LocationManager locationManager() {
        return (LocationManager) mapView.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
