// Stand-in for Play Core's Task: a result or failure delivered once to queued listeners.
package A0;

public final class j_2 {
    /** Listeners waiting for completion. */
    public final i_2 b = new i_2();

    private final Object lock = new Object();
    private boolean complete;
    private Object result;
    private Exception exception;

    /** addOnCompleteListener: the listener runs on the main thread once the task is complete. */
    public j_2 a(c_2 listener) {
        b.d(new h_2(g_2.a, listener));
        h();
        return this;
    }

    /** getException: the failure, or null while incomplete or when successful. */
    public Exception b() {
        synchronized (lock) {
            return exception;
        }
    }

    /** getResult: throws while incomplete, or wraps the failure when the task failed. */
    public Object c() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    /** isSuccessful. */
    public boolean d() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    /** setException: completes the task with a failure. */
    public void e(Exception failure) {
        if (failure == null) {
            throw new NullPointerException("Exception must not be null");
        }
        if (!j(null, failure)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** setResult: completes the task successfully. */
    public void f(Object value) {
        if (!j(value, null)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** Flushes the listener queue when the task is complete; otherwise listeners keep waiting. */
    public void h() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        b.a(this);
    }

    /** Completes the task once; returns false when it was already complete. */
    boolean j(Object value, Exception failure) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = failure;
        }
        h();
        return true;
    }
}
