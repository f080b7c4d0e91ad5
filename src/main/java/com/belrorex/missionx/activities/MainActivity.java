/*
 * Runs the in-game screen: it binds the toolbar, countdown, progress and bottom navigation views,
 * shows the lobby fragment, and sends name, role and timer requests for the current room through
 * the shared AppState. Work that touches views is posted to one main-thread Handler as update,
 * countdown and value tasks, so those tasks run after onCreate has bound every view. The AppState
 * singleton holds the room, player and server state shared with the other screens, and
 * mission.mainActivity points back to this activity. resetGame restarts the round display and
 * clears map items, while leaveGame clears the room state and returns to StartActivity.
 */
package com.belrorex.missionx.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.belrorex.missionx.R;

import app.messaging.MessageDialog;
import app.mission.AppState;
import app.mission.LocationState;
import app.mission.MissionMapController;
import app.mission.MapItem;

import app.room.dialog.ChoiceDialogFragment;

import callbacks.ActivityCountdownTask;
import callbacks.DelayedTask;
import callbacks.MainActivityClickListener;
import callbacks.MainActivityUpdateTask;
import callbacks.ActivityValueTask;

import navigation.NavigationListener;

import observers.LayoutListener;

import java.util.Collection;
import java.util.Map;

public class MainActivity extends AppCompatActivity {
    public ViewGroup rootView;
    public View contentView;

    /**
     * Set by the first back press; a back press while it is true exits the game through leaveGame.
     */
    public boolean backPressedOnce;
    public boolean joining;

    /**
     * Starts true and is switched by onResume and onPause, so other code can tell whether this
     * screen is in the foreground.
     */
    public boolean visible = true;

    public TextView countdownText;
    public ImageButton backButton;
    public ImageButton menuButton;
    public TextView roleText;
    public TextView nameText;
    public TextView statusText;
    public Toolbar toolbar;
    public ProgressBar progressBar;

    public BottomNavigationView bottomNav;

    public BadgeDrawable gameFlow;

    public MessageDialog waitDialog;
    public ChoiceDialogFragment infoDialog;

    /**
     * Same singleton as in the other activities, so room, player and server state carry over
     * between screens.
     */
    public final AppState mission = AppState.getInstance();
    public final Handler handler = new Handler();

    public CountDownTimer startTimer;
    public CountDownTimer stopTimer;
    public CountDownTimer gameTimer;
    /**
     * Guards the global layout registration in onCreate so keyboardLayoutListener is added at most
     * once per instance.
     */
    public boolean layoutListenerAdded=false;

    //repeating update tasks
    public final MainActivityUpdateTask refreshTask= new MainActivityUpdateTask(this,4);
    public final MainActivityUpdateTask updateTask = new MainActivityUpdateTask(this,5);

    //keyboard listener for the content view
    public final LayoutListener keyboardLayoutListener = new LayoutListener(4, this);

    /**
     * Splits seconds into hours, minutes and seconds with integer division. For example, 3725
     * gives 1 h, 2 min and 5 s, formatted as "01:02:05" with the workaround flag and as "02:05"
     * without it, because the short form drops the hours.
     */
    public static String formatTime(int seconds, boolean doWorkaround) {
        int hrs = seconds / 3600;
        int mins = (seconds % 3600) / 60;
        int secs = seconds % 60;

        if (doWorkaround) {
            return String.format("%02d:%02d:%02d", hrs, mins, secs);
        }

        return String.format("%02d:%02d", mins, secs);
    }

    /**
     * Posts a task to the main handler instead of updating views directly, so this can be called
     * from any thread; mode 0 is used while host and mode 1 otherwise.
     */
    public final void updateTimerDisplay(){
        if (mission.player.host){
            handler.post(new MainActivityUpdateTask(this,0));
        }else{
            handler.post(new MainActivityUpdateTask(this,1));
        }
    }

    /**
     * The leave request must go out before mission.room is replaced, because it reads the current
     * room id. After that, host, started and the stored room code are cleared so the start screen
     * sees no active room, and finish removes this screen from the back stack.
     */
    public final void leaveGame() {
        //disconnect from room
        mission.serverManager.getUpdate().leaveRoom(mission.room.id);
        mission.player.inRoom = false;

        //reset some data
        mission.player.host=false;
        mission.started=false;
        mission.room=new LocationState();
        mission.getPreferences(getApplicationContext()).saveRoomCode(null);

        //render start activity
        startActivity(new Intent(getApplicationContext(), StartActivity.class));
        finish();
    }

    /**
     * Showing always calls show; hiding calls dismiss only when the dialog is currently showing,
     * so a hide with nothing shown does nothing.
     */
    public final void setWaitDialogVisible(boolean state){
        if(state){
            waitDialog.show();
        }else if(!state && waitDialog.dialog.isShowing()){
            //remove processing
            waitDialog.dismiss();
        }
    }

    /**
     * Exits in two presses. The first only shows the exit prompt, sets backPressedOnce and
     * schedules a DelayedTask 2000 ms later on a fresh Handler. A press while the flag is set runs
     * the default back handling and then leaveGame.
     */
    @Override
    public final void onBackPressed() {
        if (backPressedOnce){
            super.onBackPressed();
            leaveGame();
        }else{
            Toast.makeText(this, R.string.exit_prompt, Toast.LENGTH_SHORT).show();
            backPressedOnce = true;
            new Handler().postDelayed(new DelayedTask(this,2), 2000);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game);

        // Registered before the rest of setup so code holding AppState can reach this activity.
        mission.mainActivity=this;

        mission.serverManager.getUpdate().timerState(mission.room.id);

        //setup actionbar
        toolbar = findViewById(R.id.toolbar);
        countdownText = findViewById(R.id.gameCountdown);
        backButton = findViewById(R.id.buttonBackMain);
        menuButton = findViewById(R.id.buttonMenuMain);

        roleText = findViewById(R.id.inputRoleMain);
        nameText = findViewById(R.id.inputNameMain);
        progressBar = findViewById(R.id.progress);
        statusText = findViewById(R.id.status);

        contentView = findViewById(R.id.main_content);

        setSupportActionBar(toolbar);
        getDelegate().initWindowDecorActionBar();

        //show the game screen
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, mission.lobby)
                .commit();

        // The update task is posted, not run, so it executes after onCreate returns and every view
        // above is bound.
        updateTimerDisplay();

        //load the waiting dialog
        waitDialog = new MessageDialog(this, this, getString(R.string.showOnConnection),getString(R.string.noLocationServiceMain),"",1);
        waitDialog.setPicture(getDrawable(R.drawable.app_warning));

        //load info dialog
        infoDialog = new ChoiceDialogFragment(getString(R.string.infoGame),getString(R.string.infoGameX),"",false);
        infoDialog.imageRes = R.drawable.app_warning;

        //check location
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // The wait dialog is built just above because setWaitDialogVisible uses it; it is shown
        // when the GPS provider is off.
        if(!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)){
            setWaitDialogVisible(true);
        }

        Bundle extras=getIntent().getExtras();
        if(extras!=null){
            if(extras.getBoolean("joinRunningGame",false)){
                mission.serverManager.getUpdate().joinRoom(mission.room.id,mission.player,true);
                // The team is restored from the saved "lastRole" preference, defaulting to 0,
                // before updateRole below sends it to the server.
                mission.player.team = mission.getPreferences(this).prefs.getInt("lastRole", 0);
            }
        }

        backButton.setOnClickListener(new MainActivityClickListener(this,0));
        menuButton.setOnClickListener(new MainActivityClickListener(this,1));

        //the player named "flip" gets the screen upside down
        if (mission.player.name.equals("flip")){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        }

        mission.serverManager.getUpdate().updateName(mission.player.name, mission.room.id);
        mission.serverManager.getUpdate().updateRole(mission.player.team , mission.room.id);

        //setup bottom-menu
        bottomNav = findViewById(R.id.bottom_navigation);
        bottomNav.setOnItemSelectedListener(new NavigationListener(this));
        // Selecting the main page after the listener is attached lets NavigationListener receive
        // the initial selection.
        bottomNav.setSelectedItemId(R.id.main_page);

        //get status for the first time manually
        MainActivityUpdateTask updater= new MainActivityUpdateTask(this,2);
        handler.post(updater);

        // While a game runs, the countdown and progress tasks are not started; resetGame starts them
        // later.
        if (!mission.started){
            // start countdown
            int val=(int)mission.room.gameTime;
            // gameTime and revealInterval are cast to int, which drops any fraction; the game time
            // is passed to the countdown task as both of its first two values.
            handler.post(new ActivityCountdownTask(this, val, val, 0));

            //start progress
            int val2=(int)mission.room.revealInterval;
            handler.post(new ActivityValueTask(this, val2, 1));
        }

        //start repeat task
        handler.post(refreshTask);
        handler.post(new MainActivityUpdateTask(this,6));

        rootView = findViewById(android.R.id.content);

        // registering interface for onGlobalLayoutListener
        if (!layoutListenerAdded){
            // Registered on the window content view so keyboardLayoutListener sees each layout
            // pass of the whole screen.
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
            layoutListenerAdded=true;
        }
    }

    /**
     * Only gameTimer is cancelled here, and only if it was created.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        //cancel counter
        if (gameTimer !=null){
            gameTimer.cancel();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        visible = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        visible = true;
    }

    /**
     * Restores the round to its starting state. The start and stop timers are cancelled, fresh
     * countdown and progress tasks are posted with the room's game time and reveal interval, and
     * the end-game button and two map zones are reset.
     */
    public final void resetGame(){
        //cancel timers
        if (startTimer !=null ){
            // stopTimer is cancelled under the startTimer null check, so the two are expected to
            // be set together.
            startTimer.cancel();
            stopTimer.cancel();
        }

        //reset countdown, progress bar, dialog
        int val=(int)mission.room.gameTime;
        handler.post(new ActivityCountdownTask(this, val, val, 0));

        //start progress
        int val2=(int)mission.room.revealInterval;
        handler.post(new ActivityValueTask(this, val2, 1));

        //close reset dialog
        handler.post(new DelayedTask(this,1));

        // Cleared after the tasks are posted; because those tasks run later on the handler, they
        // see started as false.
        mission.started=false;
        //reset end game button
        mission.lobby.updateButton(false);

        //reset final zone
        mission.mapController.hideZone(10);
        mission.mapController.hideZone(13);

        MissionMapController maps = mission.mapController;
        // Overlays are removed only while the map is visible, but the item store is cleared in
        // every case, so store entries go away whether or not their overlays were removed.
        if(maps.isMapVisible()) {
            for (MapItem item : (Collection<MapItem>) ((Map) maps.mission.itemStore.items).values()) {
                maps.removeOverlays(item.objectId);
            }
        }

        ((Map) mission.itemStore.items).clear();
    }

}
