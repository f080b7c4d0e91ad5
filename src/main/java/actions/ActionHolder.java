package actions;

import android.view.View;

import com.belrorex.missionx.R;

import app.listeners.ActionClickListener;
import app.messaging.MessageDialog;
import app.mission.AppState;
import app.mission.PlayerViewHolder;
import app.room.dialog.ChoiceDialogFragment;
import app.room.dialog.CreateRoomDialog;
import app.room.dialog.RoomDialogHolder;
import resources.ResourceHelper;
import ui.fragments.InventoryFragment;
import ui.fragments.PlayerSearchFragment;
import utils.AppUtils;

/**
 * Click listener whose behaviour is chosen by code; fragment holds the object the code works on.
 */
public final class ActionHolder implements View.OnClickListener {
    public final int code;
    public final Object fragment;

    public ActionHolder(int code, Object fragment) {
        this.code = code;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The code decides what fragment is cast to, and default takes every code not listed here.
        // A code paired with the wrong kind of object fails with a ClassCastException.
        switch (code) {
            case 5: {
                // The own row opens the name and role dialog, filled from the own player.
                PlayerViewHolder holder = (PlayerViewHolder) fragment;
                // This compares references, so only the row holding the very same player object as
                // the state opens the dialog. Every other row ignores the click.
                if (holder.player == holder.state.player) {
                    RoomDialogHolder dialog = holder.roomDialog;
                    dialog.nameInput.setText(holder.state.player.name);
                    dialog.roleSpinner.setSelection(holder.state.player.team);
                    dialog.dialog.show();
                }
                break;
            }
            case 9:
                ((ChoiceDialogFragment) fragment).dismissInternal(false, false);
                break;
            case 10:
                ((CreateRoomDialog) fragment).dialog.dismiss();
                break;
            case 11: {
                // Sends the typed chat line; the server does not echo it, so it is added here.
                PlayerSearchFragment chat = (PlayerSearchFragment) fragment;
                String text = chat.searchInput.getText().toString();
                // An empty input sends nothing and adds nothing to the chat.
                if (text.isEmpty()) {
                    break;
                }
                AppState state = chat.state;
                String time = AppUtils.timestamp();
                state.serverManager.getUpdate().updateMessage(state.player.name, text, time, state.player.team, state.room.id);
                // The true flag marks the line as the player's own, so it is shown on the right.
                chat.addChatMessage(state.player.name, text, time, true);
                // The input is cleared only after the text has been sent and shown.
                chat.searchInput.setText("");
                break;
            }
            default: {
                // An agent reports Mister X found; ActionClickListener's default kind sends it.
                InventoryFragment inventory = (InventoryFragment) fragment;
                MessageDialog confirm = new MessageDialog(inventory.requireContext(), inventory.mActivity, inventory.getString(R.string.found_title),
                        inventory.getString(R.string.found_message), inventory.getString(R.string.found_confirm));
                confirm.setPicture(ResourceHelper.getDrawable(inventory.requireContext(), R.drawable.dialog_background));
                confirm.showCloseIcon();
                // Only the confirm button reports. The close icon just dismisses the dialog.
                confirm.setButtonListener(new ActionClickListener(this, 15, confirm));
                confirm.show();
                break;
            }
        }
    }
}
