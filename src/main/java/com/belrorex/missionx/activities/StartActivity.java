package com.belrorex.missionx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belrorex.missionx.R;
import com.belrorex.missionx.server.ServerManager;

import app.messaging.MessageDialog;
import app.mission.AppState;

import callbacks.RoomJoinListener;
import callbacks.StartClickListener;
import callbacks.StartEditorActionListener;

import listeners.EditorActionHandler;
import app.listeners.FocusChangeDispatcher;

public class StartActivity extends AppCompatActivity {
    public static volatile StartActivity instance;

    public final AppState mission = AppState.getInstance();

    public Button joinButton;
    public Button leaveButton;
    public Button createButton;

    public EditText roomIdInput;
    public ImageButton scanButton;

    public MessageDialog waitDialog;

    public final Handler handler=new Handler();

    public EditText firstInput;
    public EditText secondInput;
    public EditText nameInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maintab);

        instance=this;

        roomIdInput=findViewById(R.id.roomId);
        createButton=findViewById(R.id.buttonCreateRoom);
        joinButton =findViewById(R.id.buttonJoinRoom);

        leaveButton=findViewById(R.id.buttonLeaveRoom);

        scanButton=findViewById(R.id.buttonScanCode);
        firstInput =findViewById(R.id.inputCountdown);
        secondInput =findViewById(R.id.inputRounds);
        nameInput =findViewById(R.id.playerName);

        TextView mission_prompt = findViewById(R.id.missionPrompt);
        mission_prompt.setMovementMethod(LinkMovementMethod.getInstance());

        //hide keyboard when pressed enter
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        //disconnect on start
        mission.player.host=false;
        mission.player.inRoom=false;
        mission.player.team=0;

        //load the permission dialog
        waitDialog = new MessageDialog(StartActivity.this,this,getString(R.string.handle_permission_request),getString(R.string.permission_request_prompt),getString(R.string.retry_permission), 2);
        waitDialog.setButtonListener(new StartClickListener(this,0));

        //recall saved name from storage
        if(mission.getPreferences(getApplicationContext()).prefs.getString("name", null)!=null) {
            nameInput.setText(mission.getPreferences(getApplicationContext()).prefs.getString("name", null));
        }

        if(mission.serverManager ==null){
            mission.serverManager =new ServerManager(getApplicationContext());
        }

        //SCANNING OF CODE: button is clicked event
        scanButton.setOnClickListener(new StartClickListener(this,1));
        nameInput.setOnEditorActionListener(new EditorActionHandler(this,1));
        nameInput.setOnFocusChangeListener(new FocusChangeDispatcher(1,this));

        //when user presses enter in the room id field
        roomIdInput.setOnEditorActionListener(new StartEditorActionListener(this, imm));

        //CREATE ROOM: button is clicked event
        createButton.setOnClickListener(new StartClickListener(this,2));

        //LEAVE ROOM: button is clicked event
        leaveButton.setOnClickListener(new StartClickListener(this,3));

        //JOIN ROOM: button is clicked event
        joinButton.setOnClickListener(new StartClickListener(this,4));

        // room id handed over for QR-code scanning and deep linking
        Intent data=getIntent();
        // A roomId handed over by the splash screen or a scan joins right away, using the name
        // already filled in.
        if(data.hasExtra("roomId")) {
            String roomId = data.getExtras().getString("roomId");
            roomIdInput.setText(roomId);

            joinRoom(roomId);
        }
    }

    /**
     * The dialog opens only when the code and the name are not empty and the app is connected; an empty
     * name shows a warning, and the other cases do nothing.
     */
    public final void joinRoom(String qr_data){
        String name=nameInput.getText().toString();
        //if name doesnt exist, then dont ever open prompt window
        if(!qr_data.isEmpty() && mission.connected && !name.isEmpty()){
            // open dialog window
            MessageDialog waitDialog=new MessageDialog(StartActivity.this,this,getString(R.string.connecting),getString(R.string.establishingConnection),getString(R.string.cancel), 1);
            waitDialog.setPicture(getDrawable(R.drawable.app_warning));
            waitDialog.showCloseIcon();
            waitDialog.setButtonListener(new RoomJoinListener(this,qr_data,waitDialog));
            waitDialog.show();
        }else if(name.isEmpty()){
            Toast.makeText(StartActivity.this, R.string.display_name_warning, Toast.LENGTH_SHORT).show();
        }
    }
}
