// Stand-in for Play Core's queued completion listener: runs an OnCompleteListener on an executor.
package A0;

public final class h_2 {
    public final r0.a_2 a;
    public final c_2 b;

    public h_2(r0.a_2 executor, c_2 listener) {
        this.a = executor;
        this.b = listener;
    }

    /** Hands the completed task to the listener on the executor. */
    public void a(j_2 task) {
        a.execute(() -> b.c(task));
    }
}
