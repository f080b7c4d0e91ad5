// Stand-in for Google Play services' com.google.android.gms.common.api.Status.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

import com.google.android.gms.common.ConnectionResult;

import java.util.Objects;

public final class Status {
    /** Status code; 0 is success, anything else a failure. */
    public final int a;
    /** Status message, may be null. */
    public final String b;
    public final PendingIntent c;
    public final ConnectionResult d;

    public Status(int statusCode, String message, PendingIntent resolution, ConnectionResult connectionResult) {
        this.a = statusCode;
        this.b = message;
        this.c = resolution;
        this.d = connectionResult;
    }

    public boolean isSuccess() {
        return a == 0;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Status)) {
            return false;
        }
        Status other = (Status) o;
        return a == other.a && Objects.equals(b, other.b) && Objects.equals(c, other.c)
                && Objects.equals(d, other.d);
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c, d);
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + a + ", message=" + b + ", resolution=" + c + "}";
    }
}
