package com.belrorex.missionx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.Spinner;

import com.belrorex.missionx.activities.CreateRoomActivity;
import com.belrorex.missionx.activities.MainActivity;
import com.belrorex.missionx.activities.StartActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;


/** The game screen, its lobby, player rows, profile and game phases. */
public class GameScreenTest extends AppTest {

    private static View page(MainActivity main) {
        // The shown page is the first child of the fragment container.
        return ((ViewGroup) main.findViewById(R.id.fragment_content)).getChildAt(0);
    }

    /** The lobby row that shows a player's name, once the list shows it. */
    private static View row(MainActivity main, String name) {
        // The array lets the lambda hand back what it found. If several rows match, the last one
        // wins.
        View[] found = new View[1];
        waitUntil("a row for " + name, () -> {
            ViewGroup rows = (ViewGroup) main.mission.lobby.recyclerView.getChildAt(0);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (name.equals(text(rows.getChildAt(i), R.id.name_textview))) {
                    found[0] = rows.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void gameScreenShowsTimesPagesBadgeAndLeavesOnSecondBack() throws Exception {
        MainActivity main = hostRoom("Lea", "G1");
        waitUntil("the game time", () -> "01:00:00".equals(main.roleText.getText().toString()));
        assertEquals("15:00", main.countdownText.getText().toString());
        // 3600 is the one-hour game in seconds, matching the "01:00:00" shown.
        assertEquals(3600, main.progressBar.getMax());

        int[] pages = {R.id.score_page, R.id.inventory_page, R.id.missionMenu, R.id.profile_page, R.id.main_page};
        View[] views = {null, null, null, null, null};
        for (int i = 0; i < pages.length; i++) {
            // Each page is captured right after its tab is clicked, so views[i] belongs to
            // pages[i].
            click(main.bottomNav, pages[i]);
            views[i] = page(main);
        }
        assertEquals(main.mission.picker.rootView, views[0]);
        assertEquals(main.mission.inventory.rootView, views[1]);
        assertEquals(main.mission.chat.rootView, views[2]);
        assertNotNull(views[3].findViewById(2131362006));
        assertEquals(main.mission.lobby.rootView, views[4]);

        RemotePlayer guest = join("G1", "Max", 0);
        guest.emit("sendMessage", "roomId", "G1", "name", "Max", "message", "hello", "time", "12:00", "fromRole", 0);
        // One unread line from Max turns the badge on in state 1. Opening the chat clears it.
        waitUntil("the unread badge", () -> main.gameFlow != null && main.gameFlow.isVisible() && main.gameFlow.state.currentState.number == 1);
        click(main.bottomNav, R.id.missionMenu);
        waitUntil("the badge to clear", () -> !main.gameFlow.isVisible());

        // The first back press only warns. The second finishes the screen, opens StartActivity and
        // tells the others the host left.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_prompt), ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertEquals(StartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        waitUntil("the others to see the host leave", () -> guest.last("playerDisconnected") != null);
    }

    @Test
    public void lobbyListsPlayersCopiesTheCodeAndStartsAndStopsTheGame() throws Exception {
        CreateRoomActivity create = createRoomScreen("Ada");
        setTime(create, R.id.create_interval_button, 0, 0);
        setTime(create, R.id.create_headstart_button, 0, 0);
        MainActivity main = create(create, "G2");
        View lobby = main.mission.lobby.rootView;
        assertEquals("G2", text(lobby, R.id.game_title));
        // The host's row shows a score. A Mister X row hides it, as checked below.
        assertEquals(View.VISIBLE, row(main, "Ada").findViewById(R.id.score_textview).getVisibility());

        // This button copies the room code to the clipboard.
        click(lobby, R.id.game_cancel);
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("G2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // This opens a screen with the "edit" extra set to true.
        click(lobby, R.id.game_ip_layout);
        assertTrue(shadowOf(main).getNextStartedActivity().getBooleanExtra("edit", false));

        // No Mister X yet: the game cannot start.
        click(lobby, R.id.game_expand_button);
        // Without a Mister X, the start button only opens the cancel dialog.
        assertTrue(main.mission.lobby.cancelDialog.dialog.isShowing());
        main.mission.lobby.cancelDialog.dismiss();

        RemotePlayer misterX = join("G2", "Xan", 1);
        waitUntil("Xan in the list", () -> main.mission.session.players.size() == 1);
        assertEquals(View.GONE, row(main, "Xan").findViewById(R.id.score_textview).getVisibility());
        assertEquals("0/1", text(lobby, R.id.game_ip_text));
        startGame(main);
        assertTrue(main.mission.started);
        waitUntil("the chase", () -> main.startTimer != null);

        // While it runs, the same button offers to stop it; with no reveals the screen resets too.
        click(lobby, R.id.game_expand_button);
        click(shownDialog().getWindow().getDecorView(), R.id.dialogButtonOK);
        waitUntil("the stop", () -> misterX.last("stopGame") != null);
        // With no reveals, stopping resets the screen, and the game clock reads "01:00:00" again
        // after two seconds.
        waitUntil("the reset", () -> !main.mission.started);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("01:00:00", main.roleText.getText().toString());
    }

    @Test
    public void hostKicksAPlayerAndRenamesHimself() throws Exception {
        MainActivity main = hostRoom("Bea", "G3");
        RemotePlayer guest = join("G3", "Cid", 0);
        waitUntil("Cid in the list", () -> main.mission.session.players.size() == 1);

        click(row(main, "Cid"), R.id.actionButton);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Fires the popup's item through its listener, which sends playerKicked and drops Cid from
        // the session.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(2131362103));
        waitUntil("the kick", () -> guest.last("playerKicked") != null);
        waitUntil("Cid gone", () -> main.mission.session.players.isEmpty());

        RemotePlayer other = join("G3", "Dan", 0);
        View own = row(main, "Bea");
        // The host gets no action button on his own row. Clicking the row opens the edit dialog
        // instead.
        assertEquals(View.GONE, own.findViewById(R.id.actionButton).getVisibility());
        click(own, R.id.item_constraint_list);
        AlertDialog dialog = (AlertDialog) shownDialog();
        View form = dialog.getWindow().getDecorView();
        ((android.widget.EditText) form.findViewById(R.id.callsignValueEditText)).setText("Bee");
        ((Spinner) form.findViewById(R.id.dialog_size_spinner)).setSelection(1);
        click(form, R.id.accept_button);
        assertFalse(dialog.isShowing());
        assertEquals(1, main.mission.player.team);
        waitUntil("the new name and role", () -> other.last("playerNamed") != null && other.last("setRole") != null);
        assertEquals("Bee", ((JSONObject) other.last("playerNamed")).getString("name"));
        assertEquals(1, ((JSONObject) other.last("setRole")).getInt("role"));
    }

    @Test
    public void profileChangesNameAndRoleUntilTheGameRuns() throws Exception {
        MainActivity main = hostRoom("Eve", "G4");
        RemotePlayer guest = join("G4", "Fay", 1);
        click(main.bottomNav, R.id.profile_page);
        View profile = page(main);
        android.widget.EditText name = profile.findViewById(2131362006);
        Spinner role = profile.findViewById(2131362325);
        assertEquals("Eve", name.getText().toString());

        name.setText("Evi");
        // The name is sent when the field loses focus, so the focus change is fired by hand.
        name.getOnFocusChangeListener().onFocusChange(name, false);
        role.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        waitUntil("the new name and role", () -> guest.last("playerNamed") != null && guest.last("setRole") != null);
        assertEquals("Evi", ((JSONObject) guest.last("playerNamed")).getString("name"));
        assertEquals(1, main.mission.player.team);

        click(main.bottomNav, R.id.main_page);
        startGame(main);
        click(main.bottomNav, R.id.profile_page);
        // Once the game runs, the profile fields are disabled.
        assertFalse(page(main).findViewById(2131362006).isEnabled());
        assertFalse(page(main).findViewById(2131362325).isEnabled());
    }

    @Test
    public void gamePhasesFromTheServer() throws Exception {
        CreateRoomActivity create = createRoomScreen("Gil");
        setTime(create, R.id.create_headstart_button, 0, 0);
        MainActivity main = create(create, "G5");
        RemotePlayer misterX = join("G5", "Hal", 1);
        waitUntil("Hal in the list", () -> main.mission.session.players.size() == 1);
        startGame(main);

        // No head start: its dialog closes when the chase starts with both timers running.
        waitUntil("the chase", () -> main.stopTimer != null && main.startTimer != null);
        android.os.CountDownTimer chase = main.startTimer;
        assertFalse(((callbacks.AlertDialogCountdownTimer) main.gameTimer).holder.dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Both clocks lose the same three seconds: 01:00:00 becomes 00:59:57 and 15:00 becomes
        // 14:57.
        assertEquals("00:59:57", main.roleText.getText().toString());
        assertEquals("14:57", main.countdownText.getText().toString());

        // A lost connection asks the player to check; the reconnected host rejoins the room.
        int seen = misterX.got("newPlayer").size();
        main.mission.serverManager.getSocket().disconnect();
        waitUntil("the lost connection prompt", () -> main.getString(R.string.msg_provide_options).equals(dialogMessage()));
        assertFalse(main.mission.connected);
        main.mission.serverManager.getSocket().connect();
        waitUntil("the rejoin", () -> misterX.got("newPlayer").size() > seen);
        // Back in the running game: its clock runs again from the time left.
        waitUntil("the running game", () -> main.mission.started && main.startTimer != chase);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Only the minute is checked, because the exact second depends on how long the
        // reconnection took.
        assertTrue(main.roleText.getText().toString().startsWith("00:59:"));
    }

    @Test
    public void gameEndsWithTheWinnerAndTheRatePromptAsksTheReviewService() throws Exception {
        CreateRoomActivity create = createRoomScreen("Ivy");
        setTime(create, R.id.create_headstart_button, 0, 0);
        MainActivity main = create(create, "G6");
        RemotePlayer misterX = join("G6", "Jon", 1);
        waitUntil("Jon in the list", () -> main.mission.session.players.size() == 1);
        startGame(main);

        // A found report ends the game with the agents as winners.
        misterX.emit("agentFound", "roomId", "G6", "found", 1);
        waitUntil("the end", () -> main.getString(R.string.winner_agents).equals(dialogMessage()));
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        click(result.getWindow().getDecorView(), R.id.dialogButtonOK);
        assertFalse(result.isShowing());
        // This device has no Play Store app: the review request fails with its error code.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("review").stream().anyMatch(log -> log.msg.contains("Review Error(-1)")));
    }
}
