// Stand-in for com.google.android.material.internal.TextDrawableHelper: measures text drawn in a drawable.
package com.google.android.material.internal;

import android.graphics.Paint;
import android.text.TextPaint;

public class TextDrawableHelper {
    /** Text width dirty: the next getTextWidth measures again. */
    public boolean textWidthDirty = true;

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private float textWidth;

    public TextPaint getTextPaint() {
        return textPaint;
    }

    public float getTextWidth(String text) {
        if (!textWidthDirty) {
            return textWidth;
        }
        textWidth = text == null ? 0f : textPaint.measureText(text);
        textWidthDirty = false;
        return textWidth;
    }
}
