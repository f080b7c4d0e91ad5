// Stand-in for Play Core's review service client (ReviewService).
package d1;

import android.content.Context;

public final class f_2 {
    public static final e1.f_2 c = new e1.f_2("ReviewService");

    /**
     * Connection to the Play Store's review service. This device has no Play Store app, so there is
     * nothing to bind to and the connection is always null.
     */
    public final e1.l_2 a;
    /** Package name of the app asking for the review. */
    public final String b;

    public f_2(Context context) {
        this.b = context.getPackageName();
        this.a = null;
    }
}
