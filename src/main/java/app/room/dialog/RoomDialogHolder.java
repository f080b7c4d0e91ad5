/*
 * Plain holder for the context, activity, app state, dialog and input views that RoomSaveListener
 * reads when a button is clicked.
 */
package app.room.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import app.mission.AppState;

public final class RoomDialogHolder {

    public Context context;
    public Activity activity;
    /**
     * RoomSaveListener reads this text as the player's name and the spinner position as the team
     * index.
     */
    public EditText nameInput;
    public ImageView iconView;
    public AppState state;
    public AlertDialog dialog;
    public Spinner roleSpinner;

}
