// Stand-in for androidx.recyclerview.widget.LinearLayoutManager: rows one after another.
package androidx.recyclerview.widget;

import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    final int orientation;

    /**
     * androidx's constructors take a Context, not the orientation alone.
     */
    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }

    @Override
    void placeItems(LinearLayout content, List<View> itemViews) {
        content.setOrientation(orientation);
        for (View itemView : itemViews) {
            content.addView(itemView);
        }
    }

    @Override
    int contentIndexOf(int position) {
        return position;
    }
}
