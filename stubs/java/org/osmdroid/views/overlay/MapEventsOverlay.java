// Stand-in for osmdroid's MapEventsOverlay (org.osmdroid.views.overlay.MapEventsOverlay): hands
// the geographic point of a single tap to its MapEventsReceiver.
package org.osmdroid.views.overlay;

import android.view.MotionEvent;

import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * Never calls longPressHelper, unlike osmdroid.
 */
public class MapEventsOverlay extends Overlay {
    public MapEventsReceiver mReceiver;

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e, MapView map) {
        if (mReceiver == null) {
            return false;
        }
        GeoPoint point = map.fromPixels(e.getX(), e.getY());
        return mReceiver.singleTapConfirmedHelper(point);
    }
}
