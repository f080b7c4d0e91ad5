package com.belrorex.missionx.activities;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belrorex.missionx.R;

import java.util.Locale;
import java.util.Random;

import app.mission.AppState;
import app.mission.ListItem;
import app.mission.LocationState;
import app.mission.MissionMapController;
import callbacks.CreateRoomController;
import ui.fragments.PickerFragment;

/**
 * Creates a room, or with the extra "edit" changes the running room's settings: game time,
 * reveal interval and head start (through the hour and minute pickers), the play area on the map,
 * the gadgets each side gets, voice chat and items on the map.
 */
public class CreateRoomActivity extends AppCompatActivity {
    /**
     * Set in onCreate and never cleared here. It is volatile, so other threads see the latest
     * screen.
     */
    public static volatile CreateRoomActivity instance;
    /**
     * Static, so the area size typed for one room stays the default for the next room made in this
     * process.
     */
    public static final RoomSettings roomSettings = new RoomSettings();

    public final AppState mission = AppState.getInstance();
    /**
     * Made with no looper, so it binds to the thread that builds the activity.
     */
    public final Handler handler = new Handler();
    public final PickerFragment map = new PickerFragment();

    // The settings being edited: game time in seconds, reveal interval and head start in minutes.
    public LocationState locationState;
    /**
     * True when the running room is being changed. The settings are then a copy, and the room code
     * is locked.
     */
    public boolean edit;

    public EditText roomIdInput;
    public EditText areaSizeInput;
    public TextView hourLabel;
    public TextView minuteLabel;
    public TextView durationLabel;
    public TextView summaryText;
    public CheckBox voiceChatBox;
    public CheckBox spawnItemsBox;

    /** The size of the play area, kept for the next room. */
    public static final class RoomSettings {
        public float areaSize = 1.0f;
    }

    /**
     * Game time is kept in seconds, so it is shown with seconds.
     */
    public static String formatHms(int seconds) {
        return MainActivity.formatTime(seconds, true);
    }

    /** A minute count as hours and minutes, e.g. 90 gives "01:30". */
    public static String formatHm(int minutes) {
        return MainActivity.formatTime(minutes, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_room);
        instance = this;

        edit = getIntent().getBooleanExtra("edit", false);
        if (edit) {
            // The running game keeps its settings until the server confirms the edit; the reveal
            // interval arrives from the server in seconds.
            LocationState current = mission.room;
            locationState = new LocationState();
            locationState.id = current.id;
            locationState.gameTime = current.gameTime;
            // For example, 900 from the server becomes 15 minutes.
            locationState.revealInterval = current.revealInterval / 60;
            locationState.headStart = current.headStart;
            locationState.center = current.center;
            locationState.diameter = current.diameter;
            locationState.voiceChat = current.voiceChat;
            locationState.spawnItems = current.spawnItems;
            locationState.manualItems = current.manualItems;
            // The diameter is in metres and the field in km, so 2500 m shows as 2.5.
            roomSettings.areaSize = current.diameter / 1000f;
        } else {
            // A new room replaces the shared one at once, so every change made here writes
            // straight into mission.room.
            mission.room = new LocationState();
            locationState = mission.room;
            locationState.id = newRoomCode();
            // Defaults are one hour of game time, a reveal every 15 minutes and a 5-minute head
            // start.
            locationState.gameTime = 3600;
            locationState.revealInterval = 15;
            locationState.headStart = 5;
        }

        roomIdInput = findViewById(R.id.create_room_id);
        roomIdInput.setText(locationState.id);
        roomIdInput.setEnabled(!edit);

        hourLabel = findViewById(R.id.create_time_value);
        minuteLabel = findViewById(R.id.create_interval_value);
        durationLabel = findViewById(R.id.create_headstart_value);
        summaryText = findViewById(R.id.create_summary);
        hourLabel.setText(formatHms((int) locationState.gameTime));
        minuteLabel.setText(formatHm((int) locationState.revealInterval));
        durationLabel.setText(formatHm((int) locationState.headStart));
        // Needs summaryText, so it comes after the labels are found.
        updateSummary();
        findViewById(R.id.create_time_button).setOnClickListener(new CreateRoomController(this, 4));
        findViewById(R.id.create_interval_button).setOnClickListener(new CreateRoomController(this, 6));
        findViewById(R.id.create_headstart_button).setOnClickListener(new CreateRoomController(this, 7));

        areaSizeInput = findViewById(R.id.create_area_size);
        // Taken from the edited room above; otherwise left from the last room, or 1.0 the first
        // time.
        areaSizeInput.setText(String.valueOf(roomSettings.areaSize));
        areaSizeInput.addTextChangedListener(new AreaSizeWatcher());

        // Team 0 fills the agents' list and team 1 Mister X's.
        addGadgetRows(R.id.create_gadgets_agents, 0);
        addGadgetRows(R.id.create_gadgets_misterx, 1);

        voiceChatBox = findViewById(R.id.create_voice_chat);
        voiceChatBox.setChecked(locationState.voiceChat);
        spawnItemsBox = findViewById(R.id.create_spawn_items);
        spawnItemsBox.setChecked(locationState.spawnItems);

        Button createButton = findViewById(R.id.create_room_button);
        createButton.setText(edit ? R.string.create_room_save : R.string.create_room_create);
        createButton.setOnClickListener(view -> submit());

        // The map lets the host drag the play area's centre.
        Bundle arguments = new Bundle();
        // setupMap makes taps on this map move the start marker (see PositionPickReceiver).
        arguments.putBoolean("setupMap", true);
        map.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.create_map, map).commit();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resuming the map rebuilds its overlays, so the draggable centre marker is shown again.
        handler.post(() -> {
            if (map.rootView != null) {
                mission.mapController.updateStartMarker();
            }
        });
    }

    /** Shows how often Mister X is revealed during the game. */
    public final void updateSummary() {
        // Whole reveals over the game: 3600 s / 60 = 60 min, / 15 = 4. An interval of 0 gives 0
        // instead of dividing by zero.
        int reveals = locationState.revealInterval > 0 ? (int) (locationState.gameTime / 60 / locationState.revealInterval) : 0;
        summaryText.setText(getString(R.string.create_summary, reveals));
    }

    /** One row with a number picker per gadget of a side; picking sets the gadget's count. */
    private void addGadgetRows(int containerId, int team) {
        LinearLayout container = findViewById(containerId);
        // Each picker, from 0 to 9, changes the gadget's badgeCount in the shared list directly;
        // there is no separate save.
        for (ListItem gadget : mission.gadgets.getGadgets(team)) {
            LinearLayout row = new LinearLayout(this);
            TextView name = new TextView(this);
            name.setText(gadget.title);
            name.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            NumberPicker count = new NumberPicker(this);
            count.setMinValue(0);
            count.setMaxValue(9);
            count.setValue(gadget.badgeCount);
            count.setOnValueChangedListener((picker, oldValue, newValue) -> gadget.badgeCount = newValue);
            row.addView(name);
            row.addView(count);
            container.addView(row);
        }
    }

    private void submit() {
        MissionMapController mapController = mission.mapController;
        // With no start marker the centre keeps its previous value.
        if (mapController.startMarker != null) {
            locationState.center = mapController.startMarker.mPosition;
        }
        // km to metres: 2.5 becomes 2500.
        locationState.diameter = roomSettings.areaSize * 1000f;
        locationState.voiceChat = voiceChatBox.isChecked();
        locationState.spawnItems = spawnItemsBox.isChecked();
        if (edit) {
            mission.serverManager.getUpdate().editRoom(locationState);
            // The server does not send the head start back, so it is kept here.
            mission.room.headStart = locationState.headStart;
            // After an edit only this screen closes; the game goes on.
            finish();
            return;
        }
        // Only a new room takes the typed code, with surrounding spaces cut.
        locationState.id = roomIdInput.getText().toString().trim();
        // The host is in the room from now on; a refusal (ableCreateRoom 1) takes that back.
        mission.player.inRoom = true;
        // The code is saved before the create request is sent.
        mission.getPreferences(this).saveRoomCode(locationState.id);
        mission.serverManager.getUpdate().createRoom(locationState);
    }

    private static String newRoomCode() {
        // Six digits with leading zeros, from 000000 to 999999; 42 gives "000042". Clashes with
        // existing rooms are not checked here.
        return String.format(Locale.ROOT, "%06d", new Random().nextInt(1000000));
    }

    /** Keeps the area size and the circle on the map in step with the typed size in km. */
    private final class AreaSizeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            try {
                // Text that is not a number keeps the last valid size and leaves the circle as it
                // is.
                roomSettings.areaSize = Float.parseFloat(text.toString());
            } catch (NumberFormatException e) {
                return;
            }
            MissionMapController mapController = mission.mapController;
            // The circle is drawn only once the map view and start marker exist; before that the
            // size is only stored.
            if (map.rootView != null && mapController.startMarker != null) {
                mapController.showCircle(mapController.startMarker.mPosition, roomSettings.areaSize * 1000f);
            }
        }
    }
}
