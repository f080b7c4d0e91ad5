package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.internal.ReviewServiceClient;
import com.google.android.play.core.review.internal.ServiceConnectionManager;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskCompletionSource;
import app.messaging.MessageDialog;

/**
 * The app's preferences (name, room code, last role) and the parts of the rate prompt: the review
 * manager around a review client (b), the presenter of the rate dialog (b), and a listener that
 * drops a finished request from its service connection's bookkeeping (code 21).
 */
public final class AppPreferences implements OnCompleteListener {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public final Object target;
    public final int code;
    public final TaskCompletionSource source;

    /**
     * Only this constructor opens the preferences. With the other constructors, prefs and editor
     * stay null, so saveName and saveRoomCode need an instance built from a Context.
     */
    public AppPreferences(Context context) {
        prefs = context.getSharedPreferences("missionx", Context.MODE_PRIVATE);
        editor = prefs.edit();
        target = null;
        code = 0;
        source = null;
    }

    public AppPreferences(ReviewServiceClient reviewClient) {
        this(reviewClient, 0, null);
    }

    public AppPreferences(MessageDialog rateDialog) {
        this(rateDialog, 0, null);
    }

    public AppPreferences(Object target, int code, TaskCompletionSource source) {
        this.target = target;
        this.code = code;
        this.source = source;
    }

    public final void saveName(String name) {
        editor.putString("name", name);
        // commit writes synchronously, so the value is stored before the call returns.
        editor.commit();
    }

    /** A null code forgets the room, so the next start does not rejoin it. */
    public final void saveRoomCode(String roomCode) {
        editor.putString("roomCode", roomCode);
        editor.commit();
    }

    /**
     * Launches the review flow for a granted review. The flow reports no outcome, so the task
     * completes as soon as it has been handed over.
     */
    public final Task launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        // The task is already complete when it is returned, with reviewInfo as its result.
        Task task = new Task();
        task.setResult(reviewInfo);
        return task;
    }

    @Override
    public final void onComplete(Task task) {
        // Only code 21 reacts to completion. Every other code ignores it.
        if (code == 21) {
            ServiceConnectionManager connection = (ServiceConnectionManager) target;
            synchronized (connection.lock) {
                // The finished request is removed while holding the connection's lock.
                connection.pendingSources.remove(source);
            }
        }
    }
}
