// Stand-in for androidx.recyclerview.widget.GridLayoutManager: rows of equally wide cells.
package androidx.recyclerview.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

public class GridLayoutManager extends LinearLayoutManager {
    /** The callers give no span count; the grid shows three columns. */
    private static final int DEFAULT_SPAN_COUNT = 3;

    private final int spanCount;

    /**
     * The span count is fixed at three here; androidx's GridLayoutManager takes it as a
     * constructor argument.
     */
    public GridLayoutManager() {
        super(VERTICAL);
        this.spanCount = DEFAULT_SPAN_COUNT;
    }

    @Override
    void placeItems(LinearLayout content, List<View> itemViews) {
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout row = null;
        for (int position = 0; position < itemViews.size(); position++) {
            if (position % spanCount == 0) {
                row = new LinearLayout(content.getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setWeightSum(spanCount);
                content.addView(row, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            View cell = itemViews.get(position);
            row.addView(cell, cellParams(cell.getLayoutParams()));
        }
    }

    /** Each cell takes one span of the row's width, keeping its own height and margins. */
    private static LinearLayout.LayoutParams cellParams(ViewGroup.LayoutParams given) {
        LinearLayout.LayoutParams params;
        if (given instanceof ViewGroup.MarginLayoutParams) {
            params = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) given);
        } else if (given != null) {
            params = new LinearLayout.LayoutParams(given);
        } else {
            params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = 0;
        params.weight = 1f;
        return params;
    }

    @Override
    int contentIndexOf(int position) {
        return position / spanCount;
    }
}
