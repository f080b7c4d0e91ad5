/*
 * Looks up the icon, title, count and subtitle views of one game-item row once, so ListAdapter's
 * bind only fills them, and makes the whole row clickable through an ActionClickListener given
 * this holder, code 2 and the owning adapter.
 */
package app.mission;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.ActionClickListener;
import com.belrorex.missionx.R;
import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final ListAdapter adapter;

    public final TextView count;
    public final ImageView icon;
    public final TextView subtitle;
    public final TextView title;

    public ItemViewHolder(ListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;

        this.icon = itemView.findViewById(R.id.item_icon);
        this.title = itemView.findViewById(R.id.item_title);
        this.count = itemView.findViewById(R.id.item_count);
        this.subtitle = itemView.findViewById(R.id.item_subtitle);

        itemView.setOnClickListener(new ActionClickListener(this, 2, adapter));
    }
}
