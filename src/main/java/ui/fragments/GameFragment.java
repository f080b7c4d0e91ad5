/*
 * Shows the game room: its id, the player list, an "0/N" player count, and a start button that
 * only the host sees. onCreateView inflates the layout, builds the confirm and cancel
 * MessageDialogs that ActionClickListener uses, and wires the clicks with type codes 1 to 3.
 * refreshHostState and refreshPlayers change views by posting UpdateRunnable tasks to the handler.
 * updateButton swaps the button icon by the started flag. onViewCreated puts the PickerFragment
 * into the game_map container.
 */
package ui.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrorex.missionx.R;

import java.util.ArrayList;

import app.messaging.MessageDialog;
import app.mission.AppState;
import app.mission.ListAdapter;

import resources.ResourceHelper;

public class GameFragment extends Fragment {

    /**
     * Null until onCreateView runs; ActionClickListener type 3 shows it and gives its button the
     * type 4 start action.
     */
    public MessageDialog confirmDialog;
    /**
     * Shown when the expand button is pressed with zero players; its button (type 0) only
     * dismisses it.
     */
    public MessageDialog cancelDialog;

    public final AppState state;
    /**
     * Created with no Looper, so it posts to the looper of the thread that built the fragment;
     * UpdateRunnable tasks run there.
     */
    public final Handler handler;
    public final PickerFragment listener;
    /**
     * Shared by onCreateView and refreshPlayers, which both replace its items with the session's
     * players.
     */
    public final ListAdapter adapter;

    public RecyclerView recyclerView;
    public View rootView;
    public TextView titleText;
    public ImageButton closeButton;
    public LinearLayout infoLayout;
    public ImageButton expandButton;
    public TextView countText;
    /**
     * ic_menu_expand, shown while no game runs; iconOn is ic_menu_collapse, shown while one runs.
     */
    public Drawable iconOff;
    public Drawable iconOn;

    public GameFragment() {
        this.state = AppState.getInstance();
        this.handler = new Handler();
        this.listener = new PickerFragment();
        this.adapter = new ListAdapter(1);
    }

    @Override
    public final void onPause() {
        // Only sets mCalled, the flag the fragment framework checks to confirm the base callback
        // ran; pausing does nothing else.
        this.mCalled = true;
    }

    @Override
    public final void onResume() {
        this.mCalled = true;
    }

    @Override
    public final void onViewCreated() {
        FragmentManager fragmentManager = this.getChildFragmentManager();
        BackStackRecord transaction = new BackStackRecord(fragmentManager);
        transaction.replace(R.id.game_map, listener);
        // commitInternal(false) is what a plain commit() calls, so it throws if the state was
        // already saved.
        transaction.commitInternal(false);
    }

    public final void updateButton(boolean isEnabled) {
        // When the player is not host the button is hidden, so its icon is left alone.
        if (!this.state.player.host) {
            return;
        }
        // For example, started true gives the collapse icon, and false gives the expand icon.
        if (isEnabled) {
            this.expandButton.setImageDrawable(this.iconOn);
        } else {
            this.expandButton.setImageDrawable(this.iconOff);
        }
    }

    public final void refreshHostState() {
        if (this.state.player.host) {
            // Type 0 shows the button and syncs its icon; type 1 hides it, so non-hosts cannot
            // start a game.
            this.handler.post(new UpdateRunnable(this, 0));
        } else {
            this.handler.post(new UpdateRunnable(this, 1));
        }
        // Runs right away, not through the handler, so the host-only edit button follows the flag.
        this.state.mainActivity.updateTimerDisplay();
    }

    public final void refreshPlayers() {
        ArrayList players = this.state.session.getPlayers();
        // Items are set now; the posted type 2 task then notifies the adapter and rewrites the
        // count.
        this.adapter.setItems(players);
        this.handler.post(new UpdateRunnable(this, 2));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        AppState appState = this.state;
        LayoutInflater layoutInflater = LayoutInflater.from(requireContext());
        View view = layoutInflater.inflate(R.layout.game_fragment, container, false);
        this.rootView = view;
        RecyclerView recyclerView = view.findViewById(R.id.item_list);
        this.recyclerView = recyclerView;
        requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL));
        this.recyclerView.setAdapter(this.adapter);
        this.titleText = rootView.findViewById(R.id.game_title);
        this.closeButton = rootView.findViewById(R.id.game_cancel);
        this.infoLayout = rootView.findViewById(R.id.game_ip_layout);
        this.expandButton = rootView.findViewById(R.id.game_expand_button);
        this.countText = rootView.findViewById(R.id.game_ip_text);
        int extraData = appState.session.getPlayerCount();
        StringBuilder textString = new StringBuilder();
        textString.append("0/");
        // With 3 players the count reads "0/3"; the "0/" prefix is a fixed literal.
        textString.append(extraData);
        CharSequence text = textString.toString();
        this.countText.setText(text);

        Drawable icon1 = ResourceHelper.getDrawable(requireContext(), R.drawable.ic_menu_expand);
        this.iconOff = icon1;
        Drawable icon2 = ResourceHelper.getDrawable(requireContext(), R.drawable.ic_menu_collapse);
        this.iconOn = icon2;

        Context context1 = requireContext();
        FragmentActivity manager1 = this.getActivity();
        String title1 = getString(R.string.game_stop_title);
        String yes1 = getString(R.string.game_yes);
        String no1 = getString(R.string.game_no);
        MessageDialog dialogHelper1 =
                new MessageDialog(context1, manager1, title1, yes1, no1, 1);
        this.confirmDialog = dialogHelper1;
        Drawable dialogIcon1 = ResourceHelper.getDrawable(this.requireContext(), R.drawable.dialog_background);
        dialogHelper1.setPicture(dialogIcon1);
        dialogHelper1.showCloseIcon();

        Context context2 = requireContext();
        FragmentActivity manager2 = this.getActivity();
        String title2 = getString(R.string.game_stop_title);
        String yes2 = getString(R.string.game_new_yes);
        String no2 = getString(R.string.game_no);
        MessageDialog dialogHelper2 =
                new MessageDialog(context2, manager2, title2, yes2, no2, 1);
        this.cancelDialog = dialogHelper2;
        Drawable dialogIcon2 = ResourceHelper.getDrawable(this.requireContext(), R.drawable.dialog_background);
        dialogHelper2.setPicture(dialogIcon2);
        dialogHelper2.showCloseIcon();
        // Only the cancel dialog gets a listener here; the confirm dialog's listener is set on
        // each expand press.
        dialogHelper2.setButtonListener(new ActionClickListener(this, 0));

        this.refreshHostState();
        // Sets the icon now for a host; the type 0 task from refreshHostState sets it again when
        // it runs.
        updateButton(appState.started);

        String title = appState.room.id;
        titleText.setText(title);
        // The game_cancel button uses type 1, which copies the room id; the info layout uses type
        // 2 to edit the room, and the expand button uses type 3.
        closeButton.setOnClickListener(new ActionClickListener(this, 1));
        infoLayout.setOnClickListener(new ActionClickListener(this, 2));
        expandButton.setOnClickListener(new ActionClickListener(this, 3));
        ArrayList players2 = appState.session.getPlayers();
        this.adapter.setItems(players2);
        return rootView;
    }
}
