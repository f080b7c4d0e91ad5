/*
 * One game-item row: id, texts, icon resource and drawable, and a click consumer. badgeCount is
 * the only mutable field and starts at 0, so the adapter hides the row until it is raised.
 */
package app.mission;

import android.graphics.drawable.Drawable;

import java.util.function.Consumer;

public final class ListItem {
    public final int id;
    public int badgeCount;
    public final int iconRes;
    public final Drawable icon;
    public final Consumer onClick;
    public final String subtitle;
    public final String title;

    public ListItem(int id, String title, String subtitle, int iconRes, Drawable icon, ResultCallback onClick) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.badgeCount = 0;
        this.iconRes = iconRes;
        this.icon = icon;
        this.onClick = onClick;
    }
}
