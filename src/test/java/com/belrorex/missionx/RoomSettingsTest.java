package com.belrorex.missionx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.belrorex.missionx.activities.CreateRoomActivity;
import com.belrorex.missionx.activities.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.robolectric.shadows.ShadowToast;

/** Creating and editing a room. */
public class RoomSettingsTest extends AppTest {

    @Test
    public void createdRoomCarriesItsSettings() throws Exception {
        CreateRoomActivity create = createRoomScreen("Hank");
        assertFalse(create.edit);

        setTime(create, R.id.create_time_button, 1, 30);
        // Game time shows hours; interval and head start show minutes and seconds only.
        assertEquals("01:30:00", create.hourLabel.getText().toString());
        setTime(create, R.id.create_interval_button, 0, 10);
        assertEquals("00:10", create.minuteLabel.getText().toString());
        // 1:30 total with a 10-minute interval gives 90 / 10 = 9 in the summary.
        assertEquals(create.getString(R.string.create_summary, 9), create.summaryText.getText().toString());
        setTime(create, R.id.create_headstart_button, 0, 2);
        assertEquals("00:02", create.durationLabel.getText().toString());

        create.areaSizeInput.setText("0.4");
        MapView map = create.map.mapView;
        Marker startMarker = create.mission.mapController.startMarker;
        // Drags the start marker toward the upper left quarter of the map, which should make the
        // centre's latitude positive.
        drag(map, map.toPixels(startMarker.mPosition), new float[] {map.getWidth() / 4f, map.getHeight() / 4f});
        GeoPoint centre = startMarker.mPosition;
        assertTrue(centre.latitude > 0);
        // The area circle follows the marker: 400 m across.
        assertEquals(200, centre.distanceTo((GeoPoint) create.mission.mapController.boundsPolygon.points.get(0)), 1);

        LinearLayout agents = create.findViewById(R.id.create_gadgets_agents);
        // The second child of the first agent gadget row is its count picker.
        NumberPicker noise = (NumberPicker) ((LinearLayout) agents.getChildAt(0)).getChildAt(1);
        pick(noise, 2);
        create.voiceChatBox.setChecked(true);
        create(create, "C1");

        RemotePlayer guest = join("C1", "Gus", 1);
        waitUntil("the room's settings", () -> guest.last("gadgetsSet") != null && guest.last("setZone") != null);
        JSONObject zone = (JSONObject) guest.last("setZone");
        // zoneRadius carries 400, the area's full width in metres, while the circle on the map has
        // a radius of 200.
        assertEquals(400, zone.getDouble("zoneRadius"), 0.01);
        assertEquals(centre.latitude, zone.getDouble("zoneLatitude"), 1e-9);
        assertTrue(((JSONObject) guest.last("setVoiceChat")).getBoolean("voiceChat"));
        assertEquals(2, ((JSONObject) guest.last("gadgetsSet")).getJSONArray("gadgetsAgent").getInt(0));
        guest.emit("getTimerState", "roomId", "C1");
        waitUntil("the times", () -> guest.last("setTime") != null);
        // Times travel in seconds: 1:30 is 5400 and 10 minutes is 600.
        assertEquals(5400, ((JSONObject) guest.last("setTime")).getInt("maxTime"));
        assertEquals(600, ((JSONObject) guest.last("setTime")).getInt("xinterval"));
    }

    @Test
    public void takenRoomCodeIsRefused() throws Exception {
        // Another client takes the code first, so creating C2 from the screen has to be refused.
        remote().emit("createRoom", "roomId", "C2", "time", 600, "interval", 5, "headStart", 0, "latitude", 1.0,
                "longitude", 2.0, "diameter", 500, "voiceChat", false, "spawnItems", false);
        CreateRoomActivity create = createRoomScreen("Ida");
        create.roomIdInput.setText("C2");
        click(create.getWindow().getDecorView(), R.id.create_room_button);
        waitUntil("the refusal", () -> create.getString(R.string.create_room_failed).equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the player must not count as being in a room.
        assertFalse(create.mission.player.inRoom);
    }

    @Test
    public void hostEditsTheRunningRoom() throws Exception {
        MainActivity main = hostRoom("Jan", "C3");
        RemotePlayer guest = join("C3", "Kim", 1);
        // The menu button shows only once the host state has arrived.
        waitUntil("the menu button", () -> main.menuButton.getVisibility() == View.VISIBLE);
        click(main.getWindow().getDecorView(), R.id.buttonMenuMain);
        CreateRoomActivity edit = next(main, CreateRoomActivity.class);
        assertTrue(edit.edit);
        // In edit mode the room code is fixed.
        assertFalse(edit.roomIdInput.isEnabled());
        setTime(edit, R.id.create_time_button, 2, 0);
        setTime(edit, R.id.create_headstart_button, 0, 7);
        click(edit.getWindow().getDecorView(), R.id.create_room_button);
        // Saving an edit closes the screen at once, without waiting for the server.
        assertTrue(edit.isFinishing());
        waitUntil("the new times", () -> guest.last("setTime") != null);
        // 2 hours is 7200 seconds.
        assertEquals(7200, ((JSONObject) guest.last("setTime")).getInt("maxTime"));
        waitUntil("the host's own copy", () -> main.mission.room.gameTime == 7200);

        // The server sends no head start back: the next edit shows the one saved last.
        click(main.getWindow().getDecorView(), R.id.buttonMenuMain);
        assertEquals("00:07", next(main, CreateRoomActivity.class).durationLabel.getText().toString());
    }
}
