// Stand-in for androidx.recyclerview.widget.RecyclerView.ViewHolder: one row view of a list.
package b0;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class f0_2 {
    /** The row view (itemView). */
    public final View a;

    /** The RecyclerView showing this row, or null when it shows nowhere. */
    public RecyclerView r;

    public f0_2(View itemView) {
        if (itemView == null) {
            throw new IllegalArgumentException("itemView may not be null");
        }
        this.a = itemView;
    }
}
