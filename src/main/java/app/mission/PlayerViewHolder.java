/*
 * View references for one player row, plus the AppState and MapPlayer it shows. MenuClickListener
 * reads both to kick that player. The constructor leaves every field null for the binder to
 * assign.
 */
package app.mission;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.room.dialog.RoomDialogHolder;
import androidx.recyclerview.widget.RecyclerView;


public final class PlayerViewHolder extends RecyclerView.ViewHolder
{
    public ImageView avatarView;
    public ImageView teamView;
    public ImageView statusView;
    public TextView nameText;
    public TextView scoreText;
    public ImageButton actionButton;
    public RoomDialogHolder roomDialog;
    public AppState state;
    public MapPlayer player;

    public PlayerViewHolder(View itemView)
    {
        super(itemView);
    }
}
