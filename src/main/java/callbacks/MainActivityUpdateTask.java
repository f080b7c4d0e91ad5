/*
 * Applies one update to the main activity, picked by an action code. Every branch touches views or
 * dialogs, so the task must run on the UI thread. Codes 0 and 1 show or hide the menu button, and
 * 2 refreshes the mission badge count. Codes 3 and 4 open message dialogs. Code 5 checks the
 * player's position against the mission boundary and against nearby map items. Any other code
 * reports how many map items are loaded. The boundary check keeps a joining flag on the activity,
 * so the server warning goes out once each time the player leaves the area.
 */
package callbacks;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;

import app.messaging.MessageDialog;
import com.belrorex.missionx.R;
import com.belrorex.missionx.activities.MainActivity;
import com.google.android.material.shape.MaterialShapeDrawable;

import com.google.android.material.badge.BadgeState;
import app.mission.MapItemStore;
import app.room.dialog.ChoiceDialogFragment;
import app.listeners.ActionClickListener;
import app.mission.MapItem;
import utils.AppUtils;

import java.util.Collection;
import java.util.Map;
import org.osmdroid.util.GeoPoint;

public final class MainActivityUpdateTask implements Runnable{
    public final MainActivity activity;
    public final int action;

    public MainActivityUpdateTask(MainActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (action){
            case 0:
                activity.menuButton.setVisibility(View.VISIBLE);
                break;
            case 1:
                activity.menuButton.setVisibility(View.GONE);
                break;
            case 2:
                /** Update mission badge **/
                activity.gameFlow = activity.bottomNav.menuView.badgeDrawables.get(R.id.missionMenu);
                if(activity.gameFlow != null){
                    // Both the overriding state and the current state get the red background so
                    // they stay in step. The shape is refilled and redrawn only when its fill
                    // differs.
                    int color = activity.getColor(R.color.red);
                    BadgeState badgeState = activity.gameFlow.state;
                    badgeState.overridingState.backgroundColor = color;
                    badgeState.currentState.backgroundColor = color;
                    ColorStateList fillColor = ColorStateList.valueOf(badgeState.currentState.backgroundColor);
                    MaterialShapeDrawable shape = activity.gameFlow.shapeDrawable;
                    if(shape.drawableState.fillColor != fillColor){
                        shape.setFillColor(fillColor);
                        activity.gameFlow.invalidateSelf();
                    }
                    // The chat's scrollPosition is used as the count to display; zero hides the
                    // badge.
                    int remaining = activity.mission.chat.scrollPosition;

                    if(remaining == 0){
                        if(activity.gameFlow.isVisible()){
                            activity.gameFlow.state.overridingState.isVisible = false;
                            activity.gameFlow.state.currentState.isVisible = false;
                            activity.gameFlow.setVisible(false, false);
                        }
                    } else {
                        // The badge shows at most two digits
                        int count = Math.max(0, Math.min(remaining, 99));
                        BadgeState.State currentState = activity.gameFlow.state.currentState;
                        // A count of 150 is clamped to 99. The text width is marked dirty and the
                        // bounds are recomputed only when the number changes, so an unchanged
                        // count causes no redraw.
                        if(currentState.number != count){
                            activity.gameFlow.state.overridingState.number = count;
                            currentState.number = count;
                            activity.gameFlow.textDrawableHelper.textWidthDirty = true;
                            activity.gameFlow.onNumberUpdated();
                            activity.gameFlow.updateCenterAndBounds();
                            activity.gameFlow.invalidateSelf();
                        }
                        // Visibility is set after the number, so the badge appears with the new
                        // value. Both states are flagged so they match what is drawn.
                        if(!activity.gameFlow.isVisible()){
                            activity.gameFlow.state.overridingState.isVisible = true;
                            activity.gameFlow.state.currentState.isVisible = true;
                            activity.gameFlow.setVisible(true, false);
                        }
                    }
                }

                break;
            case 3:
                MessageDialog geoRequest = new MessageDialog(activity, activity, activity.getString(R.string.msg_missionx), activity.getString(R.string.msg_provide_options), activity.getString(R.string.action_cancel), 1);
                geoRequest.setPicture(activity.getDrawable(R.drawable.ic_locate));
                // The button goes to an ActionClickListener with code 9, given this task and the
                // dialog.
                geoRequest.setButtonListener(new ActionClickListener(this, 9, geoRequest));
                geoRequest.show();
                break;
            case 4:
                // The network dialog is skipped while the activity is not visible, so a failure in
                // the background shows nothing.
                if(activity.visible){
                    final MessageDialog networkRetry = new MessageDialog(activity, activity, activity.getString(R.string.msg_connect_start), activity.getString(R.string.msg_connect_details), activity.getString(R.string.msg_settings), 1);
                    networkRetry.setPicture(activity.getDrawable(R.drawable.ic_network));
                    networkRetry.setButtonListener(new ActionClickListener(this, 10, networkRetry));
                    networkRetry.show();
                }
                break;
            case 5:
                // osmdroid gives this distance in metres, from the player's location to the room
                // centre.
                double distance = activity.mission.player.location.distanceTo(activity.mission.room.center);
                // The boundary check fires when the player is farther from the mission centre than
                // half the diameter. For example, with a diameter of 200 the limit is 100. A diameter of
                // zero disables the check, and it applies only after the mission has started.
                if(distance > (activity.mission.room.diameter / 2 ) && activity.mission.room.diameter != 0 && activity.mission.started){
                    // The warning dialog is shown only for an activity that is neither finishing
                    // nor hidden.
                    if(!activity.isFinishing() && activity.visible){
                        ChoiceDialogFragment modal = activity.infoDialog;
                        // The dialog is shown only if it has no host or was not shown by itself.
                        // Repeated runs while the player stays outside therefore neither stack
                        // dialogs nor vibrate again.
                        if(modal.mHost == null || !modal.mShownByMe){
                            modal.show(activity.mFragments.getSupportFragmentManager(), "MapDialog");
                            // Five one-second segments alternate amplitude 255 and 0, giving three
                            // pulses. A repeat index of -1 plays the pattern once.
                            long[] timings = {1000L, 1000L, 1000L, 1000L, 1000L};
                            int[] amplitudes = {255, 0, 255, 0, 255};
                            ((Vibrator) activity.mission.notifier.context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VibrationEffect.createWaveform(timings, amplitudes, -1));
                        }
                    }
                    // joining is set after the server message is sent. It stays true while the
                    // player remains outside, so the warning goes out once per exit, and the else
                    // branch clears it on return.
                    if(!activity.joining){
                        activity.mission.serverManager.getUpdate().updateMessage(activity.getString(R.string.msg_mission_remind), activity.mission.player.name + " " + activity.getApplication().getString(R.string.msg_warning_pass_boundary), AppUtils.timestamp(), 3, activity.mission.room.id);
                        activity.joining = true;
                    }
                } else {
                    ChoiceDialogFragment modal = activity.infoDialog;
                    // Once the player is back inside, an open warning dialog is closed. Then the
                    // lobby or score page under it is refreshed, depending on which is selected.
                    if(modal.mHost != null && modal.mShownByMe){
                        modal.dismissInternal(false, false);
                        if (activity.bottomNav.getSelectedItemId() == R.id.main_page) {
                            activity.mission.lobby.listener.refresh();
                        } else if(activity.bottomNav.getSelectedItemId() == R.id.score_page){
                            activity.mission.picker.refresh();
                        }
                    }
                    activity.joining = false;
                }
                MapItemStore tracker = activity.mission.itemStore;
                GeoPoint location = activity.mission.player.location;
                // An item triggers a server call when it is active, its forRole equals the
                // player's team or 2, and the player is within its radius. This happens on every
                // run while those conditions hold.
                for (MapItem item : (Collection<MapItem>) ((Map) tracker.items).values()) {
                    if (item.active) {
                        int playerTeam = tracker.state.player.team;
                        if ((item.forRole == playerTeam || item.forRole == 2) && location.distanceTo(item.location) < item.radius) {
                            tracker.state.serverManager.getUpdate().triggerItem(tracker.state.room.id, item.objectId);
                        }
                    }
                }
                break;
            default:
                // The item count is prefixed to the loading text; for example, 12 items gives 12
                // followed by that string.
                activity.statusText.setText(activity.mission.itemStore.getItems().size() + activity.getString(R.string.status_loading_map_items));
                break;
        }
    }

}
