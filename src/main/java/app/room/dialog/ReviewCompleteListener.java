package app.room.dialog;

import A0.h_2;
import A0.j_2;

import callbacks.TaskCallback;

import android.app.Activity;
import android.util.Log;

import app.listeners.A_2;

/**
 * Receives the finished review request and, on success, launches the review flow on the activity.
 */
public final class ReviewCompleteListener implements A0.c_2 {

    public final A_2 presenter;
    public final Activity activity;

    public ReviewCompleteListener(A_2 presenter,Activity activity) {
        this.presenter = presenter;
        this.activity=activity;
    }

    @Override
    public final void c(j_2 reviewTask) {
        A_2 manager=presenter;
        Activity activity=this.activity;
        try {
            if (reviewTask.d()) {
                j_2 launchReviewFlow = manager.y(activity, (d1.b_2) reviewTask.c());
                launchReviewFlow.a(new TaskCallback(2));
                TaskCallback taskCallback = new TaskCallback( 3);
                r0.a_2 mainThreadExecutor = A0.g_2.a;
                launchReviewFlow.b.d(new h_2(mainThreadExecutor, taskCallback));
                launchReviewFlow.h();
            } else {
                // On failure the result is logged as the review exception's message and nothing is
                // shown to the user.
                Log.i("review", ((d1.a_2) reviewTask.b()).getMessage());
            }
        } catch (Exception e) {
            Log.i("review", e.getMessage());
        }
    }
}
