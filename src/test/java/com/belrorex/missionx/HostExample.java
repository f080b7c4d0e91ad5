package com.belrorex.missionx;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrorex.missionx.activities.CreateRoomActivity;
import com.belrorex.missionx.activities.MainActivity;
import com.belrorex.missionx.activities.StartActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.Robolectric;

import app.entries.ListEntry;

/**
 * The start command's example: launches the launcher screen under Robolectric with the server
 * stand-in, prints what it shows, then plays the host's part behind the refused access check.
 */
public final class HostExample {

    /**
     * Runs the test class through JUnit from a plain main method; the exit code is 0 only if every
     * test passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(failure -> System.out.println("FAILED: " + failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Prints the texts a screen shows, top to bottom. */
    static void show(String title, View root) {
        System.out.println("== " + title);
        print(root);
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree, so only what a user
        // could see gets printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so blank labels and inputs add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public static final class Run extends AppTest {
        @Test
        public void hostAGame() throws Exception {
            launch();
            show("Splash screen", splash.getWindow().getDecorView());
            // The launcher screen stays behind the refused access check, so the rest of the run
            // builds the start screen directly.
            show("Access check (refused by the server; the app stays here)", splash.permissionDialog.dialog.getWindow().getDecorView());

            System.out.println("\n-- behind the access check: the start screen --");
            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            start.nameInput.setText("Hannah");
            show("Start screen", start.getWindow().getDecorView());
            click(start.getWindow().getDecorView(), R.id.buttonJoinRoom);
            // The join button first opens a confirm dialog; only its OK leads on to creating the
            // room.
            click(shownDialog().getWindow().getDecorView(), R.id.dialogButtonOK);
            CreateRoomActivity create = next(start, CreateRoomActivity.class);
            // A head start of zero lets the game move straight into the chase without waiting.
            setTime(create, R.id.create_headstart_button, 0, 0);
            show("Create room", create.getWindow().getDecorView());
            MainActivity main = create(create, "DEMO");

            RemotePlayer guest = join("DEMO", "Xaver", 1);
            RemotePlayer partner = join("DEMO", "Agnes", 0);
            waitUntil("Xaver and Agnes in the list", () -> main.mission.session.players.size() == 2);
            partner.emit("sendMessage", "roomId", "DEMO", "name", "Agnes", "message", "I take the north side", "time", "12:00", "fromRole", 0);
            show("Game screen: lobby", main.getWindow().getDecorView());

            click(main.bottomNav, R.id.missionMenu);
            // Five entries are expected once the partner's message has arrived; the own line then
            // makes six.
            waitUntil("Agnes's line", () -> main.mission.chat.items.size() == 5);
            main.mission.chat.searchInput.setText("On my way!");
            // Text typed into searchInput is sent by the player_search_delete button, and the list
            // grows by one.
            click(main.mission.chat.rootView, R.id.player_search_delete);
            waitUntil("the own line", () -> main.mission.chat.items.size() == 6);
            System.out.println("== Chat");
            for (Object entry : main.mission.chat.items) {
                System.out.println("   " + ((ListEntry) entry).title + ": " + ((ListEntry) entry).text);
            }

            click(main.bottomNav, R.id.main_page);
            startGame(main);
            // Waits until stopTimer is set, which this run takes as the sign that the chase has
            // begun.
            waitUntil("the chase", () -> main.stopTimer != null);
            show("Game running", main.findViewById(R.id.toolbar));

            click(main.bottomNav, R.id.inventory_page);
            click(main.mission.inventory.rootView, R.id.inventory_add);
            click(shownDialog().getWindow().getDecorView(), R.id.dialogButtonOK);
            // The run ends only when the game-over dialog has a message and the guest has also
            // received an "end" event.
            waitUntil("the end", () -> !dialogMessage().isEmpty() && guest.last("end") != null);
            show("Game over", shownDialog().getWindow().getDecorView());
        }
    }
}
