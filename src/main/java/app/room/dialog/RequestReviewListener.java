package app.room.dialog;

import A0.h_2;
import A0.j_2;

import callbacks.TaskCallback;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.api.Status;
import com.belrorex.missionx.activities.MainActivity;

import e1.i_2;
import e1.l_2;

import app.listeners.A_2;

import java.util.Locale;

/**
 * On click, asks for an in-app review and, when the request task completes, hands the result to
 * ReviewCompleteListener; the presenter's view is then closed whatever the outcome.
 */
public final class RequestReviewListener implements View.OnClickListener{

    public final A_2 presenter;
    public final Activity activity;


    public RequestReviewListener(A_2 presenter, MainActivity activity) {
        this.presenter = presenter;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        A_2 manager=presenter;
        Activity mainActivity=activity;

        // Falls back to the activity itself when no application context is available, so the
        // review client always gets a non-null context.
        Context context = mainActivity.getApplicationContext();
        if (context == null) {
            context = mainActivity;
        }
        Object[] objectArr = new Object[1];
        A_2 reviewManager= new A_2(new d1.f_2(context));
        d1.f_2 reviewClient=(d1.f_2)reviewManager.b;
        objectArr[0] = reviewClient.b;
        d1.f_2.c.a("requestInAppReview (%s)", objectArr);
        j_2 completedReviewTask;
        // With no service connection, the request fails at once: the task is completed with a
        // review exception carrying error code -1 rather than waiting on a service.
        if (reviewClient.a == null) {
            e1.f_2 playCoreLogger = d1.f_2.c;
            Object[] objectArr2 = new Object[0];
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", e1.f_2.b(playCoreLogger.b, "Play Store app is either not installed or not the official version", objectArr2));
            }
            // The error text appends a name and a reference anchor only when code -1 has an entry
            // in the lookup maps; otherwise the detail part is empty.
            String format = String.format(Locale.getDefault(), "Review Error(%d): %s", new Object[]{Integer.valueOf(-1), !f1.a_2.a.containsKey(-1) ? "" : ((String) f1.a_2.a.get(-1)) + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" + ((String) f1.a_2.b.get(-1)) + ")"});
            Status status = new Status(-1, format, null, null);
            d1.a_2 reviewException = new d1.a_2(status);
            j_2 reviewTask = new j_2();
            reviewTask.e(reviewException);
            completedReviewTask = reviewTask;
        } else {
            A0.f_2 taskCompletionSource = new A0.f_2();
            l_2 reviewServiceConnection = reviewClient.a;
            i_2 reviewRunnable = new i_2(reviewClient, taskCompletionSource, taskCompletionSource, 2);
            Object obj = reviewServiceConnection.f;
            // The completion source is registered under the connection's lock before the bind is
            // counted, so a completion cannot arrive for an untracked source.
            synchronized (obj) {
                reviewServiceConnection.e.add(taskCompletionSource);
                taskCompletionSource.a.a(new A_2(reviewServiceConnection, 21, taskCompletionSource));
            }
            synchronized (obj) {
                // A count already above zero means an earlier request bound the service, so only a
                // debug line is written.
                if (reviewServiceConnection.k.getAndIncrement() > 0) {
                    e1.f_2 playCoreLogger2 = reviewServiceConnection.b;
                    Object[] objectArr2 = new Object[0];
                    if (Log.isLoggable("PlayCore", 3)) {
                        Log.d("PlayCore", e1.f_2.b(playCoreLogger2.b, "Already connected to the service.", objectArr2));
                    }
                }
            }
            i_2 reviewRunnable2 = new i_2(reviewServiceConnection, taskCompletionSource, reviewRunnable, 0);
            // The actual request runs on the connection's own handler, not on the click thread.
            reviewServiceConnection.a().post(reviewRunnable2);
            completedReviewTask = taskCompletionSource.a;
        }
        // Listeners are attached after the task may already be complete; h() is called afterwards
        // to dispatch to them.
        completedReviewTask.a(new ReviewCompleteListener(reviewManager,mainActivity));
        TaskCallback dialogTaskCallback = new TaskCallback( 1);
        r0.a_2 executor = A0.g_2.a;
        h_2 dispatch = new h_2(executor, dialogTaskCallback);
        completedReviewTask.b.d(dispatch);
        completedReviewTask.h();

        com.google.android.material.datepicker.d_2 view = (com.google.android.material.datepicker.d_2) manager.b;
        // Closes the presenter's view right away, without waiting for the review result.
        view.a();
    }
}
