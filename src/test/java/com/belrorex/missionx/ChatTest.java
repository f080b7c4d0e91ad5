package com.belrorex.missionx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioTrack;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.belrorex.missionx.activities.MainActivity;
import com.belrorex.missionx.activities.StartActivity;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import app.entries.ListEntry;
import ui.fragments.PlayerSearchFragment;

/** Chat and voice. */
public class ChatTest extends AppTest {

    /** Rex hosts the room and has already said something; the app joins it as Sue. */
    private MainActivity joinChattyRoom(String room, boolean voice) throws Exception {
        RemotePlayer rex = remote();
        // voiceChat decides the push-to-talk button: it is GONE without voice chat and VISIBLE
        // with it.
        rex.emit("createRoom", "roomId", room, "time", 600, "interval", 5, "headStart", 0, "latitude", 0,
                "longitude", 0, "diameter", 500, "voiceChat", voice, "spawnItems", false);
        rex.emit("playerNamed", "roomId", room, "name", "Rex");
        // Rex says this before Sue joins, so she can only get it as history.
        rex.emit("sendMessage", "roomId", room, "name", "Rex", "message", "hi all", "time", "10:00", "fromRole", 0);
        StartActivity start = startScreen("Sue");
        start.joinRoom(room);
        // Joining asks for confirmation first; the main screen opens only after OK.
        click(shownDialog().getWindow().getDecorView(), R.id.dialogButtonOK);
        return next(start, MainActivity.class);
    }

    @Test
    public void chatShowsHistoryTagsAndSendsAndReceivesLines() throws Exception {
        MainActivity main = joinChattyRoom("H1", false);
        RemotePlayer rex = remotes.get(0);
        click(main.bottomNav, R.id.missionMenu);
        PlayerSearchFragment chat = main.mission.chat;
        // Five items: the invites title at index 0 and Rex's line at index 4.
        waitUntil("the history", () -> chat.items.size() == 5);
        assertEquals(main.getString(R.string.room_search_title_invites), ((ListEntry) chat.items.get(0)).title);
        ListEntry history = (ListEntry) chat.items.get(4);
        assertEquals("Rex", history.title);
        // Other players' lines sit on the left. Sue's own line is checked below with rightSide
        // true.
        assertFalse(history.rightSide);
        waitUntil("the tags", () -> chat.tags.contains("@Rex") && chat.tags.contains("@all") && chat.tags.contains("@Sue"));
        // Mister X joins: the agents' history stays with them.
        RemotePlayer vic = join("H1", "Vic", 1);
        waitUntil("Vic's history", () -> vic.last("getChat") != null);
        // Vic joins with role 1, so the agents' earlier lines are not in his history and the array
        // is empty.
        assertEquals(0, ((JSONArray) vic.last("getChat")).length());
        assertEquals(View.GONE, chat.filterButton.getVisibility());

        chat.searchInput.setText("hello");
        // This button sends the typed line and empties the field.
        click(chat.rootView, R.id.player_search_delete);
        assertEquals("", chat.searchInput.getText().toString());
        waitUntil("Rex to hear it", () -> rex.last("message") != null);
        assertEquals("hello", ((JSONObject) rex.last("message")).getString("message"));
        // Drains the main looper so Sue's own line is in the list before index 5 is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ListEntry) chat.items.get(5)).rightSide);

        // A server note, sent after Sue's line, reaches both sides; Sue's line reached only hers.
        rex.emit("sendMessage", "roomId", "H1", "name", "Server", "message", "note", "time", "10:01", "fromRole", 3);
        waitUntil("the note", () -> vic.last("message") != null);
        // Exactly one message reaches Vic: the note, sent with fromRole 3. Sue's earlier "hello"
        // never reached the other side.
        assertEquals(1, vic.got("message").size());
        assertEquals("note", ((JSONObject) vic.last("message")).getString("message"));

        rex.emit("sendMessage", "roomId", "H1", "name", "Rex", "message", "back", "time", "10:01", "fromRole", 0);
        // Eight items: the five of the history, Sue's "hello" at index 5, the server note at 6 and
        // Rex's "back" at 7.
        waitUntil("the answer", () -> chat.items.size() == 8);
        assertEquals("back", ((ListEntry) chat.items.get(7)).text);
    }

    @Test
    public void pushToTalkSendsAndOwnSideIsHeard() throws Exception {
        MainActivity main = joinChattyRoom("H2", true);
        RemotePlayer rex = remotes.get(0);
        click(main.bottomNav, R.id.missionMenu);
        PlayerSearchFragment chat = main.mission.chat;
        assertEquals(View.VISIBLE, chat.filterButton.getVisibility());

        long now = SystemClock.uptimeMillis();
        // Recording runs only while the button is held, from ACTION_DOWN until ACTION_UP.
        chat.filterButton.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(main.mission.audio.recording);
        // Holding for 500 ms of looper time gives the recording time to send more than one voice
        // message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        chat.filterButton.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 1, 1, 0));
        assertFalse(main.mission.audio.recording);
        // optBoolean defaults to true, so a message without the flag never counts as the end of
        // the talk. Only a later message with startTalking false does.
        waitUntil("the talk to arrive", () -> rex.got("voiceMessage").size() > 1
                && !((JSONObject) rex.last("voiceMessage")).optBoolean("startTalking", true));
        assertTrue(((JSONObject) rex.got("voiceMessage").get(0)).getBoolean("startTalking"));

        // Rex is on the same side: his talk plays, and stops when he lets go.
        rex.emit("voice", "roomId", "H2", "startTalking", true, "audio", new byte[] {1, 2, 3, 4}, "fromRole", 0);
        waitUntil("Rex's talk", () -> main.mission.audio.playing);
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, main.mission.audio.player.getPlayState());
        // startTalking false ends the talk and the player goes from playing to stopped.
        rex.emit("voice", "roomId", "H2", "startTalking", false, "audio", new byte[] {5, 6}, "fromRole", 0);
        waitUntil("the end of the talk", () -> main.mission.audio.player.getPlayState() == AudioTrack.PLAYSTATE_STOPPED);
    }
}
