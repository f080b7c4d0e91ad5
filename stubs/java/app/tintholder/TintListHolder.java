// Stand-in for a library tintable drawable: fills its bounds with the colour its tint resolves to.
package app.tintholder;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import app.tint.TintEntry;

import java.util.ArrayList;
import java.util.List;

public class TintListHolder extends Drawable {
    public final List<TintEntry> entries = new ArrayList<>();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorStateList tint;
    private int color;
    private int alpha = 255;

    public TintListHolder(int color) {
        applyColor(color);
    }

    private void applyColor(int newColor) {
        color = newColor;
        paint.setColor(newColor);
        paint.setAlpha(Color.alpha(newColor) * alpha / 255);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        this.tint = tint;
        if (updateColor(getState())) {
            invalidateSelf();
        }
    }

    @Override
    public boolean isStateful() {
        return tint != null && tint.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return updateColor(state);
    }

    private boolean updateColor(int[] state) {
        if (tint == null) {
            return false;
        }
        int resolved = tint.getColorForState(state, tint.getDefaultColor());
        if (resolved == color) {
            return false;
        }
        applyColor(resolved);
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        applyColor(color);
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
