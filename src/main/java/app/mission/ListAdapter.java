/*
 * Backs three kinds of RecyclerView list, chosen by the viewType fixed at construction: 0 lists
 * ListItem rows, 1 lists MapPlayer rows, and any other value lists two-sided ListEntry rows.
 * onCreateViewHolder, onBindViewHolder and setItems each switch on that same viewType, so a holder
 * built for a type is cast back to the matching class when bound. The host field holds the
 * AppState singleton, or for type 2 a Handler. setItems either swaps the list at once or defers
 * the swap through that Handler.
 */
package app.mission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import actions.ActionHolder;
import app.entries.EntryViewHolder;
import app.entries.ListEntry;
import app.listeners.ActionClickListener;
import app.listeners.DelayedAction;
import app.room.dialog.RoomDialogHolder;
import app.room.dialog.RoomSaveListener;
import app.sorting.ItemComparator;
import com.belrorex.missionx.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListAdapter extends RecyclerView.Adapter {
    /**
     * Holds ListItem, MapPlayer or ListEntry objects, depending on viewType; types 0 and 2 start
     * with an empty list, and type 1 receives its list only through setItems.
     */
    public List items;
    /**
     * Typed Object because it holds AppState for every type but 2 and a Handler for type 2;
     * binding for type 1 and setItems for type 2 cast it back.
     */
    public Object host;

    /**
     * Every callback switches on this value, so one adapter never mixes row kinds.
     */
    public final int viewType;

    public ListAdapter(int viewType) {
        this.host = AppState.getInstance();
        this.viewType = viewType;

        switch (viewType) {
            case 1:
                return;

            case 2:
                this.items = new ArrayList();
                // new Handler() binds to the calling thread's Looper, so a type 2 adapter must be
                // built on a thread that has one, and its deferred swaps run on that thread.
                this.host = new Handler();
                return;

            default:
                this.items = new ArrayList();
                return;
        }
    }

    @Override
    public final int getItemCount() {
        switch (viewType) {
            case 0:
                return this.items.size();

            case 2:
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (viewType) {
            case 0:
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                // Hidden rows keep their positions, so adapter positions still match indexes in
                // items.
                ListItem listItem = (ListItem) this.items.get(position);
                // rows without a badge count are hidden
                itemViewHolder.itemView.setVisibility(listItem.badgeCount <= 0 ? View.GONE : View.VISIBLE);
                itemViewHolder.title.setText(listItem.title);
                itemViewHolder.subtitle.setText(listItem.subtitle);
                itemViewHolder.count.setText(String.valueOf(listItem.badgeCount));
                itemViewHolder.icon.setImageDrawable(listItem.icon);
                break;

            case 1:
                PlayerViewHolder playerViewHolder = (PlayerViewHolder) holder;
                // Stores the bound player on the holder, so the listeners made once in
                // onCreateViewHolder act on the player bound last when a holder is recycled.
                MapPlayer mapPlayer = (MapPlayer) this.items.get(position);
                playerViewHolder.nameText.setText(mapPlayer.name);
                playerViewHolder.player = mapPlayer;

                // The action button shows when the local player is host or the row's id
                // matches the own one.
                if (((AppState) this.host).player.host || mapPlayer.id.equals(((AppState) this.host).player.id))
                    playerViewHolder.actionButton.setVisibility(View.VISIBLE);
                else
                    playerViewHolder.actionButton.setVisibility(View.GONE);

                // Overrides the check above: the local player's own row never shows the action
                // button and shows the status icon; every other row hides that icon.
                if (playerViewHolder.player.id.equals(((AppState) this.host).player.id)) {
                    // Example: a non-host sees his own row; the first check showed the button
                    // because the ids match, and this line hides it again. So a non-host sees the
                    // button on no row, and a host sees it on every row but his own.
                    playerViewHolder.actionButton.setVisibility(View.GONE);
                    playerViewHolder.statusView.setVisibility(View.VISIBLE);
                } else
                    playerViewHolder.statusView.setVisibility(View.GONE);

                if (mapPlayer.host)
                    playerViewHolder.scoreText.setVisibility(View.VISIBLE);
                else
                    playerViewHolder.scoreText.setVisibility(View.GONE);

                // Team 0 uses red heads and any other team blue; the "me" variant needs the same
                // hashCode as the own player.
                if (mapPlayer.team == 0) {
                    if (mapPlayer.hashCode() == ((AppState) this.host).player.hashCode())
                        playerViewHolder.avatarView.setImageResource(R.drawable.bt_red_head_me);
                    else
                        playerViewHolder.avatarView.setImageResource(R.drawable.bt_red_head);
                } else {
                    if (mapPlayer.hashCode() == ((AppState) this.host).player.hashCode())
                        playerViewHolder.avatarView.setImageResource(R.drawable.bt_blue_head_me);
                    else
                        playerViewHolder.avatarView.setImageResource(R.drawable.bt_blue_head);
                }

                // teamView shows the active or inactive status drawable from the visible flag, not
                // a team.
                if (mapPlayer.visible)
                    playerViewHolder.teamView.setImageResource(R.drawable.usl_status_active);
                else
                    playerViewHolder.teamView.setImageResource(R.drawable.usl_status_inactive);
                break;

            default:
                EntryViewHolder entryViewHolder = (EntryViewHolder) holder;
                ListEntry listEntry = (ListEntry) this.items.get(position);
                String text = listEntry.text;
                String url = listEntry.time;
                String title = listEntry.title;

                // Only one side shows: rightSide picks the layout and the other is hidden, so a
                // recycled holder keeps no side from its previous entry.
                if (listEntry.rightSide) {
                    entryViewHolder.rightLayout.setVisibility(View.VISIBLE);
                    entryViewHolder.leftLayout.setVisibility(View.GONE);
                    entryViewHolder.rightNameText.setText(title);
                    // Message text is parsed as HTML, so its tags render as styling, while the
                    // name and the time line are set as plain text.
                    entryViewHolder.rightTitleText.setText(Html.fromHtml(text));
                    entryViewHolder.rightBottomText.setText(url);
                    entryViewHolder.rightBottomText.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    entryViewHolder.leftLayout.setVisibility(View.VISIBLE);
                    entryViewHolder.rightLayout.setVisibility(View.GONE);
                    entryViewHolder.leftNameText.setText(title);
                    entryViewHolder.leftTitleText.setText(Html.fromHtml(text));
                    entryViewHolder.leftBottomText.setText(url);
                    entryViewHolder.leftBottomText.setMovementMethod(LinkMovementMethod.getInstance());
                }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView recyclerView) {
        switch (viewType) {
            case 0:
                View itemView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.dialog_item_game, recyclerView, false);
                return new ItemViewHolder(this, itemView);

            case 1:
                View inflatePlayer = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.dialog_item_player, recyclerView, false);
                // Each player row gets its own edit dialog: a RoomDialogHolder filled with
                // AppState, the row's context and that context cast to an Activity, so the row's
                // context must be an Activity.
                PlayerViewHolder playerViewHolder = new PlayerViewHolder(inflatePlayer);
                playerViewHolder.state = AppState.getInstance();

                Context context = inflatePlayer.getContext();
                RoomDialogHolder roomDialogHolder = new RoomDialogHolder();
                roomDialogHolder.state = AppState.getInstance();
                roomDialogHolder.context = context;
                roomDialogHolder.activity = (Activity) context;

                ConstraintLayout parent = inflatePlayer.findViewById(R.id.backgroundLayout);
                // backgroundLayout only lends the dialog layout its layout parameters; the layout
                // stays out of the row, so it can become the dialog's own view.
                View layoutDialog = LayoutInflater.from(context).inflate(R.layout.dialog_size, parent, false);

                ImageView closeImageView = layoutDialog.findViewById(R.id.close_imageview);
                Button saveButton = layoutDialog.findViewById(R.id.accept_button);
                roomDialogHolder.nameInput = (EditText) layoutDialog.findViewById(R.id.callsignValueEditText);
                roomDialogHolder.roleSpinner = (Spinner) layoutDialog.findViewById(R.id.dialog_size_spinner);
                roomDialogHolder.iconView = (ImageView) layoutDialog.findViewById(R.id.avatar_imageview);

                // The accept button gets RoomSaveListener code 0 and the close icon code 1, both
                // sharing the same dialog holder.
                saveButton.setOnClickListener(new RoomSaveListener(roomDialogHolder, 0));
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(layoutDialog);
                roomDialogHolder.dialog = builder.create();

                // The null guard skips the styling when there is no window; a transparent window
                // background leaves only the inflated layout visible.
                if (roomDialogHolder.dialog.getWindow() != null) {
                    roomDialogHolder.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                // Not cancelable, so back presses and touches outside the dialog leave it open.
                roomDialogHolder.dialog.setCancelable(false);

                closeImageView.setVisibility(View.VISIBLE);
                closeImageView.setOnClickListener(new RoomSaveListener(roomDialogHolder, 1));
                playerViewHolder.roomDialog = roomDialogHolder;
                playerViewHolder.avatarView = inflatePlayer.findViewById(R.id.avatar_imageview);
                playerViewHolder.teamView = inflatePlayer.findViewById(R.id.team_imageview);
                playerViewHolder.statusView = inflatePlayer.findViewById(R.id.became_send_lock_imageview);
                playerViewHolder.nameText = inflatePlayer.findViewById(R.id.name_textview);
                playerViewHolder.scoreText = inflatePlayer.findViewById(R.id.score_textview);
                ConstraintLayout itemLayout = inflatePlayer.findViewById(R.id.item_constraint_list);
                playerViewHolder.actionButton = (ImageButton) inflatePlayer.findViewById(R.id.actionButton);
                // The action button and the whole row get different listeners, ActionClickListener
                // code 3 with the row view and ActionHolder code 5; both receive the holder and so
                // see the player set at bind time.
                playerViewHolder.actionButton.setOnClickListener(new ActionClickListener(playerViewHolder, 3, inflatePlayer));
                itemLayout.setOnClickListener(new ActionHolder(5, playerViewHolder));

                return playerViewHolder;

            case 2:
            default:
                // Type 2 and any unknown type use the two-sided entry layout; each side's name,
                // title, bottom text and container are looked up once here.
                View inflateEntry = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.dialog_item, recyclerView, false);
                EntryViewHolder entryViewHolder = new EntryViewHolder(inflateEntry);
                entryViewHolder.leftNameText = (TextView) inflateEntry.findViewById(R.id.top_left_name_textview);
                entryViewHolder.rightNameText = (TextView) inflateEntry.findViewById(R.id.top_right_name_textview);
                entryViewHolder.leftTitleText = (TextView) inflateEntry.findViewById(R.id.top_left_title_textview);
                entryViewHolder.rightTitleText = (TextView) inflateEntry.findViewById(R.id.top_right_title_textview);
                entryViewHolder.leftBottomText = (TextView) inflateEntry.findViewById(R.id.bottom_left_name_textview);
                entryViewHolder.rightBottomText = (TextView) inflateEntry.findViewById(R.id.bottom_right_name_textview);
                entryViewHolder.leftLayout = (LinearLayout) inflateEntry.findViewById(R.id.left_item_constraint_list);
                entryViewHolder.rightLayout = (LinearLayout) inflateEntry.findViewById(R.id.right_item_constraint_list);
                return entryViewHolder;
        }
    }

    /**
     * Types 0 and 1 replace the list at once on the calling thread; only type 0 sorts and notifies
     * observers, and type 1 sends no change notice.
     */
    public final void setItems(List newItems) {
        switch (viewType) {
            case 0:
                this.items = newItems;
                // The sort runs on the same object just assigned to items, so items is sorted and
                // the caller's list is reordered in place too.
                Collections.sort(newItems, new ItemComparator(1));
                // tell the observers that the data changed
                mObservable.notifyChanged();
                return;

            case 1:
                this.items = newItems;
                return;

            // Type 2 queues the swap on its Handler as DelayedAction code 19 with the new list, so
            // items changes only when that message runs, not before setItems returns.
            default:
                ((Handler) this.host).post(new DelayedAction(this, 19, newItems));
        }
    }
}
