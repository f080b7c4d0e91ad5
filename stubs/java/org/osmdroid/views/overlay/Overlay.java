// Stand-in for osmdroid's Overlay (org.osmdroid.views.overlay.Overlay): something shown on the map
// that can be hidden and can take taps.
package org.osmdroid.views.overlay;

import android.view.MotionEvent;

import org.osmdroid.views.MapView;

public abstract class Overlay extends overlay.MapOverlay {
    /** Enabled (shown and taking taps). */
    public boolean mEnabled = true;

    /** A confirmed single tap on the map; return true to consume it. */
    public boolean onSingleTapConfirmed(MotionEvent e, MapView map) {
        return false;
    }
}
