package app.messaging;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belrorex.missionx.R;

import java.util.ArrayList;
import java.util.List;

import app.mission.AppState;
import app.mission.ListItem;
import app.mission.ResultCallback;
import app.mission.VolumeResetListener;
import callbacks.PostedTask;

/**
 * Two services under one name, chosen by kind: 8 plays sounds and shows messages; 7 holds the
 * gadget inventory of both sides, whose counts the server hands out.
 */
public final class Notifier {
    // Gadget types per side, in the order ServerUpdater.updateGadgets sends their counts, and the
    // effect (a ResultCallback code) each has on the other side when used.
    static final int[] AGENT_TYPES = {1, 2, 3, 4, 5, 6, 7, 8, 13};
    /**
     * Each effects array is parallel to its types array, index for index. Agent type 3 has effect
     * 3, and Mister X type 4 has effect 6. The two arrays must keep the same length.
     */
    static final int[] AGENT_EFFECTS = {0, 0, 3, 5, 0, 0, 1, 0, 0};
    /**
     * Types 2, 3, 4 and 7 exist on both sides. Each side gets its own ListItem, so their counts
     * stay separate.
     */
    static final int[] MISTER_X_TYPES = {2, 3, 4, 9, 11, 12, 10, 7};
    static final int[] MISTER_X_EFFECTS = {0, 4, 6, 7, 0, 0, 0, 2};

    public final int kind;
    public final AppState owner;
    public final Context context;
    public final Handler handler;
    public AudioManager audioManager;
    public final List<ListItem> items = new ArrayList<>();
    final List<ListItem> agentItems = new ArrayList<>();
    final List<ListItem> misterXItems = new ArrayList<>();

    public Notifier(Context context, int kind) {
        this.kind = kind;
        this.context = context;
        this.owner = AppState.getInstance();
        this.handler = new Handler(Looper.getMainLooper());
        // Only kind 8 gets an audioManager, so play on another kind throws a NullPointerException.
        // Only the other kinds fill the gadget lists.
        if (kind == 8) {
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        } else {
            addGadgets(agentItems, AGENT_TYPES, AGENT_EFFECTS);
            addGadgets(misterXItems, MISTER_X_TYPES, MISTER_X_EFFECTS);
            // items holds the same ListItem objects as the side lists, agents first. A count set
            // on a side therefore shows in items too.
            items.addAll(agentItems);
            items.addAll(misterXItems);
        }
    }

    private void addGadgets(List<ListItem> side, int[] types, int[] effects) {
        Resources res = context.getResources();
        String[] names = res.getStringArray(R.array.localized_agents_codes);
        String[] descriptions = res.getStringArray(2130903041);
        for (int i = 0; i < types.length; i++) {
            int type = types[i];
            // Names and descriptions are indexed by type minus one. Type 13 reads element 12, so
            // both arrays need at least 13 entries.
            side.add(new ListItem(type, names[type - 1], descriptions[type - 1], R.drawable.ic_gadget,
                    context.getDrawable(R.drawable.ic_gadget), new ResultCallback(this, effects[i])));
        }
    }

    /**
     * Plays a raw sound at full volume on the music stream; the volume goes back when it ends.
     */
    public final void play(int rawRes) {
        // The volume is read before it is raised, so the completion listener can restore the
        // player's own level.
        int savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        MediaPlayer player = MediaPlayer.create(context, rawRes);
        // When the sound cannot be created, the volume is left untouched.
        if (player == null) {
            return;
        }
        // Flags 0 changes the volume without showing the system volume panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
        player.setOnCompletionListener(new VolumeResetListener(this, savedVolume));
        player.start();
    }

    /** Shows a message to the player, from any thread. */
    public final void showMessage(int stringRes) {
        handler.post(() -> Toast.makeText(context, stringRes, Toast.LENGTH_LONG).show());
    }

    /** The gadgets of one side (0 agents, 1 Mister X) for the inventory. */
    public final ArrayList<ListItem> getGadgets(int team) {
        // This returns a copy, so the inventory can reorder it without changing the side's order.
        // The ListItem objects themselves are shared.
        return new ArrayList<>(team == 0 ? agentItems : misterXItems);
    }

    /** The counts of one side's gadgets, in ServerUpdater.updateGadgets order. */
    public final int[] gadgetsFor(int team) {
        List<ListItem> side = team == 0 ? agentItems : misterXItems;
        int[] counts = new int[side.size()];
        for (int i = 0; i < counts.length; i++) {
            counts[i] = side.get(i).badgeCount;
        }
        return counts;
    }

    /** Takes the counts the server handed out and refreshes the inventory. */
    public final void applyGadgets(int[] agents, int[] misterX) {
        // The loop stops at the shorter of the two lengths. Extra counts are ignored, and gadgets
        // without a count keep their old one.
        for (int i = 0; i < agents.length && i < agentItems.size(); i++) {
            agentItems.get(i).badgeCount = agents[i];
        }
        for (int i = 0; i < misterX.length && i < misterXItems.size(); i++) {
            misterXItems.get(i).badgeCount = misterX[i];
        }
        // The refresh runs on the main thread, whatever thread calls this method.
        handler.post(new PostedTask(9, this));
    }

    /** The gadget of a type on one side, or null when that side has no such gadget. */
    public final ListItem findItem(int type, int role) {
        // Role 0 searches the agents. Any other value searches Mister X's gadgets.
        for (ListItem item : role == 0 ? agentItems : misterXItems) {
            if (item.id == type) {
                return item;
            }
        }
        return null;
    }
}
