// Stand-in for a library view owner that keeps a badge positioned over its scrolling view.
package app.scroll;

import android.view.View;

import app.badge.BadgeIndicator;

public class ScrollHost {
    public final View scrollView;
    /** Badge shown over the view, or null when there is none. */
    public BadgeIndicator badge;

    public ScrollHost(View scrollView) {
        this.scrollView = scrollView;
    }
}
