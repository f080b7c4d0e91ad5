// Stand-in for Google Play services' com.google.android.gms.common.api.Status.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

import com.google.android.gms.common.ConnectionResult;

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
}
