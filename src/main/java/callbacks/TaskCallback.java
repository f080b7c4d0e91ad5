package callbacks;

import android.util.Log;

/**
 * Notes how a step of the rate prompt ended: 1 the review request, 2 and 3 the review flow.
 */
public final class TaskCallback implements A0.c_2 {
    public final int code;

    public TaskCallback(int code) {
        this.code = code;
    }

    @Override
    public final void c(A0.j_2 task) {
        String outcome = task.d() ? "done" : String.valueOf(task.b());
        Log.i("review", (code == 1 ? "review request: " : "review flow: ") + outcome);
    }
}
