/*
 * Handles popup menu choices for two menus, picked by the action code. Code 0 is a player row menu
 * that lets the host kick that player. Any other code is the start screen menu, which opens web
 * pages or the app's store listing. context is cast to a different type in each branch, so it must
 * be an ActionClickListener for code 0 and a StartActivity otherwise.
 */
package app.mission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.listeners.ActionClickListener;

import com.belrorex.missionx.activities.StartActivity;
import com.belrorex.missionx.server.ServerUpdater;

public final class MenuClickListener implements PopupMenu.OnMenuItemClickListener
{
    public final int action;
    public final Object context;

    public MenuClickListener(int action, Object context)
    {
        this.action = action;
        this.context = context;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item)
    {
        // Stays true for the two web page items. The final else sets it false, so the store item
        // and any unknown id report the click as not handled.
        boolean handled = true;
        switch(action){
            case 0:
                // listener.target must be a PlayerViewHolder. Its state and player supply the host
                // check, the room id and the id of the player to kick.
                if(item.getItemId() == 2131362103){
                    ActionClickListener listener = (ActionClickListener) context;
                    AppState game = ((PlayerViewHolder) listener.target).state;
                    // Only the host may kick; for anyone else the click is consumed with no
                    // effect.
                    if(game.player.host){
                        ServerUpdater server = game.serverManager.getUpdate();
                        PlayerViewHolder holder = (PlayerViewHolder) listener.target;
                        server.kickPlayer(holder.player.id, holder.state.room.id);
                    }
                }
                // Code 0 reports every click as handled, whether or not an item matched.
                return true;
            default:
                if(item.getItemId() == 2131362247) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.game-site.example/datenschutz.html"));
                    ((StartActivity)context).startActivity(intent);
                } else if(item.getItemId() == 2131362094) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.game-site.example/spielanleitung.html"));
                    ((StartActivity)context).startActivity(intent);
                } else {
                    if(item.getItemId() == 2131362259) {
                        StartActivity activity = (StartActivity)context;
                        String packageName = activity.getPackageName();

                        // First tries the store app's market URI for this package. If no activity
                        // can open it, the catch opens the same package's store web page instead.
                        try {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(("market://details?id=" + packageName)));
                            if (!(((StartActivity)context).getApplicationContext() instanceof Activity)) {
                                intent.addFlags(268435456);
                            }

                            ((StartActivity)context).startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Intent fallback = new Intent("android.intent.action.VIEW", Uri.parse(("https://play.google.com/store/apps/details?id=" + packageName)));
                            if (!(activity.getApplicationContext() instanceof Activity)) {
                                fallback.addFlags(268435456);
                            }

                            activity.startActivity(fallback);
                        }
                    }
                    handled = false;
                }
                return handled;
        }
    }
}
