// Stand-in for osmdroid's Overlay (org.osmdroid.views.overlay.Overlay): something shown on the map
// that can be hidden and can take taps.
package i2;

import android.view.MotionEvent;

import org.osmdroid.views.MapView;

public abstract class h_2 extends overlay.MapOverlay {
    /** Enabled (shown and taking taps). */
    public boolean a = true;

    /** A confirmed single tap on the map; return true to consume it. */
    public boolean onSingleTapConfirmed(MotionEvent e, MapView map) {
        return false;
    }
}
