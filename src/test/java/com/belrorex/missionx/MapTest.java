package com.belrorex.missionx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;

import com.belrorex.missionx.activities.CreateRoomActivity;
import com.belrorex.missionx.activities.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import app.mission.MapItem;
import app.mission.MissionMapController;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.DefaultOverlayManager;
import org.osmdroid.views.overlay.Marker;

/** What the map shows, items in range and the zone's edge. */
public class MapTest extends AppTest {

    /**
     * Looks through the overlay manager's own list; only Marker overlays are matched, by their id.
     */
    private static boolean tagged(MissionMapController map, String tag) {
        return ((DefaultOverlayManager) map.overlays).mOverlayList.stream().anyMatch(o -> o instanceof Marker && tag.equals(((Marker) o).mId));
    }

    @Test
    public void mapShowsPlayersZoneItemsAndFollowsTheCompass() throws Exception {
        // The orientation sensor has to be registered before the screens start, or the compass
        // step later has nothing to follow.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor compass = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(compass);
        CreateRoomActivity create = createRoomScreen("Max");
        setTime(create, R.id.create_headstart_button, 0, 0);
        create.spawnItemsBox.setChecked(true);
        MainActivity main = create(create, "M1");
        RemotePlayer agent = join("M1", "Ned", 0);
        RemotePlayer misterX = join("M1", "Olf", 1);
        click(main.bottomNav, R.id.score_page);
        MissionMapController map = main.mission.mapController;
        assertTrue(map.isMapVisible());
        assertTrue(map.overlays.contains(map.selfMarker));
        // The polygon's first point lies on the zone's edge, so its distance from the centre must
        // be half the diameter, within 1 m.
        assertEquals(main.mission.room.diameter / 2, main.mission.room.center.distanceTo((GeoPoint) map.boundsPolygon.points.get(0)), 1);

        // Other players move on the map.
        Marker ned = (Marker) map.playerMarkers.get(agent.socket.id());
        agent.emit("playerMoved", "roomId", "M1", "latitude", 0.001, "longitude", 0.002);
        // The move arrives asynchronously through the server, so this polls until the marker's
        // latitude turns positive.
        waitUntil("Ned's marker to move", () -> ned.mPosition.latitude > 0);
        assertEquals(0.002, ned.mPosition.longitude, 1e-6);

        // Map objects come with the game's start; placed items show their zone.
        startGame(main);
        click(main.bottomNav, R.id.score_page);
        waitUntil("the map objects", () -> !main.mission.itemStore.items.isEmpty());
        // Items with forRole 1 are skipped; only the others are expected to have a marker on this
        // player's map.
        MapItem item = main.mission.itemStore.items.values().stream().filter(i -> i.forRole != 1).findFirst().get();
        assertTrue(tagged(map, "Marker_" + item.objectId));
        // The role 1 player places an item of type 10, which should switch on the red zone at
        // exactly the placed position.
        misterX.emit("placeItem", "roomId", "M1", "latitude", 0.003, "longitude", 0.003, "type", 10);
        waitUntil("the red zone", () -> map.showRedZone && map.zoneMarker.mEnabled);
        assertEquals(0.003, map.zoneMarker.mPosition.latitude, 1e-9);

        // Re-centre on the own position, then let the map turn with the compass.
        moveTo(0.0005, 0.0005);
        click(main.mission.picker.rootView, 2131362123);
        assertEquals(0.0005, map.mapView.getMapCenter().latitude, 1e-9);
        click(main.mission.picker.rootView, 2131361933);
        assertTrue(map.zonesHidden);
        assertFalse(map.mapView.isMultiTouchControls());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(compass)
                .setValues(new float[] {90f, 0f, 0f}).setTimestamp(1).build());
        // Following the compass re-posts itself without pause, so the looper is stepped by hand.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // A compass reading of 90 degrees turns the map to -90, the opposite sign, so the map
        // follows the device's heading.
        assertEquals(-90f, map.mapView.getMapOrientation(), 0f);
        click(main.mission.picker.rootView, 2131361933);
        assertFalse(map.trackingEnabled);
        // The looper is drained only now that tracking is off; while it was on, idle() would never
        // finish.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void itemsInRangeAreTriggeredAndLeavingTheZoneWarns() throws Exception {
        CreateRoomActivity create = createRoomScreen("Pia");
        setTime(create, R.id.create_headstart_button, 0, 0);
        create.spawnItemsBox.setChecked(true);
        MainActivity main = create(create, "M2");
        RemotePlayer misterX = join("M2", "Quin", 1);
        // Waits for the joined player, so the game starts with someone in the list.
        waitUntil("Quin in the list", () -> main.mission.session.players.size() == 1);
        startGame(main);
        // Items with forRole 0 and objectType 0 are the ones this side can pick up by walking onto
        // them.
        waitUntil("the map objects", () -> main.mission.itemStore.items.values().stream().anyMatch(i -> i.forRole == 0 && i.objectType == 0));
        MapItem item = main.mission.itemStore.items.values().stream().filter(i -> i.forRole == 0 && i.objectType == 0).findFirst().get();
        app.mission.ListItem gadget = main.mission.gadgets.findItem(item.itemType, 0);
        // Compared against this value, not zero, since the gadget may already hold a count.
        int before = gadget.badgeCount;

        moveTo(item.location.latitude, item.location.longitude);
        // Picking up must both remove the item from the store and raise the badge by exactly one.
        waitUntil("the item to be picked up", () -> !main.mission.itemStore.items.containsKey(item.objectId) && gadget.badgeCount == before + 1);

        // Outside the zone: a warning with the map, the phone vibrates, the others are told.
        GeoPoint centre = main.mission.room.center;
        // 0.1 degrees of latitude is about 11 km, well outside the zone.
        moveTo(centre.latitude + 0.1, centre.longitude);
        waitUntil("the zone warning", () -> main.infoDialog.mDialog != null && main.infoDialog.mDialog.isShowing());
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        String reminder = main.getString(R.string.msg_mission_remind);
        // The others learn of it through a "message" event whose name field holds the reminder
        // text.
        waitUntil("the others to be told", () -> misterX.got("message").stream()
                .anyMatch(message -> reminder.equals(((JSONObject) message).optString("name"))));

        moveTo(centre.latitude, centre.longitude);
        assertFalse(main.infoDialog.mShownByMe);
    }
}
