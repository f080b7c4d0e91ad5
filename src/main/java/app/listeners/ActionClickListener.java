/*
 * Routes clicks from many screens through one listener class. The constructor stores a numeric
 * kind plus a target and a data object, and onClick switches on kind, casts both objects to the
 * types that kind expects, and acts on them. Most kinds dismiss a dialog held in data. Others
 * change room settings, open dialogs for inventory items, show a player popup menu, post refresh
 * tasks or start the create-room screen. The second constructor binds a toolbar wrapper to kind 1
 * and builds the menu item that each click forwards. A listener built with objects of the wrong
 * type for its kind fails with ClassCastException only when clicked.
 */
package app.listeners;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AdapterBinding;
import callbacks.CreateRoomController;
import callbacks.MainActivityClickListener;
import callbacks.MainActivityUpdateTask;
import callbacks.StartClickListener;
import app.deferred.DeferredAction;
import actions.ActionHolder;
import androidx.appcompat.view.menu.ActionMenuItem;
import app.messaging.MessageDialog;
import app.mission.ItemViewHolder;
import app.mission.ListItem;
import app.mission.MenuClickListener;
import app.mission.PlayerViewHolder;
import app.room.dialog.ChoiceDialogFragment;
import app.room.dialog.CreateRoomDialog;
import resources.ResourceHelper;
import com.belrorex.missionx.activities.CreateRoomActivity;
import com.belrorex.missionx.activities.MainActivity;
import com.belrorex.missionx.activities.SplashActivity;
import com.belrorex.missionx.activities.StartActivity;
import ui.fragments.GadgetClickListener;
import ui.fragments.GameFragment;
import ui.fragments.InventoryFragment;
import androidx.appcompat.widget.ToolbarWidgetWrapper;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Second object for the chosen kind, usually the dialog to dismiss or the picked value to
     * apply; its type depends on kind.
     */
    public final Object data;

    /**
     * Object the action works on; onClick casts it to the type fixed by kind.
     */
    public final Object target;

    /**
     * Selects the branch of onClick; values 0 to 14 each have their own branch, and any other
     * value uses the default branch.
     */
    public final int kind;

    /**
     * Stores the three values as they are; no type check happens here.
     */
    public ActionClickListener(Object target, int kind, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }
    /**
     * Builds a kind-1 listener for a toolbar and creates the menu item once from the toolbar's
     * context and title, so every click sends the same item.
     */
    public ActionClickListener(ToolbarWidgetWrapper popupMenuState) {
        kind = 1;
        this.target = popupMenuState;
        data = new ActionMenuItem(
                popupMenuState.mToolbar.getContext(),popupMenuState.mTitle);

    }

    /**
     * Casts target and data according to kind and runs that kind's action; types are checked only
     * by these casts.
     */
    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Any kind not listed falls here, so target must be an ActionHolder whose fragment is
            // an InventoryFragment, and data a MessageDialog; a mismatched kind fails with
            // ClassCastException.
            default:
                ActionHolder aHolder =
                        (ActionHolder)target;
                InventoryFragment holderFragment = (InventoryFragment) aHolder.fragment;
                // Connected during a game sends an update for the current room; connected with no
                // game only shows a message; not connected shows a different message.
                if(holderFragment.state.connected){
                    if (holderFragment.state.started){
                        // Passes the fixed code 1 and the current room id to updateFound on the
                        // server manager's update object.
                        holderFragment.state.serverManager.getUpdate()
                                .updateFound(1, holderFragment
                                        .state.room.id);
                    }else{
                        Toast.makeText(holderFragment.requireContext(),holderFragment
                                .getString(2131951782),
                                Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(holderFragment.requireContext(),2131951924,
                            Toast.LENGTH_SHORT).show();
                }
                ((MessageDialog)data).dismiss();
                break;
            // Kind 0 only runs the deferred action in data; target is not used.
            case 0:
                ((DeferredAction)data).run();
                break;
            // Kind 1 forwards the stored menu item to the window callback with feature id 0, but
            // only once the toolbar's menu is prepared; otherwise the click does nothing.
            case 1:
                ToolbarWidgetWrapper toolbar = (ToolbarWidgetWrapper) target;
                Window.Callback callback = toolbar.mWindowCallback;
                if (callback != null && toolbar.mMenuPrepared)
                {
                    callback.onMenuItemSelected(0, (ActionMenuItem)data);
                    return;
                }
                break;
            case 2:
                // Kind 2 handles a tap on an inventory item row.
                ItemViewHolder avh=(ItemViewHolder)target;
                // Nothing happens if the adapter has no host binding.
                if((AdapterBinding) avh.adapter.host!=null){
                    // A holder that is not attached to a RecyclerView has no position, and
                    // NO_POSITION is also returned when the row can't be mapped to an adapter
                    // position; clicks in either case are ignored.
                    int pos = avh.mOwnerRecyclerView == null ? RecyclerView.NO_POSITION :
                            avh.mOwnerRecyclerView.getChildAdapterPosition(avh);
                    if (pos!=RecyclerView.NO_POSITION) {
                        InventoryFragment itemFragment =
                                ((AdapterBinding)
                                        avh.adapter.host).fragment;
                        if(itemFragment.state.started){
                            // Items can be used only while a game runs and not loaded; the other states
                            // just show a message.
                            if (!itemFragment.loaded){
                                // The item id k is later used as a 1-based index into the string
                                // array, so id 1 picks vals[0]; an id of 0 or one above the array
                                // length throws ArrayIndexOutOfBoundsException.
                                int k= ((ListItem) itemFragment.adapter.items
                                            .get(pos)).id;
                                // Reads the same item at pos again through the host binding and
                                // checks that its badge count is positive.
                                if(((ListItem) ((AdapterBinding)avh
                                        .adapter.host).fragment.adapter
                                        .items
                                        .get(pos)).badgeCount>0){
                                    // Kinds 10 and 13 open a choice dialog fragment; all others
                                    // use the simpler MessageDialog.
                                    if(k!=10&&k!=13) {
                                        String[] vals = itemFragment.getResources()
                                                .getStringArray(2130903041);
                                        // The message dialog gets a title, the item's text
                                        // vals[k-1] and a button label; GadgetClickListener
                                        // receives pos, k and the dialog as the button handler.
                                        MessageDialog dlg = new MessageDialog(
                                                itemFragment.requireContext(),
                                                itemFragment.mActivity,
                                                itemFragment.getString(2131951726),
                                                vals[k-1],
                                                itemFragment.getString(2131951724));
                                        // Both dialog types use the same picture resource.
                                        dlg.setPicture(ResourceHelper.getDrawable(itemFragment.requireContext(),
                                                2131230866));
                                        dlg.showCloseIcon();
                                        dlg.setButtonListener(new GadgetClickListener(itemFragment,pos,k,dlg));
                                        dlg.show();
                                    }else {
                                        String[] vals = itemFragment.getResources()
                                                .getStringArray(2130903041);
                                        // The choice dialog gets the same three texts;
                                        // pickPosition stores k, and iconVisibility 0 equals
                                        // View.VISIBLE.
                                        ChoiceDialogFragment moFrag =
                                                new ChoiceDialogFragment(
                                                        itemFragment.getString(2131951726),
                                                        vals[k-1],
                                                        itemFragment.getString(2131951724),true);
                                        moFrag.imageRes = 2131230866;
                                        moFrag.pickPosition = k;
                                        moFrag.iconVisibility = 0;
                                        moFrag.show(itemFragment.getChildFragmentManager(),
                                                "MapDialog");
                                        // show() only commits a fragment transaction that runs
                                        // later, so assigning actionListener right after it still
                                        // precedes the dialog appearing.
                                        moFrag.actionListener =
                                                new GadgetClickListener(itemFragment,
                                                        moFrag,pos,k);

                                    }
                                }else{
                                    // A badge count of zero or less shows a toast instead of a
                                    // dialog.
                                    Toast.makeText((
                                                    (AdapterBinding) avh.adapter
                                                            .host).fragment.requireContext()
                                            ,((AdapterBinding) avh
                                            .adapter.host).fragment
                                                .getString(2131951925)
                                            , Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                // In the loaded state, the message depends on the own player's
                                // team: team 0 gets one string and any other team gets the other.
                                Context ctx = itemFragment.requireActivity();
                                int res = itemFragment.state.player.team == 0 ?
                                        2131951658
                                        : 2131951659;
                                Toast.makeText(ctx,
                                        itemFragment.getString(res),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            // Shows the same message that the default branch shows when a
                            // connected client has no game running.
                            Toast.makeText(itemFragment.requireContext(),
                                    2131951782,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case 3:
                // Kind 3 opens a popup menu on a player row, but never on the own player's row,
                // compared by id.
                PlayerViewHolder vh=(PlayerViewHolder)target;
                if(!vh.player.id.equals(vh.state.player.id)) {
                    // The popup takes its context from the view in data and is anchored to the
                    // row's action button; menu clicks go to a MenuClickListener of kind 0 that
                    // holds this listener.
                    PopupMenu pMenu = new PopupMenu(((View) data).getContext(), vh.actionButton);
                    pMenu.getMenuInflater().inflate(2131689474,pMenu.getMenu());
                    pMenu.setOnMenuItemClickListener(new MenuClickListener(0,this));
                    pMenu.show();
                }
                break;
            case 4:
                // Kind 4 stores the picked hours and minutes as seconds in gameTime: 1 h 30 min
                // gives (1*60+30)*60 = 5400, which is shown through formatHms.
                CreateRoomDialog creat=(CreateRoomDialog)data;
                float hf=((CreateRoomController)target).activity.locationState.gameTime=
                        (creat.hour*60+creat.minute)*60;
                ((CreateRoomController)target).activity.hourLabel
                        .setText(CreateRoomActivity.
                                formatHms((int)hf));
                creat.dialog.dismiss();
                ((CreateRoomController)target).activity.updateSummary();
                break;
            case 5:
                ((MessageDialog)data).dismiss();
                break;
            case 6:
                // Kind 6 stores minutes, not seconds, in revealInterval: 1 h 30 min gives 90,
                // which is shown through formatHm.
                CreateRoomDialog creat1=(CreateRoomDialog)data;
                float h1=((CreateRoomController)target).activity
                        .locationState.revealInterval=creat1.hour*60+creat1.minute;
                ((CreateRoomController)target).activity.
                        minuteLabel.setText(CreateRoomActivity
                                .formatHm((int)h1));
                creat1.dialog.dismiss();
                ((CreateRoomController)target).activity.updateSummary();
                break;
            case 7:
                // Kind 7 stores minutes in headStart the same way and shows them on the duration
                // label.
                CreateRoomDialog creat2=(CreateRoomDialog)data;
                float h2=((CreateRoomController)target).activity.
                        locationState.headStart=creat2.hour*60+creat2.minute;
                ((CreateRoomController)target).activity
                        .durationLabel.setText(CreateRoomActivity
                                .formatHm((int)h2));
                creat2.dialog.dismiss();
                break;
            // Kind 8 leaves the game through the main activity before it closes the dialog.
            case 8:
                ((MainActivityClickListener)target).activity.leaveGame();
                ((MessageDialog)data).dismiss();
                break;
            // Kind 9 closes the dialog first, then posts an update task with code 3 to the main
            // handler.
            case 9:
                ((MessageDialog)data).dismiss();
                MainActivity activity = ((MainActivityUpdateTask)target).activity;
                // A refresh task is posted only when the app is not connected.
                if (!activity.mission.connected)
                {
                    activity.handler.post(new MainActivityUpdateTask(activity, 3));
                    return;
                }
                break;
            // Kind 10 closes the dialog and schedules the activity's refresh task after 420000 ms,
            // which is seven minutes.
            case 10:
                ((MessageDialog)data).dismiss();
                MainActivity main = ((MainActivityUpdateTask)target).activity;
                main.handler.postDelayed(main.refreshTask, 420000L);
                break;
            // Kind 11 runs the splash screen's network check again, then closes the dialog.
            case 11:
                SplashActivity splash =
                        (SplashActivity) target;
                splash.checkNetwork();
                ((MessageDialog)data).dismiss();
                break;
            // Kind 12 only closes the dialog.
            case 12:
                ((MessageDialog)data).dismiss();
                break;
            // Kind 13 starts the create-room screen with the extra edit set to false.
            case 13:
                StartActivity act=((StartClickListener)target).activity;
                // The typed name is saved into the own player before the create screen opens, so that
                // screen sees it.
                act.mission.player.name=act.nameInput.getText().toString();
                Context context=((StartClickListener)target).activity;
                Intent intent=new Intent(
                        context,
                        CreateRoomActivity.class);
                intent.putExtra("edit",false);
                context.startActivity(intent);
                ((MessageDialog)data).dismiss();
                break;
            // Kind 14 stops the game for the current room through the server manager, sets the
            // fragment's button to its false state, then closes the dialog.
            case 14:
                ((GameFragment)target).state
                        .serverManager.getUpdate()
                        .stopGame(((GameFragment)target)
                                .state
                                .room.id);
                ((GameFragment)target).updateButton(false);
                ((MessageDialog)data).dismiss();
                break;
                }
    }
}
