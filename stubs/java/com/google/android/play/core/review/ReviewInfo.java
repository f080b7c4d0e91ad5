// Stand-in for Play Core's ReviewInfo: what a review request returns to launch the review flow.
package com.google.android.play.core.review;

import android.app.PendingIntent;


public final class ReviewInfo {
    public final PendingIntent pendingIntent;
    public final boolean isNoOp;

    public ReviewInfo(PendingIntent pendingIntent, boolean isNoOp) {
        this.pendingIntent = pendingIntent;
        this.isNoOp = isNoOp;
    }
}
