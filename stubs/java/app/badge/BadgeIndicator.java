// Stand-in for a library badge drawable: a filled circle, optionally with a count, drawn over an anchor.
package app.badge;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOverlay;

public class BadgeIndicator extends Drawable {
    /** Circle radius, in pixels. */
    public final int radius;
    /** Count shown inside the circle; 0 or less shows a plain dot. */
    public int number;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewOverlay attachedOverlay;

    public BadgeIndicator(int radius, int backgroundColor, int textColor) {
        this.radius = radius;
        circlePaint.setColor(backgroundColor);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(radius);
    }

    /**
     * Places the badge in the top-right corner of the anchor and shows it in the overlay of parent
     * (in parent's coordinates) or, when parent is null, in the anchor's own overlay.
     */
    public void attachTo(View anchor, ViewGroup parent) {
        Rect anchorRect = new Rect();
        anchor.getDrawingRect(anchorRect);
        if (parent != null) {
            parent.offsetDescendantRectToMyCoords(anchor, anchorRect);
        }
        int centerX = anchorRect.right - radius;
        int centerY = anchorRect.top + radius;
        setBounds(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        ViewOverlay overlay = parent != null ? parent.getOverlay() : anchor.getOverlay();
        if (overlay != attachedOverlay) {
            if (attachedOverlay != null) {
                attachedOverlay.remove(this);
            }
            overlay.add(this);
            attachedOverlay = overlay;
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        float cx = bounds.exactCenterX();
        float cy = bounds.exactCenterY();
        canvas.drawCircle(cx, cy, Math.min(bounds.width(), bounds.height()) / 2f, circlePaint);
        if (number > 0) {
            String text = number > 99 ? "99+" : Integer.toString(number);
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text, cx, baseline, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        circlePaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        circlePaint.setColorFilter(colorFilter);
        textPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
