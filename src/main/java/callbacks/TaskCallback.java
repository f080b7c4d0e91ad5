package callbacks;

import android.util.Log;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;

/**
 * Notes how a step of the rate prompt ended: 1 the review request, 2 and 3 the review flow.
 */
public final class TaskCallback implements OnCompleteListener {
    public final int code;

    public TaskCallback(int code) {
        this.code = code;
    }

    @Override
    public final void onComplete(Task task) {
        String outcome = task.isSuccessful() ? "done" : String.valueOf(task.getException());
        // Codes 2 and 3 both log as the review flow. A failed step logs its exception in place of
        // "done".
        Log.i("review", (code == 1 ? "review request: " : "review flow: ") + outcome);
    }
}
