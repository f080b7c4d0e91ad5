/*
 * Handles clicks for GameFragment's controls and picks the action from the type code fixed at
 * construction. Type 0 dismisses the cancel dialog, 1 copies the room id to the clipboard, 2 opens
 * CreateRoomActivity in edit mode, and 3 handles the expand button. Any other code starts the game
 * on the server. Type 3 chains to type 4 by putting a new listener on the confirm dialog, so a
 * game starts only after the user confirms it. Every branch reads shared data from the fragment's
 * AppState, and both dialogs must exist, so onCreateView must have run before any click arrives.
 */
package ui.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.belrorex.missionx.R;
import com.belrorex.missionx.activities.CreateRoomActivity;
import com.belrorex.missionx.server.ServerUpdater;

import androidx.core.content.ContextCompat;

import app.messaging.MessageDialog;
import app.mission.AppState;
import app.mission.LocationState;

import resources.ResourceHelper;
import androidx.fragment.app.FragmentHostCallback;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; codes 0 to 3 have their own cases and any other value
     * starts the game.
     */
    public final int type;
    public final GameFragment owner;

    public ActionClickListener(GameFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        GameFragment fragment = this.owner;
        switch (type) {
            case 0:
                // Type 0 is the button listener GameFragment gives the cancel dialog, so pressing
                // that button just closes it.
                fragment.cancelDialog.dismiss();
                return;
            case 1:
                {
                    ClipboardManager clipboardManager =
                            (ClipboardManager) fragment.requireActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The room id is the clip text, and the ip_clipboard string is its label.
                    ClipData clip = ClipData.newPlainText(
                            fragment.getString(R.string.ip_clipboard), fragment.state.room.id);
                    clipboardManager.setPrimaryClip(clip);
                    // Duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(fragment.requireContext(), R.string.ip_copied, 0).show();
                    return;
                }
            case 2:
                {
                    Context context = fragment.requireContext();
                    Intent serviceIntent = new Intent(context, CreateRoomActivity.class);
                    // The boolean "edit" extra asks CreateRoomActivity to edit the room rather
                    // than create one.
                    serviceIntent.putExtra("edit", true);
                    FragmentHostCallback host = fragment.mHost;
                    // The host is read directly, so a detached fragment fails here with a clear
                    // message rather than at startActivity.
                    if (host == null) {
                        throw new IllegalStateException(
                                "Fragment " + fragment + " not attached to Activity");
                    }
                    ContextCompat.startActivity(host.mActivity, serviceIntent, null);
                    return;
                }
            case 3:
                {
                    AppState appState = fragment.state;
                    // While no game runs, the expand button starts a game; with no players only the
                    // cancel dialog shows.
                    if (!appState.started) {
                        int playerCount = appState.session.getPlayerCount();
                        if (playerCount == 0) {
                            // Here the cancel dialog's button (type 0) only closes it; nothing is
                            // sent to the server.
                            fragment.cancelDialog.show();
                        } else {
                            fragment.confirmDialog.show();
                            // The listener is set on each press, so the confirm button always runs
                            // the default branch for this fragment.
                            fragment.confirmDialog.setButtonListener(new ActionClickListener(fragment, 4));
                        }
                    } else {
                        // While a game runs, it opens an edit prompt instead of starting.
                        Context context8 = fragment.requireContext();
                        String title4 = fragment.getString(R.string.edit_mission_title);
                        String message4 = fragment.getString(R.string.edit_mission_text);
                        String editLabel = fragment.getString(R.string.mission_set_edit);
                        MessageDialog dialog =
                                new MessageDialog(
                                        context8, fragment.mActivity, title4, message4, editLabel);
                        Drawable drawable4 = ResourceHelper.getDrawable(fragment.requireContext(), R.drawable.dialog_background);
                        dialog.setPicture(drawable4);
                        dialog.showCloseIcon();
                        // This is the app.listeners class with the same simple name, so it is
                        // fully qualified; it gets code 14 and the dialog it must act on.
                        dialog.setButtonListener(new app.listeners.ActionClickListener(fragment, 14, dialog));
                        dialog.show();
                    }
                    return;
                }
            default:
                {
                    // Sends one start request with the game time, the reveal interval, the gadget
                    // lists for sides 0 and 1, and the room id.
                    ServerUpdater serverUpdate = fragment.state.serverManager.getUpdate();
                    AppState appState = fragment.state;
                    LocationState locationState = appState.room;
                    // The game time and reveal interval are truncated toward zero, so 4.9 sends 4.
                    int gameTime = (int) locationState.gameTime;
                    int revealInterval = (int) locationState.revealInterval;
                    String roomId = appState.room.id;
                    serverUpdate.startGame(gameTime, revealInterval, appState.gadgets.gadgetsFor(0),
                            appState.gadgets.gadgetsFor(1), roomId);
                    // Set before updateButton so the button shows the running icon.
                    appState.started = true;
                    fragment.updateButton(true);
                    // Closes the confirm dialog that led here once the start has been sent.
                    fragment.confirmDialog.dismiss();
                    return;
                }
        }
    }
}
