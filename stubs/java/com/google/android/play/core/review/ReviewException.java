// Stand-in for Play Core's ReviewException: a review failure carrying its Status.
package d1;

import com.google.android.gms.common.api.Status;

public final class a_2 extends Exception {
    private static final long serialVersionUID = 1L;

    public final Status a;

    public a_2(Status status) {
        super(status.statusCode + ": " + (status.statusMessage == null ? "" : status.statusMessage));
        this.a = status;
    }

    /** The review error code (see f1.a_2). */
    public int b() {
        return a.statusCode;
    }
}
