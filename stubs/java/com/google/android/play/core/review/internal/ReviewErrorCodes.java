// Stand-in for Play Core's review error tables (ReviewErrorCode): messages and constant names.
package com.google.android.play.core.review.internal;

import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class ReviewErrorCodes {
    /** Error code -> human-readable message. */
    public static final Map<Integer, String> MESSAGES;
    /** Error code -> ReviewErrorCode constant name. */
    public static final Map<Integer, String> NAMES;

    static {
        Map<Integer, String> messages = new HashMap<>();
        Map<Integer, String> names = new HashMap<>();
        put(messages, names, 0, "NO_ERROR", "No error occurred.");
        put(messages, names, -1, "PLAY_STORE_NOT_FOUND",
                "The Play Store app is either not installed or not the official version.");
        put(messages, names, -2, "INVALID_REQUEST", "The request is invalid.");
        put(messages, names, -100, "INTERNAL_ERROR",
                "Unknown error processing the request. Retry with an exponential backoff.");
        MESSAGES = Collections.unmodifiableMap(messages);
        NAMES = Collections.unmodifiableMap(names);
    }

    private ReviewErrorCodes() {
    }

    private static void put(Map<Integer, String> messages, Map<Integer, String> names, int code,
            String name, String message) {
        messages.put(code, message);
        names.put(code, name);
    }

    /** Builds the "Review Error(code): message (reference)" text used for review failures. */
    public static String errorText(int code) {
        String detail = MESSAGES.containsKey(code)
                ? MESSAGES.get(code) + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" + NAMES.get(code) + ")"
                : "";
        return String.format(Locale.getDefault(), "Review Error(%d): %s", code, detail);
    }
}
