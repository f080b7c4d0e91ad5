/*
 * Builds a typeface from a base family with a numeric weight and italic flag.
 */
package app.listeners;

import android.graphics.Typeface;

public abstract class TypefaceStyler {

    public static Typeface createWithStyle(Typeface typeface, int i, boolean flag)
    {
        return Typeface.create(typeface, i, flag);
    }
}
