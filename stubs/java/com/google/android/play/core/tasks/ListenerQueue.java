// Stand-in for Play Core's task listener queue: holds queued listeners until the task completes.
package com.google.android.play.core.tasks;

import java.util.ArrayDeque;

public final class ListenerQueue {
    private final Object lock = new Object();
    private final ArrayDeque<QueuedListener> queue = new ArrayDeque<>();

    /** Queues a listener; it runs on the next flush after the task has completed. */
    public void add(QueuedListener listener) {
        synchronized (lock) {
            queue.add(listener);
        }
    }

    /** Dispatches and removes every queued listener, so each runs exactly once. */
    public void flush(Task task) {
        while (true) {
            QueuedListener next;
            synchronized (lock) {
                next = queue.poll();
            }
            if (next == null) {
                return;
            }
            next.dispatch(task);
        }
    }
}
