// Stand-in for Play Core's service-connection manager: tracks pending requests and owns a
// background handler. No Play Store service exists here, so nothing ever gets bound.
package e1;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class l_2 {
    public final Context d;
    public final f_2 b;
    public final String c;
    /** Completion sources of requests still waiting for the service. */
    public final List<A0.f_2> e = new ArrayList<>();
    /** Guards e and k. */
    public final Object f = new Object();
    /** Number of callers currently using the connection. */
    public final AtomicInteger k = new AtomicInteger();

    private Handler handler;

    public l_2(Context context, f_2 logger, String serviceName) {
        this.d = context;
        this.b = logger;
        this.c = serviceName;
    }

    /** The handler requests run on, backed by a thread named after the service. */
    public Handler a() {
        synchronized (f) {
            if (handler == null) {
                HandlerThread thread = new HandlerThread(c, 10);
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            return handler;
        }
    }
}
