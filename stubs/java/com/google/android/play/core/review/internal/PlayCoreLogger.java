// Stand-in for Play Core's logger: prefixes and formats messages logged under the "PlayCore" tag.
package com.google.android.play.core.review.internal;

import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;
import java.util.Locale;

public final class PlayCoreLogger {
    public static final String TAG = "PlayCore";

    /** Prefix put in front of every message: the logging component's name. */
    public final String prefix;

    public PlayCoreLogger(String name) {
        this.prefix = name;
    }

    /** Formats fmt with args (keeping the raw text if it does not format) behind the prefix. */
    public static String format(String prefix, String fmt, Object[] args) {
        String message = fmt;
        if (args != null && args.length > 0) {
            try {
                message = String.format(Locale.US, fmt, args);
            } catch (IllegalFormatException e) {
                Log.e(TAG, "Unable to format " + fmt, e);
                message = fmt + " " + Arrays.toString(args);
            }
        }
        return prefix + " : " + message;
    }

    /** Logs at info level. */
    public void info(String fmt, Object... args) {
        if (Log.isLoggable(TAG, Log.INFO)) {
            Log.i(TAG, format(prefix, fmt, args));
        }
    }
}
