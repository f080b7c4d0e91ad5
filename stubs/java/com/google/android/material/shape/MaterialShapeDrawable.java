// Stand-in for com.google.android.material.shape.MaterialShapeDrawable: a filled rounded shape.
package com.google.android.material.shape;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/** Draws its bounds as a pill (a circle when square) filled with the fill colour. */
public class MaterialShapeDrawable extends Drawable {
    /** The drawable's state (MaterialShapeDrawableState). */
    public static final class MaterialShapeDrawableState {
        /** Fill colour; nothing is filled while null. */
        public ColorStateList fillColor;
    }

    public MaterialShapeDrawableState drawableState = new MaterialShapeDrawableState();

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF shapeBounds = new RectF();
    private int alpha = 255;

    public MaterialShapeDrawable() {
        fillPaint.setStyle(Paint.Style.FILL);
    }

    public void setFillColor(ColorStateList fillColor) {
        if (drawableState.fillColor != fillColor) {
            drawableState.fillColor = fillColor;
            updateFillColor(getState());
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (drawableState.fillColor == null || bounds.isEmpty()) {
            return;
        }
        shapeBounds.set(bounds);
        // This stub always draws a pill. The library's drawable follows its ShapeAppearanceModel,
        // whose default has square corners.
        float radius = Math.min(shapeBounds.width(), shapeBounds.height()) / 2f;
        canvas.drawRoundRect(shapeBounds, radius, radius, fillPaint);
    }

    @Override
    public boolean isStateful() {
        return drawableState.fillColor != null && drawableState.fillColor.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return updateFillColor(state);
    }

    private boolean updateFillColor(int[] state) {
        if (drawableState.fillColor == null) {
            return false;
        }
        int color = drawableState.fillColor.getColorForState(state, drawableState.fillColor.getDefaultColor());
        int blended = (color & 0x00FFFFFF) | ((Math.round((color >>> 24) * alpha / 255f)) << 24);
        if (fillPaint.getColor() == blended) {
            return false;
        }
        fillPaint.setColor(blended);
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            updateFillColor(getState());
            invalidateSelf();
        }
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
