// Stand-in for osmdroid's MapEventsOverlay (org.osmdroid.views.overlay.MapEventsOverlay): hands
// the geographic point of a single tap to its MapEventsReceiver.
package overlay;

import android.view.MotionEvent;

import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Overlay;

public class TapOverlay extends Overlay {
    public MapEventsReceiver receiver;

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e, MapView map) {
        if (receiver == null) {
            return false;
        }
        GeoPoint point = map.fromPixels(e.getX(), e.getY());
        return receiver.singleTapConfirmedHelper(point);
    }
}
