// Stand-in for Play Core's TaskCompletionSource: the producer side of a task (A0.j_2).
package A0;

public final class f_2 {
    public final j_2 a = new j_2();

    /** trySetException: returns false when the task was already complete. */
    public boolean c(Exception failure) {
        return a.j(null, failure);
    }
}
