package app.entries;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;


/**
 * Row holder for the chat list; ListAdapter fills every field when it builds the row.
 */
public final class EntryViewHolder extends RecyclerView.ViewHolder {
    public TextView leftNameText;
    public TextView rightNameText;
    public TextView leftTitleText;
    public TextView rightTitleText;
    public TextView leftBottomText;
    public TextView rightBottomText;
    public LinearLayout leftLayout;
    public LinearLayout rightLayout;

    /**
     * The constructor sets no field, so each one stays null until ListAdapter assigns it.
     */
    public EntryViewHolder(View itemView) {
        super(itemView);
    }
}
