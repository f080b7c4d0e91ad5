package com.belrorex.missionx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.belrorex.missionx.activities.CreateRoomActivity;
import com.belrorex.missionx.activities.MainActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.Marker;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.mission.MapPlayer;

/** The gadget inventory and the opponent's gadgets. */
public class GadgetTest extends AppTest {

    /** Sets how many of a side's gadget (by its row) the room hands out. */
    private static void count(CreateRoomActivity create, int side, int row, int value) {
        // The side id names a layout with one row per gadget. Child 1 of each row is its
        // NumberPicker.
        LinearLayout rows = create.findViewById(side);
        pick((NumberPicker) ((LinearLayout) rows.getChildAt(row)).getChildAt(1), value);
    }

    /** An agent hosts a running game with noise x2 and a reinforcement; Mister X has joined. */
    private MainActivity runningGame(String room, RemotePlayer[] misterX) throws Exception {
        CreateRoomActivity create = createRoomScreen("Ann");
        setTime(create, R.id.create_headstart_button, 0, 0);
        // Two of row 0 (noise) and one of row 8 (reinforcement); the inventory below expects Noise
        // to show "2".
        count(create, R.id.create_gadgets_agents, 0, 2);
        count(create, R.id.create_gadgets_agents, 8, 1);
        MainActivity main = create(create, room);
        misterX[0] = join(room, "Xen", 1);
        // The session's players leave out the host, so the host plus Xen gives one entry.
        waitUntil("Xen in the list", () -> main.mission.session.players.size() == 1);
        return main;
    }

    /** Picks the own role on the profile page. */
    private static void role(MainActivity main, int role) {
        click(main.bottomNav, R.id.profile_page);
        ((Spinner) main.findViewById(2131362325)).setSelection(role);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(role, main.mission.player.team);
    }

    /** The inventory row showing a gadget's name. */
    private static View gadget(MainActivity main, String name) {
        // Drains the looper so the recycler view has laid out its rows before the search.
        shadowOf(Looper.getMainLooper()).idle();
        View found = find(main.mission.inventory.recyclerView, name);
        assertNotNull("no row for " + name, found);
        return found;
    }

    /** The clickable row under the view whose title reads the name. */
    private static View find(View view, String title) {
        // A row is any clickable view that holds an item_title. The search stops there even when
        // the title differs, so nothing nested inside a row is searched.
        if (view.hasOnClickListeners() && view.findViewById(R.id.item_title) != null) {
            return title.equals(text(view, R.id.item_title)) ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View inner = find(((ViewGroup) view).getChildAt(i), title);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** A card's text breaks only between words (native graphics measure the real glyphs). */
    private static void assertWholeWords(View card, int id) {
        TextView view = card.findViewById(id);
        for (int line = 0; line < view.getLineCount() - 1; line++) {
            // Looks at the character just before each line break, which must be a space. The last
            // line has no break, hence getLineCount() - 1. Real breaks need native graphics.
            assertTrue(view.getText() + " breaks inside a word", view.getText().charAt(view.getLayout().getLineEnd(line) - 1) == ' ');
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inventoryUsesGadgetsPlacesItemsAndReportsFound() throws Exception {
        RemotePlayer[] misterX = new RemotePlayer[1];
        MainActivity main = runningGame("I1", misterX);
        // As Mister X, who gets no gadgets here, the inventory opens with its empty hint.
        role(main, 1);
        click(main.bottomNav, R.id.inventory_page);
        assertEquals(View.VISIBLE, main.mission.inventory.rootView.findViewById(R.id.inventory_grid_title).getVisibility());
        role(main, 0);
        click(main.bottomNav, R.id.inventory_page);
        View inventory = main.mission.inventory.rootView;
        assertEquals(View.GONE, inventory.findViewById(R.id.inventory_grid_title).getVisibility());
        assertEquals("2", text(gadget(main, "Noise"), R.id.item_count));
        // The Seek row exists but stays hidden.
        assertEquals(View.GONE, gadget(main, "Seek").getVisibility());
        assertWholeWords(gadget(main, "Reinforcement"), R.id.item_title);
        assertWholeWords(gadget(main, "Reinforcement"), R.id.item_subtitle);

        gadget(main, "Noise").performClick();
        // Before the game starts, using a gadget only shows a toast and opens no dialog.
        assertEquals(main.getString(2131951782), ShadowToast.getTextOfLatestToast());

        startGame(main);
        gadget(main, "Noise").performClick();
        click(shownDialog().getWindow().getDecorView(), R.id.dialogButtonOK);
        waitUntil("the gadget use", () -> misterX[0].last("gadgetUsed") != null);
        assertEquals(1, ((JSONObject) misterX[0].last("gadgetUsed")).getInt("type"));
        // Confirming the use sends it to Mister X as type 1 and takes Noise from 2 down to 1.
        waitUntil("the count to drop", () -> "1".equals(text(gadget(main, "Noise"), R.id.item_count)));

        // A place-item gadget: drag its marker on the dialog's map and place it there.
        gadget(main, "Reinforcement").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View choice = shownDialog().getWindow().getDecorView();
        MapView map = choice.findViewById(2131362124);
        Marker target = main.mission.mapController.targetMarker;
        // Drags from the marker's own pixel position to a quarter of the map's width and height.
        // The placed item must then report the marker's position.
        drag(map, map.toPixels(target.mPosition), new float[] {map.getWidth() / 4f, map.getHeight() / 4f});
        click(choice, 2131361914);
        waitUntil("the placed item", () -> misterX[0].last("itemPlaced") != null);
        JSONObject placed = (JSONObject) misterX[0].last("itemPlaced");
        assertEquals(13, placed.getInt("type"));
        assertEquals(target.mPosition.latitude, placed.getDouble("latitude"), 1e-9);

        click(inventory, R.id.inventory_add);
        click(shownDialog().getWindow().getDecorView(), R.id.dialogButtonOK);
        // Reporting the find through the add button ends the game with winner 0, the agents.
        waitUntil("the agents' win", () -> misterX[0].last("end") != null);
        assertEquals(0, ((JSONObject) misterX[0].last("end")).getInt("winner"));
    }

    private static void use(RemotePlayer player, String room, int type) throws Exception {
        // fromRole 1 makes each effect come from Mister X's side.
        player.emit("useGadget", "roomId", room, "index", 0, "type", type, "name", "Xen", "fromRole", 1, "playerId", "");
    }

    @Test
    public void opponentGadgetsHideMaskSpinBlockAndWarn() throws Exception {
        RemotePlayer[] misterX = new RemotePlayer[1];
        MainActivity main = runningGame("I2", misterX);
        RemotePlayer ola = join("I2", "Ola", 0);
        waitUntil("Ola in the list", () -> main.mission.session.players.size() == 2);
        startGame(main);
        click(main.bottomNav, R.id.score_page);
        app.mission.MissionMapController map = main.mission.mapController;
        // Players are keyed by the socket id of their connection.
        MapPlayer xen = (MapPlayer) main.mission.session.players.get(misterX[0].socket.id());

        use(misterX[0], "I2", 7);
        waitUntil("Mister X hidden", () -> !xen.visible);
        use(misterX[0], "I2", 3);
        waitUntil("the fog", () -> map.mapView.getForeground() != null);
        use(misterX[0], "I2", 4);
        waitUntil("the spin", () -> map.spinning);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // After 500 ms of spinning, the map's orientation has moved off 0.
        assertNotEquals(0f, map.mapView.getMapOrientation(), 0f);
        // The hacker hides the agents from each other, not from the Mister X who used it.
        use(misterX[0], "I2", 12);
        MapPlayer olaOnMap = (MapPlayer) main.mission.session.players.get(ola.socket.id());
        waitUntil("the hack", () -> !olaOnMap.visible);
        use(misterX[0], "I2", 2);
        waitUntil("the message", () -> main.getString(R.string.mission_propose_invalid).equals(ShadowToast.getTextOfLatestToast()));
        // Five echoes, one for each use so far: types 7, 3, 4, 12 and 2.
        waitUntil("the message's echo", () -> misterX[0].got("gadgetUsed").size() == 5);
        // The hacker gadget is never echoed back to the Mister X who used it.
        assertNull(misterX[0].last("hackerGadget"));
        use(misterX[0], "I2", 9);
        // Type 9 starts a cooldown. While it lasts, using a gadget only shows a toast.
        waitUntil("the cooldown", () -> main.mission.inventory.loaded);
        click(main.bottomNav, R.id.inventory_page);
        gadget(main, "Noise").performClick();
        assertEquals(main.getString(2131951658), ShadowToast.getTextOfLatestToast());

        // Each effect wears off: 30 s hidden, 60 s fog and spin, 2 min cooldown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertTrue(xen.visible);
        assertNull(map.mapView.getForeground());
        assertFalse(map.spinning);
        assertFalse(main.mission.inventory.loaded);
    }
}
