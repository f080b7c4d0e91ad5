// Stand-in for Play Core's service-connection manager: tracks pending requests and owns a
// background handler. No Play Store service exists here, so nothing ever gets bound.
package com.google.android.play.core.review.internal;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import com.google.android.play.core.tasks.TaskCompletionSource;

public final class ServiceConnectionManager {
    public final Context context;
    public final PlayCoreLogger logger;
    public final String serviceName;
    /** Completion sources of requests still waiting for the service. */
    public final List<TaskCompletionSource> pendingSources = new ArrayList<>();
    /** Guards pendingSources and users. */
    public final Object lock = new Object();
    /** Number of callers currently using the connection. */
    public final AtomicInteger users = new AtomicInteger();

    private Handler handler;

    public ServiceConnectionManager(Context context, PlayCoreLogger logger, String serviceName) {
        this.context = context;
        this.logger = logger;
        this.serviceName = serviceName;
    }

    /** The handler requests run on, backed by a thread named after the service. */
    public Handler getHandler() {
        synchronized (lock) {
            if (handler == null) {
                HandlerThread thread = new HandlerThread(serviceName, 10);
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            return handler;
        }
    }
}
