// Stand-in for Play Core's review service client (ReviewService).
package com.google.android.play.core.review.internal;

import android.content.Context;


public final class ReviewServiceClient {
    public static final PlayCoreLogger LOGGER = new PlayCoreLogger("ReviewService");

    /**
     * Connection to the Play Store's review service. This device has no Play Store app, so there is
     * nothing to bind to and the connection is always null.
     */
    public final ServiceConnectionManager connection;
    /** Package name of the app asking for the review. */
    public final String packageName;

    public ReviewServiceClient(Context context) {
        this.packageName = context.getPackageName();
        this.connection = null;
    }
}
