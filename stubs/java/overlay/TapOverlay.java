// Stand-in for osmdroid's MapEventsOverlay (org.osmdroid.views.overlay.MapEventsOverlay): hands
// the geographic point of a single tap to its MapEventsReceiver.
package overlay;

import android.view.MotionEvent;

import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.views.MapView;

public class TapOverlay extends i2.h_2 {
    public MapEventsReceiver receiver;

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e, MapView map) {
        if (receiver == null) {
            return false;
        }
        g2.c_2 point = map.fromPixels(e.getX(), e.getY());
        return receiver.singleTapConfirmedHelper(point);
    }
}
