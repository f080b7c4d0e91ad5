package com.belrorex.missionx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;

import com.belrorex.missionx.activities.MainActivity;
import com.belrorex.missionx.activities.StartActivity;

import org.junit.Test;
import org.osmdroid.util.GeoPoint;
import org.robolectric.RuntimeEnvironment;

import app.messaging.Notifier;

/** The rules the jobs rest on: times, the zone check, host-only actions, leaving, gadget counts. */
public class RulesTest extends AppTest {

    @Test
    public void timesShowHoursOnlyWhereAsked() {
        // 3725 s is 1 h 2 min 5 s; without hours the hour part is dropped, not folded into the
        // minutes, so it reads 02:05.
        assertEquals("01:02:05", MainActivity.formatTime(3725, true));
        assertEquals("02:05", MainActivity.formatTime(3725, false));
    }

    @Test
    public void zoneIsCheckedOnlyWhileRunningAndTheOthersHearOncePerExit() throws Exception {
        MainActivity main = hostRoom("Rae", "Z1");
        RemotePlayer guest = join("Z1", "Sid", 1);
        waitUntil("Sid in the list", () -> main.mission.session.players.size() == 1);
        GeoPoint centre = main.mission.room.center;
        moveTo(centre.latitude + 0.1, centre.longitude);
        // Before the game starts, leaving the zone must not warn.
        assertFalse("no game, no warning", main.infoDialog.mShownByMe);

        startGame(main);
        // Two moves while outside: together they must still count as one exit.
        moveTo(centre.latitude + 0.1, centre.longitude + 0.001);
        moveTo(centre.latitude + 0.1, centre.longitude + 0.002);
        assertTrue(main.infoDialog.mShownByMe);
        waitUntil("the warning to reach the others", () -> guest.last("message") != null);
        moveTo(centre.latitude, centre.longitude);
        assertFalse(main.infoDialog.mShownByMe);
        // Gives a second message time to arrive before counting, so a duplicate would be caught.
        Thread.sleep(300);
        assertEquals("one message for one exit", 1, guest.got("message").size());

        // A diameter of 0 switches the zone check off.
        main.mission.room.diameter = 0;
        moveTo(centre.latitude + 0.1, centre.longitude);
        assertFalse("no zone, no warning", main.infoDialog.mShownByMe);
    }

    @Test
    public void onlyTheHostSeesKickAndEditAndLeavingForgetsTheRoom() throws Exception {
        // Another client hosts this room, so the screen's player joins it as a guest.
        RemotePlayer host = remote();
        host.emit("createRoom", "roomId", "Z2", "time", 600, "interval", 5, "headStart", 0, "latitude", 0,
                "longitude", 0, "diameter", 500, "voiceChat", false, "spawnItems", false);
        host.emit("playerNamed", "roomId", "Z2", "name", "Tia");
        StartActivity start = startScreen("Uli");
        start.joinRoom("Z2");
        click(shownDialog().getWindow().getDecorView(), R.id.dialogButtonOK);
        MainActivity main = next(start, MainActivity.class);
        waitUntil("Tia in the list", () -> main.mission.session.players.size() == 1);
        // expandButton going away is taken as the sign that the non-host state has been applied.
        waitUntil("the host state", () -> main.mission.lobby.expandButton.getVisibility() == View.GONE);
        assertFalse(main.mission.player.host);
        assertEquals(View.GONE, main.menuButton.getVisibility());
        // Lets the list lay out its rows before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View rows = main.mission.lobby.recyclerView;
        assertEquals(View.GONE, ((android.view.ViewGroup) ((android.view.ViewGroup) rows).getChildAt(0)).getChildAt(1)
                .findViewById(R.id.actionButton).getVisibility());

        // Leaving through the back button's dialog forgets the room, so the next start does not rejoin.
        click(main.getWindow().getDecorView(), R.id.buttonBackMain);
        click(shownDialog().getWindow().getDecorView(), R.id.dialogButtonOK);
        assertTrue(main.isFinishing());
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("missionx", Context.MODE_PRIVATE).getString("roomCode", null));
        waitUntil("the host to see Uli leave", () -> host.last("playerDisconnected") != null);
    }

    @Test
    public void gadgetCountsFollowTheServerPerSideUnlessItemsSpawn() throws Exception {
        MainActivity main = hostRoom("Vera", "Z3");
        Notifier gadgets = main.mission.gadgets;
        // The two sides get arrays of different length: nine counts for side 0 and eight for side
        // 1.
        int[] agents = {1, 2, 3, 4, 5, 6, 7, 8, 9};
        int[] misterX = {9, 8, 7, 6, 5, 4, 3, 2};
        main.mission.serverManager.getUpdate().updateGadgets(agents, misterX, "Z3", false);
        // Side 1's first count turning 9 shows the update has been applied.
        waitUntil("the counts", () -> gadgets.gadgetsFor(1)[0] == 9);
        assertArrayEquals(agents, gadgets.gadgetsFor(0));
        assertEquals(9, gadgets.findItem(13, 0).badgeCount);
        assertNull("Mister X has no reinforcement", gadgets.findItem(13, 1));

        // With spawnItems set, the same server update clears every count on both sides to zero.
        main.mission.room.spawnItems = true;
        main.mission.serverManager.getUpdate().updateGadgets(agents, misterX, "Z3", false);
        waitUntil("the counts to clear", () -> gadgets.gadgetsFor(0)[0] == 0);
        assertArrayEquals(new int[8], gadgets.gadgetsFor(1));
    }
}
