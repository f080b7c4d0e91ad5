// Stand-in for Play Core's TaskExecutors: MAIN_THREAD runs listeners on the main thread.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class TaskExecutors implements Executor {
    /** Executor that posts every command to the main Looper. */
    public static final Executor MAIN_THREAD = new TaskExecutors();

    private final Handler handler = new Handler(Looper.getMainLooper());

    private TaskExecutors() {
    }

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
