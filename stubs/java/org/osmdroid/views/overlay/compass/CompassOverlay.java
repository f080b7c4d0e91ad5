// Stand-in for osmdroid's CompassOverlay (org.osmdroid.views.overlay.compass.CompassOverlay):
// keeps the latest compass azimuth from its orientation provider while the compass is enabled.
package org.osmdroid.views.overlay.compass;

import android.content.Context;

import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public class CompassOverlay extends Overlay {
    /** Latest azimuth in degrees. */
    public float mAzimuth;

    private final InternalCompassOrientationProvider provider;
    private final MapView mapView;
    private boolean compassEnabled;

    public CompassOverlay(Context context, InternalCompassOrientationProvider provider, MapView mapView) {
        this.provider = provider;
        this.mapView = mapView;
    }

    /** Enables the compass: starts the orientation provider. Returns whether it started. */
    public boolean enableCompass() {
        compassEnabled = true;
        return startProvider();
    }

    @Override
    public void pause() {
        provider.stop();
    }

    @Override
    public void resume() {
        if (compassEnabled) {
            startProvider();
        }
    }

    private boolean startProvider() {
        return provider.start(azimuth -> {
            mAzimuth = azimuth;
            if (mapView != null) {
                mapView.postInvalidate();
            }
        });
    }
}
