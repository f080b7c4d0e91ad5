// Stand-in for Play Core's TaskExecutors: A0.g_2.a runs listeners on the main thread.
package A0;

import android.os.Handler;
import android.os.Looper;

public final class g_2 implements r0.a_2 {
    /** Executor that posts every command to the main Looper. */
    public static final r0.a_2 a = new g_2();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private g_2() {
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
