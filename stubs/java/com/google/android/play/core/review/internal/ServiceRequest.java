// Stand-in for Play Core's service-request runnable. Code 0 "binds" the connection and then runs
// the request; code 2 is the review request, which fails because no review service is bound.
package com.google.android.play.core.review.internal;

import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.tasks.TaskCompletionSource;

public final class ServiceRequest implements Runnable {
    public final Object target;
    public final TaskCompletionSource source;
    public final Object arg;
    public final int code;

    public ServiceRequest(Object target, TaskCompletionSource source, Object arg, int code) {
        this.target = target;
        this.source = source;
        this.arg = arg;
        this.code = code;
    }

    @Override
    public void run() {
        switch (code) {
            case 0: {
                ServiceConnectionManager connection = (ServiceConnectionManager) target;
                connection.logger.info("Initiate binding to the service.");
                ((Runnable) arg).run();
                break;
            }
            case 2: {
                ReviewServiceClient.LOGGER.info("Review service is not bound; failing the request.");
                int code = -100;
                com.google.android.gms.common.api.Status status =
                        new com.google.android.gms.common.api.Status(code, ReviewErrorCodes.errorText(code), null, null);
                source.trySetException(new ReviewException(status));
                break;
            }
            default:
                throw new IllegalStateException("Unknown request code " + code);
        }
    }
}
