/*
 * Takes a Paint at construction and exposes no state or behavior.
 */
package graphics.paint;

import android.graphics.Paint;

public final class PaintHolder {

    public PaintHolder(Paint paint) {}
}
