// Stand-in for the library tint helpers (DrawableCompat.setTintList / setTint).
package androidx.core.graphics.drawable;

import android.content.res.ColorStateList;
import app.tintholder.TintListHolder;

public final class DrawableCompat {
    private DrawableCompat() {
    }

    /**
     * The library helper takes a Drawable, not a TintListHolder.
     */
    public static void setTintList(TintListHolder holder, ColorStateList tint) {
        holder.setTintList(tint);
    }

    public static void setTint(TintListHolder holder, int color) {
        holder.setTint(color);
    }
}
