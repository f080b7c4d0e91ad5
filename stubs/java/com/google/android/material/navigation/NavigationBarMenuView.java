// Stand-in for com.google.android.material.navigation.NavigationBarMenuView: the row of item views.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.badge.BadgeDrawable;


public class NavigationBarMenuView extends LinearLayout {
    /** Badges per menu item id. */
    public final SparseArray<BadgeDrawable> badgeDrawables = new SparseArray<>();

    public NavigationBarMenuView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Adds one item view showing the item's icon and title, with the item's id as its view id. */
    View addItemView(MenuItem item, View.OnClickListener onClick) {
        TextView itemView = new TextView(getContext());
        itemView.setId(item.getItemId());
        itemView.setText(item.getTitle());
        itemView.setGravity(Gravity.CENTER);
        itemView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, item.getIcon(), null, null);
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        itemView.setPadding(padding, padding, padding, padding);
        itemView.setClickable(true);
        itemView.setEnabled(item.isEnabled());
        itemView.setVisibility(item.isVisible() ? VISIBLE : GONE);
        itemView.setOnClickListener(onClick);
        addView(itemView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return itemView;
    }

    /** Marks the item view with that id as selected; the others are shown dimmed. */
    void showSelection(int selectedItemId) {
        for (int i = 0; i < getChildCount(); i++) {
            View itemView = getChildAt(i);
            boolean selected = itemView.getId() == selectedItemId;
            itemView.setSelected(selected);
            itemView.setAlpha(selected ? 1f : 0.6f);
        }
    }
}
