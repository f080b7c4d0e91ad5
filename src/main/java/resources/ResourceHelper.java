package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ResourceHelper {
    private ResourceHelper() {
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        // Resolves with the context's theme, so themed drawables match the screen.
        return context.getDrawable(drawableRes);
    }
}
