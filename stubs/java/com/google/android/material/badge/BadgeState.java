// Stand-in for com.google.android.material.badge.BadgeState: the values set on a badge and those in use.
package com.google.android.material.badge;

public class BadgeState {
    /** Values set by the app (overriding state). */
    public final State overridingState;

    /** Values the badge draws with (current state). */
    public final State currentState;

    public BadgeState(int defaultBackgroundColor) {
        this.overridingState = new State(defaultBackgroundColor);
        this.currentState = new State(defaultBackgroundColor);
    }

    /** The values a badge shows. */
    public static class State {
        /** Number meaning "no number": the badge is a plain dot. */
        public static final int BADGE_NUMBER_NONE = -1;

        /** Background colour. */
        public int backgroundColor;

        /** The number shown, or BADGE_NUMBER_NONE. */
        public int number = BADGE_NUMBER_NONE;

        /** Whether the badge is visible. */
        public boolean isVisible = true;

        public State(int backgroundColor) {
            this.backgroundColor = backgroundColor;
        }
    }
}
