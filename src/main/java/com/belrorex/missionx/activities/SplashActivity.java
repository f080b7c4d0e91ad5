/*
 * Runs the launch screen. It picks the permission set for the device's API level and requests any
 * that are missing; once none are missing, it builds the shared game objects in AppState, starts
 * the foreground and exit services, and connects to the server. Permission outcomes go through
 * checkPermissions, which is reached from the permission result and from onRestart and either
 * shows a blocking dialog or calls initServices again. Network state decides between opening the
 * socket, only sending the version check, or showing a network warning. The intro video loads
 * fully transparent with its own prepared and completion listeners, and proceedToStart moves on to
 * StartActivity only when a deep link was seen.
 */
package com.belrorex.missionx.activities;

import android.Manifest.permission;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belrorex.missionx.R;
import com.belrorex.missionx.server.ServerManager;
import com.belrorex.missionx.services.ExitService;
import com.belrorex.missionx.services.ForegroundService;

import app.messaging.MessageDialog;
import app.messaging.Notifier;

import app.mission.AppState;
import app.mission.AudioState;
import app.mission.MapItemStore;
import app.mission.MissionMapController;
import app.mission.PlayerList;

import callbacks.SplashClickListener;
import callbacks.SplashCompletionListener;
import callbacks.SplashPreparedListener;

import app.listeners.ActionClickListener;

import ui.fragments.PickerFragment;
import ui.fragments.GameFragment;
import ui.fragments.PlayerSearchFragment;
import ui.fragments.ConfigFragment;
import ui.fragments.InventoryFragment;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class SplashActivity extends AppCompatActivity {
    /**
     * Permission sets chosen by API level in onCreate: this one is used below P, and one set each
     * is used from P, Q and TIRAMISU upward. Each later set contains the previous one plus one
     * more entry.
     */
    public final String[] legacyPermissions={permission.ACCESS_FINE_LOCATION,
            permission.ACCESS_COARSE_LOCATION,
            permission.RECORD_AUDIO };

    public final String[] permissionsApi28={permission.ACCESS_FINE_LOCATION,
            permission.ACCESS_COARSE_LOCATION,
            permission.FOREGROUND_SERVICE,
            permission.RECORD_AUDIO };

    public final String[] permissionsApi29={permission.ACCESS_FINE_LOCATION,
            permission.ACCESS_COARSE_LOCATION,
            permission.FOREGROUND_SERVICE,
            permission.RECORD_AUDIO,
            permission.ACTIVITY_RECOGNITION };

    public final String[] permissionsApi33={permission.INTERNET,
            permission.ACCESS_FINE_LOCATION,
            permission.ACCESS_COARSE_LOCATION,
            permission.FOREGROUND_SERVICE,
            permission.RECORD_AUDIO,
            permission.ACTIVITY_RECOGNITION };

    /**
     * checkPermissions tests only this smaller set, so on an API 33 device it checks 3 of the 6
     * permissions that onCreate requested.
     */
    public final String[] permissionsLocation={permission.ACCESS_FINE_LOCATION,
            permission.ACCESS_COARSE_LOCATION,
            permission.RECORD_AUDIO };

    /**
     * The branches in onCreate cover every SDK level (the last one takes everything below P), so
     * this is always set after onCreate.
     */
    public String[] required_permissions;

    public final AppState mission = AppState.getInstance();
    public final Handler handler = new Handler();

    public MessageDialog permissionDialog;

    //splash screen
    public VideoView introVideo;

    /**
     * Set in onCreate so the current splash instance can be reached statically; volatile makes the
     * write visible to other threads.
     */
    public static volatile SplashActivity instance;

    public Intent serviceIntent;
    public Intent exitServiceIntent;

    public String se_roomId;
    public boolean hasRoomId;

    /**
     * Set by proceedToStart even when it returns early without a room, so it records that the
     * splash flow reached its end, not that a new screen opened.
     */
    public boolean navigated;

    /**
     * Builds every shared object that later screens read from AppState, then starts the services
     * and the network check. It can run more than once, because checkPermissions calls it again
     * after onRestart or a permission result. For that reason, existing audio devices are released
     * and an existing serverManager is reused.
     */
    public final void initServices(){
        //create important game constructors
        mission.context=getApplicationContext();
        // The map controller gets its own Handler and an empty player marker map, and points back
        // to the same AppState singleton.
        MissionMapController mapEngine=new MissionMapController();
        mapEngine.mission=AppState.getInstance();
        mapEngine.handler= new Handler();
        mapEngine.playerMarkers=new HashMap<>();

        mission.mapController=mapEngine;
        mission.picker=new PickerFragment();
        mission.lobby=new GameFragment();
        mission.chat =new PlayerSearchFragment();
        mission.inventory =new InventoryFragment();

        new ConfigFragment();

        mission.notifier = new Notifier(getApplicationContext(), 8);

        // A second run (after onRestart) replaces the audio devices, so the old ones are freed.
        if (mission.audio != null) {
            mission.audio.recorder.release();
            mission.audio.player.release();
        }
        AudioState bridge=new AudioState();
        bridge.recording =false;
        new LinkedBlockingQueue<>();
        bridge.game= AppState.getInstance();
        bridge.handler=new Handler();
        // 16 kHz, mono, 16 bit PCM
        bridge.bufferSize=AudioRecord.getMinBufferSize(16000,16,2);
        // Recorder and player use the same 16 kHz rate and the bufferSize stored in the bridge,
        // which getMinBufferSize computed for the recorder settings.
        bridge.recorder=new AudioRecord(1, 16000,16,2, bridge.bufferSize);
        bridge.player=new AudioTrack(3,16000,4,2,bridge.bufferSize, 1);

        mission.audio = bridge;
        mission.gadgets = new Notifier(getApplicationContext(), 7);
        mission.itemStore = new MapItemStore(getApplicationContext());

        PlayerList playerList = new PlayerList();
        playerList.state = AppState.getInstance();
        playerList.players = new HashMap<>();
        playerList.handler = new Handler();
        mission.session = playerList;

        mission.player.host=false;
        mission.player.inRoom=false;

        // Created only when absent, so later runs of this method keep the existing manager.
        if(mission.serverManager ==null){
            mission.serverManager =new ServerManager(getApplicationContext());
        }

        // The permission dialog is only built here; its button is routed to SplashClickListener
        // with mode 1.
        permissionDialog = new MessageDialog(this,this,getString(R.string.handle_permission_request),getString(R.string.permission_request_prompt),getString(R.string.retry_permission),2);
        permissionDialog.setButtonListener(new SplashClickListener(this,1));

        //start foreground service that we can see if application is in idle
        serviceIntent=new Intent(this, ForegroundService.class);
        // ContextCompat.startForegroundService uses the foreground-service start on API 26 and
        // newer and a plain startService on older versions.
        ContextCompat.startForegroundService(this,serviceIntent);

        exitServiceIntent= new Intent(this, ExitService.class);
        startService(exitServiceIntent);

        // Runs last because it uses mission.serverManager, which is guaranteed to exist only after
        // the steps above.
        checkNetwork();
    }

    /**
     * Leaves for StartActivity only when a deep link was seen, and adds the roomId extra only when
     * the link had that parameter. For example, a link with ?roomId=AB12 hands "AB12" to
     * StartActivity, which fills the room field and calls joinRoom with it.
     */
    public final void proceedToStart(){
        navigated=true;

        //if there's no roomId, then stay here,return
        if(!hasRoomId){
            return;
        }

        Intent intent=new Intent(SplashActivity.this, StartActivity.class);
        if(se_roomId!=null){
            intent.putExtra("roomId",se_roomId);
        }
        startActivity(intent);
        finish();
    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, and that counts as
     * disconnected here.
     */
    public final void checkNetwork() {
        ConnectivityManager connectivityManager=(ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // There are three outcomes. Online and not yet connected opens the socket and then checks
        // the version. Online and already connected only checks the version. Offline shows a
        // warning dialog whose button is handled by ActionClickListener with mode 11.
        boolean state= networkInfo != null && networkInfo.isConnectedOrConnecting();

        // When connected the socket is not created again, but the version is still checked.
        if(state && !mission.connected) {
            //create socket
            mission.serverManager.connectSocket("www.mission-server.example", "3000");
            checkVersion();
        } else if (!state){
            //not connected: show network warning
            MessageDialog messageDialog = new MessageDialog(SplashActivity.this,this,getString(R.string.networkFailure),getString(R.string.networkFailedPrompt),getString(R.string.turnOnNetwork),1);
            messageDialog.setPicture(getDrawable(R.drawable.ic_network_failure));
            messageDialog.setButtonListener(new ActionClickListener(this, 11,messageDialog));
            messageDialog.show();
        }else if(state && mission.connected){
            checkVersion();
        }
    }

    /**
     * Stops at the first permission that is not granted: it shows a toast and a non-cancelable
     * dialog built from the picker overlay layout, then returns without calling initServices. As a
     * result, services start from here only when every checked permission is granted.
     */
    public final void checkPermissions() {
        String[] app_permissions= permissionsLocation;
        if (app_permissions != null) {
            for (String app_permission : app_permissions) {
                if(ContextCompat.checkSelfPermission(this, app_permission)!=PackageManager.PERMISSION_GRANTED){
                    //show warning message if at least one permission is not granted, all permissions are needed
                    Toast.makeText(this, R.string.please_grant_all_permission, Toast.LENGTH_SHORT).show();

                    String title=getString(R.string.permission_dialog_title);
                    String message = getString(R.string.enable_permission_prompt);
                    String buttonRetry=getString(R.string.permission_dialog_button);

                    //open new dialog window including image/text box
                    ConstraintLayout layout = findViewById(R.id.rootPermission);
                    View popupView = LayoutInflater.from(this).inflate (R.layout.fragment_picker_pane_overlay, layout);

                    ImageView content=popupView.findViewById(R.id.dialogContent);
                    Button okButton=popupView.findViewById(R.id.dialogButtonOK);
                    TextView upperTitle=popupView.findViewById(R.id.dialogTitle);
                    TextView upperMessage=popupView.findViewById(R.id.dialogMessage);

                    upperTitle.setText(title);
                    upperMessage.setText(message);

                    //set text for buttons
                    if(!buttonRetry.equals("")) {
                        okButton.setText(buttonRetry);
                    }else{
                        //no buttons, no way out
                        okButton.setVisibility(View.GONE);
                    }
                    //build alert now
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setView(popupView);

                    final AlertDialog dialog = builder.create();
                    if(dialog.getWindow() != null)
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    //now configure layout
                    dialog.setCancelable(false);
                    // Because setCancelable(false) is set, the dialog stays open until code closes
                    // it; the retry button is routed to SplashClickListener with mode 0.
                    okButton.setOnClickListener(new SplashClickListener(this,0));

                    Drawable image=getDrawable(R.drawable.location_permission);
                    content.setVisibility(View.VISIBLE);
                    content.setImageDrawable(image);

                    // Skipped while the activity is finishing, so no dialog is attached to a
                    // window that is going away.
                    if(!isFinishing()){
                        dialog.show();
                    }
                    return;
                }
            }
        }

        initServices();
    }

    /**
     * Sends the fixed version label together with the app name through justify on the server
     * manager's update object.
     */
    public final void checkVersion(){
        mission.serverManager.getUpdate().justify("0.4.0 (Alpha)", getString(R.string.appName));
    }

    /**
     * Reads the deep link, picks and requests permissions, and prepares the intro video. Services
     * start here only when no permission had to be requested; otherwise the permission result path
     * starts them through checkPermissions.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        //check if roomId set
        Intent intent=getIntent();
        Uri data=intent.getData();
        // A deep link with data marks a room as present even when the roomId parameter is absent,
        // leaving se_roomId null. Moving on still waits for the access check.
        if (data != null) {
            se_roomId =data.getQueryParameter("roomId");
            hasRoomId=true;
        }

        instance=this;

        // For example, SDK 30 fails the TIRAMISU test and takes permissionsApi29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            required_permissions = permissionsApi33;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            required_permissions = permissionsApi29;
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            required_permissions = permissionsApi28;
        }else if (Build.VERSION.SDK_INT <Build.VERSION_CODES.P){
            required_permissions = legacyPermissions;
        }


        //init services if all permissions granted
        boolean permissionsGranted = false;
        // permissionsGranted becomes true when some permission is missing and a request has been
        // sent, so it marks a pending request. The whole list is requested at once with request
        // code 1.
        if (required_permissions != null) {
            for (String permission : required_permissions) {
                if (ContextCompat.checkSelfPermission(this, permission)!=PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(SplashActivity.this, required_permissions,1);
                    permissionsGranted=true;
                    break;
                }
            }
        }

        //all permissions granted, continue
        if(!permissionsGranted) {
            initServices();
        }

        TextView versionNumberV = findViewById(R.id.splashVersionNumber);
        versionNumberV.setMovementMethod(LinkMovementMethod.getInstance());

        // The video starts fully transparent; SplashPreparedListener and SplashCompletionListener
        // are attached for when it is prepared and when it finishes.
        introVideo =findViewById(R.id.splashStinger);

        //load the stinger from the raw resources
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.vx_splash_animation);

        // Set the video URI to the VideoView
        introVideo.setVideoURI(uri);

        //init alpha for splash screen
        introVideo.setAlpha(0.0f);

        introVideo.setOnPreparedListener(new SplashPreparedListener(this));
        introVideo.setOnCompletionListener(new SplashCompletionListener(this));
    }

    /**
     * Request code 1 matches the request sent in onCreate. Instead of acting on grantResults, the
     * method rechecks through checkPermissions, which either starts the services or shows the
     * blocking dialog.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }

                checkPermissions();

                break;
        }
    }

    /**
     * Each return to this screen rechecks permissions and, when they are granted, runs
     * initServices again.
     */
    @Override
    public final void onRestart() {
        super.onRestart();
        checkPermissions();
    }

}
