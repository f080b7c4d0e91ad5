// Stand-in for com.google.android.material.navigation.NavigationBarView: a bar of selectable menu items.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import com.google.android.material.badge.BadgeDrawable;


/**
 * Inflates the menu named by the layout's "menu" attribute and shows one item view per item. A tap
 * (or setSelectedItemId) asks the listener; the item is selected when the listener returns true
 * or when there is no listener.
 */
public abstract class NavigationBarView extends FrameLayout {
    public interface OnItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    /** The menu view; its badgeDrawables holds the badges per item id. */
    public final NavigationBarMenuView menuView;

    private final Menu menu;
    private OnItemSelectedListener selectedListener;
    private int selectedItemId = View.NO_ID;

    public NavigationBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        menu = new PopupMenu(context, this).getMenu();
        menuView = new NavigationBarMenuView(context);
        addView(menuView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        int menuRes = findMenuResource(attrs);
        if (menuRes != 0) {
            new MenuInflater(context).inflate(menuRes, menu);
        }
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setCheckable(true);
            menuView.addItemView(item, view -> performItemAction(item));
        }
        // As in the real view, the first item starts selected without telling any listener.
        if (menu.size() > 0) {
            select(menu.getItem(0).getItemId());
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        selectedListener = listener;
    }

    /** Selects the item as a tap on it would, telling the listener. */
    public void setSelectedItemId(int itemId) {
        MenuItem item = menu.findItem(itemId);
        if (item != null) {
            performItemAction(item);
        }
    }

    public int getSelectedItemId() {
        return selectedItemId;
    }

    /** The badge drawn on that item's view, created on the first call. */
    public BadgeDrawable getOrCreateBadge(int menuItemId) {
        BadgeDrawable badge = menuView.badgeDrawables.get(menuItemId);
        if (badge == null) {
            View itemView = menu.findItem(menuItemId) == null ? null : menuView.findViewById(menuItemId);
            if (itemView == null) {
                throw new IllegalArgumentException(menuItemId + " is not a valid view id");
            }
            badge = new BadgeDrawable(getContext());
            menuView.badgeDrawables.put(menuItemId, badge);
            badge.attachTo(itemView);
        }
        return badge;
    }

    /**
     * A tap on the already selected item asks the listener again here. The library instead calls
     * its reselected listener, when one is set, and skips the selected listener.
     */
    private void performItemAction(MenuItem item) {
        if (selectedListener == null || selectedListener.onNavigationItemSelected(item)) {
            select(item.getItemId());
        }
    }

    private void select(int itemId) {
        selectedItemId = itemId;
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setChecked(item.getItemId() == itemId);
        }
        menuView.showSelection(itemId);
    }

    /** The resource of the layout attribute named "menu" (app:menu="@menu/..."), or 0. */
    private static int findMenuResource(AttributeSet attrs) {
        if (attrs == null) {
            return 0;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }
}
