/*
 * Handles focus changes for three owners picked by kind. Kind 0 forwards the event to a search
 * view's own query focus listener, kind 1 saves the name typed on the start screen to preferences,
 * and any other kind saves the config screen's name field when it loses focus.
 */
package app.listeners;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import app.mission.MapPlayer;
import com.belrorex.missionx.activities.StartActivity;
import ui.fragments.ConfigFragment;

public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final Object target;

    public final int kind;

    public FocusChangeDispatcher(int kind, Object obj) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (kind) {
            case 0:
                SearchView srch = (SearchView) target;
                android.view.View.OnFocusChangeListener l = srch.mOnQueryTextFocusChangeListener;
                if (l != null)
                {
                    // Passes the search view itself, not the inner view whose focus changed, as
                    // the event's source.
                    l.onFocusChange(srch, hasFocus);
                    return;
                }
                break;
            default:
                ConfigFragment confFrag =
                        (ConfigFragment) target;
                // Saves only on focus loss, writing the typed name into the shared player before
                // persisting team and name together.
                if (!hasFocus) {
                    confFrag.appState.player.name=confFrag.nameEdit.getText().toString();
                    MapPlayer mapPlayer = confFrag.appState.player;
                    confFrag.saveUserProfile(mapPlayer.team, mapPlayer.name);
                }
            break;
            case 1:
                StartActivity act =
                        (StartActivity) target;
                // Kind 1 saves on every focus change, gained or lost, and reaches preferences
                // through the application context.
                Context ctx=act.getApplicationContext();
                act.mission.getPreferences(ctx)
                        .saveName(act.nameInput.getText().toString());
                break;
        }

    }
}
