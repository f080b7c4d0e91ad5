// Stand-in for Play Core's ReviewInfo: what a review request returns to launch the review flow.
package d1;

import android.app.PendingIntent;

public final class b_2 {
    public final PendingIntent a;
    public final boolean b;

    public b_2(PendingIntent pendingIntent, boolean isNoOp) {
        this.a = pendingIntent;
        this.b = isNoOp;
    }
}
