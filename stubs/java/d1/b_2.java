// Stand-in for Play Core's ReviewInfo: what a review request returns to launch the review flow.
package d1;

import android.app.PendingIntent;

import java.util.Objects;

public final class b_2 {
    public final PendingIntent a;
    public final boolean b;

    public b_2(PendingIntent pendingIntent, boolean isNoOp) {
        this.a = pendingIntent;
        this.b = isNoOp;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof b_2)) {
            return false;
        }
        b_2 other = (b_2) o;
        return b == other.b && Objects.equals(a, other.a);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b);
    }

    @Override
    public String toString() {
        return "ReviewInfo{pendingIntent=" + a + ", isNoOp=" + b + "}";
    }
}
