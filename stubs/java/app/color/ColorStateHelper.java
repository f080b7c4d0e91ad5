// Stand-in for the library tint helpers (DrawableCompat.setTintList / setTint).
package app.color;

import android.content.res.ColorStateList;

import app.tintholder.TintListHolder;

public final class ColorStateHelper {
    private ColorStateHelper() {
    }

    public static void applyTint(TintListHolder holder, ColorStateList tint) {
        holder.setTintList(tint);
    }

    public static void applyTintColor(TintListHolder holder, int color) {
        holder.setTint(color);
    }
}
