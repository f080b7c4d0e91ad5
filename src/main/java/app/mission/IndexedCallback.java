package app.mission;

import com.belrorex.missionx.activities.CreateRoomActivity;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.Marker;
import org.osmdroid.views.overlay.Polygon;

/**
 * Pairs a MissionMapController with an index for the marker drag callback.
 */
public final class IndexedCallback implements Marker.OnMarkerDragListener {

    public final int index;
    public final MissionMapController owner;

    public IndexedCallback(MissionMapController owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onMarkerDrag(Marker marker) {
        onMarkerDragEnd(marker);
    }

    @Override
    public final void onMarkerDragStart(Marker marker) {
        onMarkerDragEnd(marker);
    }

    /**
     * Runs on every drag step and at its end. Index 0 is the room's start marker: the area circle
     * follows it. Index 1 is the zone or target marker of a place-item gadget: its position
     * becomes the selected point and the zone polygon follows it.
     */
    @Override
    public final void onMarkerDragEnd(Marker marker) {
        GeoPoint position = marker.mPosition;
        switch (index) {
            case 0:
                owner.showCircle(position, CreateRoomActivity.roomSettings.areaSize * 1000.f);
                break;
            default:
                owner.selectedPoint = position;
                owner.zonePolygon.setPoints(Polygon.pointsAsCircle(position, 7.5));
                break;
        }
        owner.mapView.invalidate();
    }
}
