package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class AppUtils {
    private AppUtils() {
    }

    /**
     * The time of day shown under a chat line, e.g. "14:05".
     */
    public static String timestamp() {
        // A new formatter each call, so no SimpleDateFormat is shared between threads. Uses the
        // 24-hour clock in the device's time zone.
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
    }

    /**
     * Draws a drawable resource into a square bitmap of the given size, for map markers.
     */
    public static BitmapDrawable loadScaledIcon(Context context, int drawableRes, int sizePx) {
        Drawable drawable = context.getDrawable(drawableRes);
        Bitmap bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds covering the whole bitmap stretch the drawable to fill the square, whatever its
        // own shape.
        drawable.setBounds(0, 0, sizePx, sizePx);
        drawable.draw(canvas);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
