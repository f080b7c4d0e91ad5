// Stand-in for a library error reporter: logs an object that reached a path it must not reach.
package app.error;

import android.util.Log;

public final class ErrorHelper {
    private static final String TAG = "ErrorHelper";

    private ErrorHelper() {
    }

    public static void report(Object problem) {
        if (problem instanceof Throwable) {
            Log.e(TAG, "Reported error", (Throwable) problem);
        } else {
            Log.e(TAG, "Reported problem: " + problem);
        }
    }
}
