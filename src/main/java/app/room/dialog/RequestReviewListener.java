/*
 * Click handler that requests an in-app review through the Play Core review client and then
 * dismisses the presenter's message dialog. If the review client has no service connection, it
 * makes a task that has already failed. Otherwise it queues a request on the connection's handler
 * and uses the pending task. Either way, a ReviewCompleteListener and a main-thread TaskCallback
 * are attached, and the dialog is dismissed without waiting for the result.
 */
package app.room.dialog;

import com.google.android.play.core.review.ReviewException;
import com.google.android.play.core.review.internal.PlayCoreLogger;
import com.google.android.play.core.review.internal.ReviewErrorCodes;
import com.google.android.play.core.review.internal.ReviewServiceClient;
import com.google.android.play.core.review.internal.ServiceConnectionManager;
import com.google.android.play.core.review.internal.ServiceRequest;
import com.google.android.play.core.tasks.QueuedListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskCompletionSource;
import com.google.android.play.core.tasks.TaskExecutors;

import callbacks.TaskCallback;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.api.Status;
import com.belrorex.missionx.activities.MainActivity;

import app.listeners.AppPreferences;
import app.messaging.MessageDialog;

import java.util.Locale;
import java.util.concurrent.Executor;

public final class RequestReviewListener implements View.OnClickListener{

    /**
     * Its target is cast to MessageDialog and dismissed at the end of onClick.
     */
    public final AppPreferences presenter;
    public final Activity activity;


    public RequestReviewListener(AppPreferences presenter, MainActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Falls back to the activity itself when the application context is null.
        Context context = activity.getApplicationContext();
        if (context == null) {
            context = activity;
        }
        // Each click builds a new client wrapped in an AppPreferences. The wrapper is later passed
        // to ReviewCompleteListener, which launches the flow through it.
        AppPreferences reviewManager= new AppPreferences(new ReviewServiceClient(context));
        ReviewServiceClient reviewClient=(ReviewServiceClient)reviewManager.target;
        ReviewServiceClient.LOGGER.info("requestInAppReview (%s)", reviewClient.packageName);
        Task completedReviewTask;
        // A null connection becomes a task failed with error code -1 instead of a thrown
        // exception.
        if (reviewClient.connection == null) {
            PlayCoreLogger playCoreLogger = ReviewServiceClient.LOGGER;
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e("PlayCore", PlayCoreLogger.format(playCoreLogger.prefix, "Play Store app is either not installed or not the official version", new Object[0]));
            }
            // Gives "Review Error(-1): " followed by the known text and reference name for -1, or
            // nothing after the colon if ReviewErrorCodes has no entry for it.
            String format = String.format(Locale.getDefault(), "Review Error(%d): %s", new Object[]{Integer.valueOf(-1), !ReviewErrorCodes.MESSAGES.containsKey(-1) ? "" : ReviewErrorCodes.MESSAGES.get(-1) + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" + ReviewErrorCodes.NAMES.get(-1) + ")"});
            Status status = new Status(-1, format, null, null);
            ReviewException reviewException = new ReviewException(status);
            Task reviewTask = new Task();
            reviewTask.setException(reviewException);
            completedReviewTask = reviewTask;
        } else {
            // The completion source is passed twice to the request, and its task is what the
            // listeners below wait on.
            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
            ServiceConnectionManager reviewServiceConnection = reviewClient.connection;
            ServiceRequest reviewRunnable = new ServiceRequest(reviewClient, taskCompletionSource, taskCompletionSource, 2);
            Object obj = reviewServiceConnection.lock;
            // The source joins pendingSources, and its completion listener is attached, while the
            // connection's lock is held.
            synchronized (obj) {
                reviewServiceConnection.pendingSources.add(taskCompletionSource);
                taskCompletionSource.task.addOnCompleteListener(new AppPreferences(reviewServiceConnection, 21, taskCompletionSource));
            }
            synchronized (obj) {
                // users counts requests. A count already above 0 only logs that the service is
                // connected; the request is still posted.
                if (reviewServiceConnection.users.getAndIncrement() > 0) {
                    PlayCoreLogger playCoreLogger2 = reviewServiceConnection.logger;
                    if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                        Log.d("PlayCore", PlayCoreLogger.format(playCoreLogger2.prefix, "Already connected to the service.", new Object[0]));
                    }
                }
            }
            // The request is posted to the connection's handler, so the task returned here may
            // still be pending.
            ServiceRequest reviewRunnable2 = new ServiceRequest(reviewServiceConnection, taskCompletionSource, reviewRunnable, 0);
            reviewServiceConnection.getHandler().post(reviewRunnable2);
            completedReviewTask = taskCompletionSource.task;
        }
        // Listeners are attached after the task may already be complete; flushIfComplete() is
        // called afterwards to dispatch to them.
        completedReviewTask.addOnCompleteListener(new ReviewCompleteListener(reviewManager,activity));
        // Wrapping the callback in a QueuedListener makes it run on the main thread.
        // flushIfComplete delivers at once if the task has already finished, as it has in the
        // failed branch.
        TaskCallback dialogTaskCallback = new TaskCallback( 1);
        Executor executor = TaskExecutors.MAIN_THREAD;
        QueuedListener dispatch = new QueuedListener(executor, dialogTaskCallback);
        completedReviewTask.listenerQueue.add(dispatch);
        completedReviewTask.flushIfComplete();

        // A presenter.target that is not a MessageDialog makes this cast throw ClassCastException.
        MessageDialog view = (MessageDialog) presenter.target;
        view.dismiss();
    }
}
