// Stand-in for a library overlay drawable that tracks where its anchor sits on screen.
package app.overlay;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class OverlayHelper extends Drawable {
    /** Intrinsic width and height, in pixels. */
    public static int DEFAULT_SIZE = 48;

    /** Anchor's x position on screen, updated on layout. */
    public int screenX;
    /** Anchor window's visible display frame, updated on layout. */
    public final Rect visibleFrame = new Rect();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public OverlayHelper(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return DEFAULT_SIZE;
    }

    @Override
    public int getIntrinsicHeight() {
        return DEFAULT_SIZE;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
