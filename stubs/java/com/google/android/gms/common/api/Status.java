// Stand-in for Google Play services' com.google.android.gms.common.api.Status.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

import com.google.android.gms.common.ConnectionResult;

public final class Status {
    /** Status code; 0 is success, anything else a failure. */
    public final int statusCode;
    /** Status message, may be null. */
    public final String statusMessage;
    public final PendingIntent resolution;
    public final ConnectionResult connectionResult;

    public Status(int statusCode, String message, PendingIntent resolution, ConnectionResult connectionResult) {
        this.statusCode = statusCode;
        this.statusMessage = message;
        this.resolution = resolution;
        this.connectionResult = connectionResult;
    }
}
