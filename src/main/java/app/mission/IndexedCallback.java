package app.mission;

import com.belrorex.missionx.activities.CreateRoomActivity;

/**
 * Pairs a MissionMapController with an index for the i2.f_2 callback.
 */
public final class IndexedCallback implements i2.f_2 {

    public final int index;
    public final MissionMapController owner;

    public IndexedCallback(MissionMapController owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onMarkerDrag(i2.g_2 marker) {
        onMarkerDragEnd(marker);
    }

    @Override
    public final void onMarkerDragStart(i2.g_2 marker) {
        onMarkerDragEnd(marker);
    }

    /**
     * Runs on every drag step and at its end. Index 0 is the room's start marker: the area circle
     * follows it. Index 1 is the zone or target marker of a place-item gadget: its position
     * becomes the selected point and the zone polygon follows it.
     */
    @Override
    public final void onMarkerDragEnd(i2.g_2 marker) {
        g2.c_2 position = marker.g;
        switch (index) {
            case 0:
                owner.showCircle(position, CreateRoomActivity.roomSettings.areaSize * 1000.f);
                break;
            default:
                owner.selectedPoint = position;
                owner.zonePolygon.j(i2.k_2.i(position, 7.5));
                break;
        }
        owner.mapView.invalidate();
    }
}
