// Stand-in for Play Core's ReviewException: a review failure carrying its Status.
package com.google.android.play.core.review;

import com.google.android.gms.common.api.Status;

public final class ReviewException extends Exception {
    private static final long serialVersionUID = 1L;

    public final Status status;

    public ReviewException(Status status) {
        super(status.statusCode + ": " + (status.statusMessage == null ? "" : status.statusMessage));
        this.status = status;
    }

    /** The review error code (see ReviewErrorCodes). */
    public int getErrorCode() {
        return status.statusCode;
    }
}
