package com.belrorex.missionx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupMenu;

import com.belrorex.missionx.activities.MainActivity;
import com.belrorex.missionx.activities.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The start screen. */
public class StartScreenTest extends AppTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("missionx", Context.MODE_PRIVATE);
    }

    @Test
    public void playerNameIsRecalledAndSaved() {
        // commit() writes the name before the activity reads it on start.
        prefs().edit().putString("name", "Zoe").commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals("Zoe", start.nameInput.getText().toString());

        start.nameInput.setText("Max");
        // Losing focus saves the name.
        start.nameInput.getOnFocusChangeListener().onFocusChange(start.nameInput, false);
        assertEquals("Max", prefs().getString("name", null));

        start.nameInput.setText("Neo");
        // The keyboard's done action saves it too.
        start.nameInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Neo", prefs().getString("name", null));
    }

    @Test
    public void joinByCodeOpensTheGame() throws Exception {
        // Another client creates the room, so the screen joins an existing one.
        remote().emit("createRoom", "roomId", "J1", "time", 600, "interval", 5, "headStart", 0, "latitude", 1.0,
                "longitude", 2.0, "diameter", 500, "voiceChat", false, "spawnItems", false);
        StartActivity start = startScreen("Ann");
        start.roomIdInput.setText("J1");
        // With a code typed, this button joins that room after the confirm dialog.
        click(start.getWindow().getDecorView(), R.id.buttonCreateRoom);
        click(shownDialog().getWindow().getDecorView(), R.id.dialogButtonOK);
        MainActivity main = next(start, MainActivity.class);
        assertEquals("J1", main.mission.room.id);
        assertTrue(main.mission.player.inRoom);
        // The code is kept so that a later start can rejoin.
        assertEquals("J1", prefs().getString("roomCode", null));
    }

    @Test
    public void joinFailuresAreExplained() throws Exception {
        RemotePlayer host = remote();
        host.emit("createRoom", "roomId", "J2", "time", 600, "interval", 5, "headStart", 0, "latitude", 1.0,
                "longitude", 2.0, "diameter", 500, "voiceChat", false, "spawnItems", false);
        host.emit("playerNamed", "roomId", "J2", "name", "Taken");
        StartActivity start = startScreen("");

        start.roomIdInput.setText("J2");
        // With focus on the code field the keyboard's go action tries to join; with an empty name
        // it only warns.
        shadowOf(start).setCurrentFocus(start.roomIdInput);
        start.roomIdInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals(start.getString(R.string.display_name_warning), ShadowToast.getTextOfLatestToast());

        // An unknown room, a taken name and a started game each give their own message.
        assertJoinRefused(start, "NOPE", "Bea", R.string.msg_no_connection);
        assertJoinRefused(start, "J2", "Taken", R.string.msg_socket_error);
        host.emit("start", "roomId", "J2", "time", 600, "xinterval", 5);
        // The head-start event shows the server has processed the start before the late join is
        // tried.
        waitUntil("the game to start", () -> host.last("headStart") != null);
        assertJoinRefused(start, "J2", "Bea", R.string.msg_room_failed);
        // None of the refused joins may have opened another screen.
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    private void assertJoinRefused(StartActivity start, String room, String name, int message) {
        // Reset, so a toast from an earlier step cannot satisfy the wait.
        ShadowToast.reset();
        start.nameInput.setText(name);
        start.joinRoom(room);
        click(shownDialog().getWindow().getDecorView(), R.id.dialogButtonOK);
        waitUntil("the refusal", () -> start.getString(message).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void menuOpensPrivacyManualAndStorePages() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(start.getWindow().getDecorView(), R.id.buttonScanCode);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener listener = shadowOf(menu).getOnMenuItemClickListener();

        listener.onMenuItemClick(menu.getMenu().findItem(2131362247));
        // Only the end of each page address is checked.
        assertTrue(shadowOf(start).getNextStartedActivity().getData().toString().endsWith("datenschutz.html"));
        listener.onMenuItemClick(menu.getMenu().findItem(2131362094));
        assertTrue(shadowOf(start).getNextStartedActivity().getData().toString().endsWith("spielanleitung.html"));

        // Without a store app the store link falls back to the web page, which a browser opens.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(start.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(start.getPackageManager()).addIntentFilterForActivity(browser, web);
        // Makes starting an activity fail when nothing handles the intent, so the store link has
        // to fall back.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        listener.onMenuItemClick(menu.getMenu().findItem(2131362259));
        Intent page = shadowOf(start).getNextStartedActivity();
        // The fallback is the store's web page for this app's package.
        assertEquals("https://play.google.com/store/apps/details?id=com.belrorex.missionx", page.getData().toString());
    }

    @Test
    public void typedServerIsConnected() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(start.getWindow().getDecorView(), R.id.buttonLeaveRoom);
        // With no server typed, no connection is made.
        assertNull(start.mission.serverManager.getSocket());

        start.firstInput.setText("127.0.0.1");
        start.secondInput.setText("3000");
        click(start.getWindow().getDecorView(), R.id.buttonLeaveRoom);
        // Connecting is asynchronous, so this waits for it.
        waitUntil("the connection", () -> start.mission.connected);
    }
}
