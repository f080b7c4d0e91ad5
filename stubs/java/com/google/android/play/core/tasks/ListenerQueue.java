// Stand-in for Play Core's task listener queue: holds h_2 listeners until the task completes.
package A0;

import java.util.ArrayDeque;

public final class i_2 {
    private final Object lock = new Object();
    private final ArrayDeque<h_2> queue = new ArrayDeque<>();

    /** Queues a listener; it runs on the next flush after the task has completed. */
    public void d(h_2 listener) {
        synchronized (lock) {
            queue.add(listener);
        }
    }

    /** Dispatches and removes every queued listener, so each runs exactly once. */
    public void a(j_2 task) {
        while (true) {
            h_2 next;
            synchronized (lock) {
                next = queue.poll();
            }
            if (next == null) {
                return;
            }
            next.a(task);
        }
    }
}
