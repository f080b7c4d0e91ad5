package events;

import android.os.Bundle;

import app.mission.MissionMapController;
import ui.fragments.PickerFragment;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;

/**
 * Taps on a picking map move the marker being placed there: the room centre on the create-room
 * map, the zone or target marker of a place-item gadget. The marker's drag listener then takes the
 * new point, as after a drag.
 */
public final class PositionPickReceiver implements org.osmdroid.events.MapEventsReceiver {
    public final PickerFragment fragment;

    public PositionPickReceiver(PickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean singleTapConfirmedHelper(GeoPoint point) {
        MissionMapController map = fragment.helper;
        Bundle arguments = fragment.mArguments;
        Marker marker;
        // setupMap wins when both keys are set.
        if (arguments != null && arguments.containsKey("setupMap")) {
            marker = map.startMarker;
        } else if (arguments != null && arguments.getInt("pickPosition") != 0) {
            // pickPosition 10 picks the zone marker, and any other non-zero value the target
            // marker. A missing key reads as 0, so the tap is left to the map.
            marker = arguments.getInt("pickPosition") == 10 ? map.zoneMarker : map.targetMarker;
        } else {
            return false;
        }
        marker.setPosition(point);
        if (marker.mOnMarkerDragListener != null) {
            // Runs the same code as the end of a drag, so the new point is taken up.
            marker.mOnMarkerDragListener.onMarkerDragEnd(marker);
        }
        return true;
    }

    @Override
    public final boolean longPressHelper(GeoPoint point) {
        // A long press places the marker like a tap.
        return singleTapConfirmedHelper(point);
    }
}
