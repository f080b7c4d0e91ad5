// Stand-in for Google Play services' ConnectionResult: the outcome of a connection attempt.
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {
    public static final int SUCCESS = 0;

    public final int a;
    public final PendingIntent b;
    public final String c;

    public ConnectionResult(int errorCode, PendingIntent resolution, String message) {
        this.a = errorCode;
        this.b = resolution;
        this.c = message;
    }

    public boolean isSuccess() {
        return a == SUCCESS;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + a + ", resolution=" + b + ", message=" + c + "}";
    }
}
