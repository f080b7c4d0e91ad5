package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.material.datepicker.d_2;

/**
 * The app's preferences (name, room code, last role) and the parts of the rate prompt: the review
 * manager around a review client (b), the presenter of the rate dialog (b), and a listener that
 * drops a finished request from its service connection's bookkeeping (code 21).
 */
public final class A_2 implements A0.c_2 {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public final Object b;
    public final int code;
    public final A0.f_2 source;

    public A_2(Context context) {
        prefs = context.getSharedPreferences("missionx", Context.MODE_PRIVATE);
        editor = prefs.edit();
        b = null;
        code = 0;
        source = null;
    }

    public A_2(d1.f_2 reviewClient) {
        this(reviewClient, 0, null);
    }

    public A_2(d_2 rateDialog) {
        this(rateDialog, 0, null);
    }

    public A_2(Object target, int code, A0.f_2 source) {
        this.b = target;
        this.code = code;
        this.source = source;
    }

    public final void saveName(String name) {
        editor.putString("name", name);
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
    public final A0.j_2 y(Activity activity, d1.b_2 reviewInfo) {
        A0.j_2 task = new A0.j_2();
        task.f(reviewInfo);
        return task;
    }

    @Override
    public final void c(A0.j_2 task) {
        if (code == 21) {
            e1.l_2 connection = (e1.l_2) b;
            synchronized (connection.f) {
                connection.e.remove(source);
            }
        }
    }
}
