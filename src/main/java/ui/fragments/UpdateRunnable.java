/*
 * Runs on GameFragment's handler to change its views, chosen by type. Type 1 hides the expand
 * button. Any type other than 0 or 1 refreshes the player list and rewrites the count text, such
 * as "0/4" for four players.
 */
package ui.fragments;

import android.view.View;
import android.widget.TextView;

import app.mission.AppState;

public final class UpdateRunnable implements Runnable {
    public final int type;
    public final GameFragment owner;

    public UpdateRunnable(GameFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        GameFragment fragment = this.owner;
        switch (type) {
            case 0:
                // Type 0 shows the expand button and syncs its icon to the started flag.
                fragment.expandButton.setVisibility(View.VISIBLE);
                fragment.updateButton(fragment.state.started);
                return;
            case 1:
                fragment.expandButton.setVisibility(View.GONE);
                return;
            default:
                {
                    // Calling the adapter's observable directly is what notifyDataSetChanged does,
                    // so every row is rebound.
                    fragment.adapter.mObservable.notifyChanged();
                    TextView textView = fragment.countText;
                    // countText stays null until onCreateView, so a task posted earlier skips the
                    // text update.
                    if (textView != null) {
                        AppState appState = fragment.state;
                        int playerCount = appState.session.getPlayerCount();
                        textView.setText("0/" + playerCount);
                    }
                    return;
                }
        }
    }
}
