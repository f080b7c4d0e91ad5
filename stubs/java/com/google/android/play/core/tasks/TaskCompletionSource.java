// Stand-in for Play Core's TaskCompletionSource: the producer side of a task.
package com.google.android.play.core.tasks;


public final class TaskCompletionSource {
    public final Task task = new Task();

    /** Returns false when the task was already complete. */
    public boolean trySetException(Exception failure) {
        return task.complete(null, failure);
    }
}
