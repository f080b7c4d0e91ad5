// Stand-in for Play Core's Task: a result or failure delivered once to queued listeners.
package com.google.android.play.core.tasks;


public final class Task {
    /** Listeners waiting for completion. */
    public final ListenerQueue listenerQueue = new ListenerQueue();

    private final Object lock = new Object();
    private boolean complete;
    private Object result;
    private Exception exception;

    /** The listener runs on the main thread once the task is complete. */
    public Task addOnCompleteListener(OnCompleteListener listener) {
        listenerQueue.add(new QueuedListener(TaskExecutors.MAIN_THREAD, listener));
        flushIfComplete();
        return this;
    }

    /** The failure, or null while incomplete or when successful. */
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /** Throws while incomplete, or wraps the failure when the task failed. */
    public Object getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                // This stub throws a plain RuntimeException. Play Core throws
                // RuntimeExecutionException, so code catching that type misses this failure.
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    /** Completes the task with a failure. */
    public void setException(Exception failure) {
        if (failure == null) {
            throw new NullPointerException("Exception must not be null");
        }
        if (!complete(null, failure)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** Completes the task successfully. */
    public void setResult(Object value) {
        if (!complete(value, null)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** Flushes the listener queue when the task is complete; otherwise listeners keep waiting. */
    public void flushIfComplete() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        listenerQueue.flush(this);
    }

    /** Completes the task once; returns false when it was already complete. */
    boolean complete(Object value, Exception failure) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = failure;
        }
        flushIfComplete();
        return true;
    }
}
