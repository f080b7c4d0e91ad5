package observers;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.belrorex.missionx.activities.MainActivity;

/**
 * Keyboard listener of the game screen (kind 4): while the soft keyboard takes the lower part of
 * the window, the bottom navigation is hidden.
 */
public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public LayoutListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        // kind is not checked. target has to be a MainActivity or the cast throws.
        MainActivity activity = (MainActivity) target;
        View root = activity.rootView.getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getHeight();
        // More than a seventh of the window covered counts as the keyboard being up.
        boolean keyboardUp = height > 0 && height - visible.bottom > height / 7;
        activity.bottomNav.setVisibility(keyboardUp ? View.GONE : View.VISIBLE);
    }
}
