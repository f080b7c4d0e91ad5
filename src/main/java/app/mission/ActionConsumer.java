/*
 * Handles a tap on a map item, using the action code given at construction. Code 0 reports the
 * item to the server through the shared AppState. Any other code plays a fade and a sound on the
 * main activity.
 */
package app.mission;

import android.animation.ObjectAnimator;

import com.belrorex.missionx.activities.MainActivity;
import com.belrorex.missionx.server.ServerUpdater;

import java.util.function.Consumer;

public final class ActionConsumer implements Consumer
{
    /**
     * Fixed at construction, and only 0 is told apart from every other value.
     */
    public final int action;
    public final MapItemStore owner;

    public ActionConsumer(MapItemStore owner, int action)
    {
        this.action = action;
        this.owner = owner;
    }

    /**
     * owner.state must be an AppState. Action 0 sends the item's objectId and itemType to the server; any
     * other value fades the content view from alpha 1 to 0 and calls play.
     */
    @Override
    public final void accept(Object that)
    {
        // The argument must be a MapItem, or this cast throws ClassCastException.
        MapItem item = (MapItem) that;
        switch(action) {
            case 0:
                ServerUpdater server = owner.state.serverManager.getUpdate();
                AppState game = owner.state;
                // Passes the room id, the own player's name, forRole and itemType, in that order.
                server.addItem(game.room.id, game.player.name, item.forRole, item.itemType);
                break;
            default:
                MainActivity currentActivity = owner.state.mainActivity;
                currentActivity.contentView.setBackgroundColor(currentActivity.getColor(2131100423));
                // Alpha is set back to 1 first, so a repeated tap restarts the fade from fully
                // opaque.
                currentActivity.contentView.setAlpha(1.f);
                ObjectAnimator animator = ObjectAnimator.ofFloat(currentActivity.contentView, "alpha", 1.f, 0.f);
                animator.setDuration(500000L);
                animator.start();
                // The animator runs on its own once started, so the sound begins together with the
                // fade.
                currentActivity.mission.notifier.play(2131886080);
                break;
        }
    }
}
