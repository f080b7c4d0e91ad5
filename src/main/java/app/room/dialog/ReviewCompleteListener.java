/*
 * Handles the result of a review-info task. On success it asks the presenter to launch the review
 * flow for the activity and attaches two TaskCallbacks to the flow's task, the second dispatched
 * on the main thread. On failure, or if anything inside throws, it only logs a message under the
 * "review" tag.
 */
package app.room.dialog;

import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.QueuedListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;

import callbacks.TaskCallback;

import android.app.Activity;
import android.util.Log;

import java.util.concurrent.Executor;
import app.listeners.AppPreferences;

public final class ReviewCompleteListener implements OnCompleteListener {

    public final AppPreferences presenter;
    public final Activity activity;

    public ReviewCompleteListener(AppPreferences presenter,Activity activity) {
        this.presenter = presenter;
        this.activity=activity;
    }

    @Override
    public final void onComplete(Task reviewTask) {
        try {
            if (reviewTask.isSuccessful()) {
                // The result is cast to ReviewInfo; a wrong type, or a failure inside
                // launchReviewFlow, goes to the catch below.
                Task launchReviewFlow = presenter.launchReviewFlow(activity, (ReviewInfo) reviewTask.getResult());
                launchReviewFlow.addOnCompleteListener(new TaskCallback(2));
                TaskCallback taskCallback = new TaskCallback( 3);
                Executor mainThreadExecutor = TaskExecutors.MAIN_THREAD;
                launchReviewFlow.listenerQueue.add(new QueuedListener(mainThreadExecutor, taskCallback));
                // Delivers the queued main-thread callback at once if the flow task has already
                // finished.
                launchReviewFlow.flushIfComplete();
            } else {
                // An exception that is not a ReviewException fails this cast, and the catch logs
                // that instead.
                Log.i("review", ((ReviewException) reviewTask.getException()).getMessage());
            }
        } catch (Exception e) {
            Log.i("review", e.getMessage());
        }
    }
}
