// Stand-in for com.google.android.material.badge.BadgeDrawable: a dot or number badge over a view.
package com.google.android.material.badge;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.internal.TextDrawableHelper;
import com.google.android.material.shape.MaterialShapeDrawable;


/**
 * Drawn in the anchor view's overlay, near the top-right of the anchor's centre (where an item
 * icon sits): a filled circle or pill in the background colour, with the number in it.
 */
public class BadgeDrawable extends Drawable {
    /** Badge values: what was set (a) and what is drawn (b). */
    public final BadgeState state;

    /** The badge's background shape. */
    public final MaterialShapeDrawable shapeDrawable;

    /** Measures the number's text. */
    public final TextDrawableHelper textDrawableHelper;

    private final float dotRadius;
    private final float badgeRadius;
    private final float horizontalPadding;
    private final float iconHalfWidth;
    private final float topOffset;

    private View anchor;
    private final View.OnLayoutChangeListener anchorLayoutListener =
            (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> updateCenterAndBounds();
    private String numberText;
    private float textWidth;
    private int alpha = 255;

    /**
     * Material's BadgeDrawable has no public constructor; it is made with
     * BadgeDrawable.create(context).
     */
    public BadgeDrawable(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        dotRadius = dp(metrics, 4);
        badgeRadius = dp(metrics, 8);
        horizontalPadding = dp(metrics, 4);
        iconHalfWidth = dp(metrics, 12);
        topOffset = dp(metrics, 4);

        state = new BadgeState(themeErrorColor(context));
        shapeDrawable = new MaterialShapeDrawable();
        shapeDrawable.setFillColor(ColorStateList.valueOf(state.currentState.backgroundColor));
        shapeDrawable.setCallback(new Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                invalidateSelf();
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
                scheduleSelf(what, when);
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
                unscheduleSelf(what);
            }
        });
        textDrawableHelper = new TextDrawableHelper();
        textDrawableHelper.getTextPaint().setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, metrics));
        textDrawableHelper.getTextPaint().setTextAlign(Paint.Align.CENTER);
        // The text is fixed white here; Material's BadgeDrawable takes its default text colour
        // from the theme's colorOnError.
        textDrawableHelper.getTextPaint().setColor(Color.WHITE);
        onNumberUpdated();
    }

    /** Draws this badge over the anchor view, following the anchor's layout. */
    public void attachTo(View anchorView) {
        if (anchor != null) {
            anchor.getOverlay().remove(this);
            anchor.removeOnLayoutChangeListener(anchorLayoutListener);
        }
        anchor = anchorView;
        anchor.getOverlay().add(this);
        anchor.addOnLayoutChangeListener(anchorLayoutListener);
        updateCenterAndBounds();
    }

    /** Takes up a changed number: the text to draw, measured again when textDrawableHelper.textWidthDirty is set. */
    public void onNumberUpdated() {
        int number = state.currentState.number;
        if (number == BadgeState.State.BADGE_NUMBER_NONE) {
            numberText = null;
        } else {
            numberText = number > 999 ? "999+" : String.valueOf(number);
        }
        textWidth = textDrawableHelper.getTextWidth(numberText);
    }

    /** Places the badge on its anchor for the current number and size. */
    public void updateCenterAndBounds() {
        float halfHeight = numberText == null ? dotRadius : badgeRadius;
        float halfWidth = numberText == null
                ? dotRadius
                : Math.max(badgeRadius, textWidth / 2f + horizontalPadding);
        float centerX;
        float centerY = topOffset + halfHeight;
        if (anchor != null) {
            centerX = anchor.getWidth() / 2f + iconHalfWidth;
            centerX = Math.min(centerX, anchor.getWidth() - halfWidth);
        } else {
            centerX = halfWidth;
        }
        setBounds(Math.round(centerX - halfWidth), Math.round(centerY - halfHeight),
                Math.round(centerX + halfWidth), Math.round(centerY + halfHeight));
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        shapeDrawable.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty() || alpha == 0 || !isVisible()) {
            return;
        }
        shapeDrawable.draw(canvas);
        if (numberText != null) {
            Paint paint = textDrawableHelper.getTextPaint();
            float baseline = bounds.exactCenterY() - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(numberText, bounds.exactCenterX(), baseline, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        shapeDrawable.setAlpha(alpha);
        textDrawableHelper.getTextPaint().setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        shapeDrawable.setColorFilter(colorFilter);
        textDrawableHelper.getTextPaint().setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    private static float dp(DisplayMetrics metrics, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, metrics);
    }

    /** The theme's error colour, as the default badge background. */
    private static int themeErrorColor(Context context) {
        TypedArray values = context.obtainStyledAttributes(new int[] {android.R.attr.colorError});
        try {
            return values.getColor(0, Color.RED);
        } finally {
            values.recycle();
        }
    }
}
