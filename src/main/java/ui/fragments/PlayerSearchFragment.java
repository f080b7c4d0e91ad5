/*
 * Holds a message list and the input that goes with it. A RecyclerView shows ListEntry rows from
 * items. An AutoCompleteTextView suggests tags, "@all" and player names, from the tags list.
 * addChatMessage and refreshTags post tasks to the handler rather than changing the lists
 * directly. On first creation four fixed ListEntry rows are seeded, and loaded stops that from
 * happening again. The filter button is shown only in rooms with voice chat and takes touch events
 * through a TouchListener. onResume scrolls to the end and posts an update task to MainActivity's
 * handler.
 */
package ui.fragments;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.MainActivityUpdateTask;

import com.belrorex.missionx.R;
import com.belrorex.missionx.activities.MainActivity;

import app.entries.ListEntry;

import actions.ActionHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.listeners.DelayedAction;
import app.listeners.TouchListener;

import app.mission.AppState;
import app.mission.ListAdapter;
import app.mission.MapPlayer;

import utils.AppUtils;

public class PlayerSearchFragment extends Fragment {

    public AutoCompleteTextView searchInput;
    public ImageButton clearButton;
    public ImageButton filterButton;
    public RecyclerView recyclerView;
    public ArrayAdapter adapter;
    public View rootView;

    /**
     * Set true in onCreateView and onResume and false in onPause, so it is true only while the
     * view is active.
     */
    public boolean refreshing;
    /**
     * Items live in a final field that outlives the view, so without this flag each new view would
     * seed the four rows again.
     */
    public boolean loaded;
    public int scrollPosition;

    /**
     * ListEntry rows; the same list object is given to listAdapter in onCreateView.
     */
    public final ArrayList items;
    /**
     * Tag suggestions for the search input; refreshTags clears it and posts tasks that rebuild it.
     */
    public final ArrayList tags;
    public final ListAdapter listAdapter;
    public final AppState state;
    public final Handler handler;

    public PlayerSearchFragment() {
        state = AppState.getInstance();
        items = new ArrayList();
        tags = new ArrayList();
        listAdapter = new ListAdapter(2);
        handler = new Handler();
    }

    @Override
    public final void onPause() {
        this.mCalled = true;
        // Cleared on pause so anything that checks refreshing sees the screen as inactive.
        this.refreshing = false;
    }

    @Override
    public final void onResume() {
        this.mCalled = true;
        // jump to the last entry of the list
        this.recyclerView.scrollToPosition(this.items.size() - 1);
        this.scrollPosition = 0;
        this.refreshing = true;
        MainActivity mainActivity = this.state.mainActivity;
        // Posted to MainActivity's own handler, so it runs there after this callback returns.
        mainActivity.handler.post(new MainActivityUpdateTask(mainActivity, 2));
    }

    public final void refreshTags() {
        this.tags.clear();
        // Posts one DelayedAction with code 20 for "all" and then one for each player name, in
        // session order; the list fills only as these run.
        this.handler.post(new DelayedAction(this, 20, "all"));
        Iterator players = this.state.session.getPlayers().iterator();
        while (players.hasNext()) {
            MapPlayer player = (MapPlayer) players.next();
            handler.post(new DelayedAction(this, 20, player.name));
        }
    }

    public final void addChatMessage(String sender, String message, String time, boolean own) {
        // Posted to the handler so the line is added on the handler's thread, not the caller's.
        this.handler.post(new ChatLineTask(this, message, sender, time, own));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        LayoutInflater layoutInflater = LayoutInflater.from(requireContext());
        View view = layoutInflater.inflate(R.layout.player_search_fragment, container, false);
        this.rootView = view;
        Context context = requireContext();
        ArrayList tags = this.tags;
        // Built over the tags list itself, so it suggests whatever that list holds.
        this.adapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, tags);
        this.searchInput = rootView.findViewById(R.id.player_search_text);
        this.clearButton = rootView.findViewById(R.id.player_search_delete);
        this.filterButton = rootView.findViewById(R.id.player_search_filter);
        RecyclerView recyclerView = rootView.findViewById(R.id.room_list);
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this.listAdapter);
        this.listAdapter.setItems(this.items);
        requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
        // The push-to-talk button shows only when the room has voice chat.
        if (this.state.room.voiceChat) {
            this.filterButton.setVisibility(View.VISIBLE);
        } else {
            this.filterButton.setVisibility(View.GONE);
        }
        // The contains check stops a second "@all" when the view is rebuilt.
        if (!tags.contains("@all")) {
            tags.add("@all");
        }
        // Suggestions appear after one typed character, in a drop-down 500 pixels wide.
        this.searchInput.setThreshold(1);
        this.searchInput.setAdapter(this.adapter);
        this.searchInput.setDropDownWidth(500);
        this.clearButton.setOnClickListener(new ActionHolder(11, this));
        this.filterButton.setOnTouchListener(new TouchListener(1, this));
        // On first load refreshTags runs after the "@all" check, so it clears that entry and the
        // posted tasks rebuild the tags.
        if (!this.loaded) {
            this.refreshTags();
            String string1 = this.getString(R.string.room_search_title_invites);
            String string2 = this.getString(R.string.room_search_text_invites);
            List invites = this.items;
            // Inserted at indices 0 to 3 in order so the four rows lead the list; they have
            // different titles but share the same body text.
            invites.add(0, new ListEntry(string1, string2, AppUtils.timestamp(), false));
            string1 = this.getString(R.string.room_search_title_required);
            string2 = this.getString(R.string.room_search_text_invites);
            invites = this.items;
            invites.add(1, new ListEntry(string1, string2, AppUtils.timestamp(), false));
            string1 = this.getString(R.string.room_search_title_clue);
            string2 = this.getString(R.string.room_search_text_invites);
            invites = this.items;
            invites.add(2, new ListEntry(string1, string2, AppUtils.timestamp(), false));
            string1 = this.getString(R.string.room_search_title_all);
            string2 = this.getString(R.string.room_search_text_invites);
            invites = this.items;
            invites.add(3, new ListEntry(string1, string2, AppUtils.timestamp(), false));
            this.loaded = true;
        }
        this.refreshing = true;
        return this.rootView;
    }
}
