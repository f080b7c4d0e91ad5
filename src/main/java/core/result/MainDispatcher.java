/*
 * Builds one shared instance when the class loads, from TaskConfig(3, null) and the main-thread
 * Looper; each instance exposes only its config.
 */
package core.result;

import android.os.Looper;

import tasks.TaskConfig;

public final class MainDispatcher {

    public static final MainDispatcher INSTANCE;
    public final TaskConfig config;

    static {
        TaskConfig taskConfig = new TaskConfig(3, null);
        Looper mainLooper = Looper.getMainLooper();
        INSTANCE = new MainDispatcher(taskConfig, mainLooper);
    }

    public MainDispatcher(TaskConfig taskConfig, Looper looper) {
        this.config = taskConfig;
    }

}
