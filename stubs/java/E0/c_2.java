// Stand-in for com.google.android.material.badge.BadgeState: the values set on a badge and those in use.
package E0;

public class c_2 {
    /** Values set by the app (overriding state). */
    public final b_2 a;

    /** Values the badge draws with (current state). */
    public final b_2 b;

    public c_2(int defaultBackgroundColor) {
        this.a = new b_2(defaultBackgroundColor);
        this.b = new b_2(defaultBackgroundColor);
    }
}
