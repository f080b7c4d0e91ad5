// Stand-in for com.google.android.material.badge.BadgeState.State: the values a badge shows.
package E0;

public class b_2 {
    /** Number meaning "no number": the badge is a plain dot. */
    public static final int BADGE_NUMBER_NONE = -1;

    /** Background colour. */
    public int b;

    /** The number shown, or BADGE_NUMBER_NONE. */
    public int j = BADGE_NUMBER_NONE;

    /** Whether the badge is visible. */
    public boolean q = true;

    public b_2(int backgroundColor) {
        this.b = backgroundColor;
    }
}
