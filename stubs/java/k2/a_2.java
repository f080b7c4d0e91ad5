// Stand-in for osmdroid's CompassOverlay (org.osmdroid.views.overlay.compass.CompassOverlay):
// keeps the latest compass azimuth from its orientation provider while the compass is enabled.
package k2;

import android.content.Context;

import org.osmdroid.views.MapView;

public class a_2 extends i2.h_2 {
    /** Latest azimuth in degrees. */
    public float m;

    private final c_2 provider;
    private final MapView mapView;
    private boolean compassEnabled;

    public a_2(Context context, c_2 provider, MapView mapView) {
        this.provider = provider;
        this.mapView = mapView;
    }

    /** Enables the compass: starts the orientation provider. Returns whether it started. */
    public boolean j() {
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
            m = azimuth;
            if (mapView != null) {
                mapView.postInvalidate();
            }
        });
    }
}
