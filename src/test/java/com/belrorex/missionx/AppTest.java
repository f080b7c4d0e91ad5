package com.belrorex.missionx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.belrorex.missionx.activities.CreateRoomActivity;
import com.belrorex.missionx.activities.MainActivity;
import com.belrorex.missionx.activities.SplashActivity;
import com.belrorex.missionx.activities.StartActivity;
import com.belrorex.missionx.services.ExitService;
import com.belrorex.missionx.services.ForegroundService;

import io.socket.client.Socket;
import io.socket.thread.EventThread;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.osmdroid.views.MapView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import app.mission.AppState;

/**
 * The app as a player starts it: the splash screen builds the shared objects and connects to the
 * server stand-in; the access check refuses, so the jobs go on from the start screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Other players' sockets, closed after each test.
     */
    protected final List<RemotePlayer> remotes = new ArrayList<>();
    /**
     * Services the test started by hand, destroyed after each test so their location listeners do
     * not carry over.
     */
    protected final List<ServiceController<? extends Service>> services = new ArrayList<>();
    protected SplashActivity splash;

    @BeforeClass
    public static void startServer() throws Exception {
        ServerStandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        ServerStandIn.stop();
    }

    @Before
    public void resetApp() {
        // Every singleton is cleared so each test starts as from a cold start.
        AppState.instance = null;
        SplashActivity.instance = null;
        StartActivity.instance = null;
        CreateRoomActivity.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front, so the splash screen and the location service run without permission
        // prompts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.FOREGROUND_SERVICE, Manifest.permission.ACTIVITY_RECOGNITION,
                Manifest.permission.INTERNET);
    }

    @After
    public void disconnect() throws InterruptedException {
        AppState state = AppState.instance;
        if (state != null && state.serverManager != null && state.serverManager.getSocket() != null) {
            Socket socket = state.serverManager.getSocket().socket;
            state.serverManager.disconnect();
            // The disconnect handler posts to the screens: it runs within this test, not the next.
            waitUntil("the socket to close", () -> !socket.connected());
            // An empty job on the socket's event thread. Once it runs, the events queued before it
            // have run, and idling the main looper then runs what they posted.
            CountDownLatch handled = new CountDownLatch(1);
            EventThread.exec(handled::countDown);
            // A timeout here is not reported; teardown simply goes on after 10 s.
            handled.await(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (RemotePlayer remote : remotes) {
            remote.close();
        }
        // Destroying ForegroundService removes its location listener from the shared location
        // manager.
        for (ServiceController<? extends Service> service : services) {
            service.destroy();
        }
    }

    /** Runs the main looper until the condition holds, while server answers come in. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        // A 10-second limit. Each round idles the main looper so posted server answers run.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                // The pause lets the socket threads deliver answers between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The launcher screen up and connected; the refused access check shows its code dialog. */
    protected SplashActivity launch() {
        // setup() runs the activity through create, start, resume and visible.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        runStartedServices();
        waitUntil("the access check", () -> ((AlertDialog) splash.permissionDialog.dialog).isShowing());
        return splash;
    }

    /** Behind the access check: the start screen with a player name. */
    protected StartActivity startScreen(String name) {
        launch();
        // Built directly, not from an intent sent by the splash screen.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.nameInput.setText(name);
        return start;
    }

    /** Android runs the services the app started; here the test does. */
    protected void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Robolectric only records startService calls; each one is run here in the order started.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            // Any started service that is not the foreground one is taken to be ExitService.
            Class<? extends Service> type = intent.getComponent().getClassName().endsWith("ForegroundService")
                    ? ForegroundService.class : ExitService.class;
            services.add(Robolectric.buildService(type, intent).create().startCommand(0, 1));
        }
    }

    protected RemotePlayer remote() throws Exception {
        RemotePlayer remote = new RemotePlayer();
        remotes.add(remote);
        waitUntil("the other player's connection", remote.socket::connected);
        return remote;
    }

    /** Opens the activity the given one started last. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // Peeks first, so the wait does not use up the intent.
        waitUntil(type.getSimpleName() + " to be started", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the activity started last is of another type.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a dialog shows", dialog != null && dialog.isShowing());
        return dialog;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The message of the dialog on top, or "" when that dialog has none. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // dialogMessage is the message view in the app's own dialog layout.
        TextView message = dialog == null ? null : dialog.getWindow().getDecorView().findViewById(R.id.dialogMessage);
        return message == null ? "" : message.getText().toString();
    }

    protected static void click(View root, int id) {
        assertTrue(root.findViewById(id).performClick());
    }

    /** From a fresh start screen to the create-room screen, as a player with that name. */
    protected CreateRoomActivity createRoomScreen(String name) {
        StartActivity start = startScreen(name);
        click(start.getWindow().getDecorView(), R.id.buttonJoinRoom);
        // The join dialog's OK leads on to the create-room screen.
        click(shownDialog().getWindow().getDecorView(), R.id.dialogButtonOK);
        return next(start, CreateRoomActivity.class);
    }

    /** Creates the room and opens the game screen as its host. */
    protected static MainActivity create(CreateRoomActivity create, String roomId) {
        create.roomIdInput.setText(roomId);
        click(create.getWindow().getDecorView(), R.id.create_room_button);
        MainActivity main = next(create, MainActivity.class);
        // The host flag comes with a server answer and may be set after the screen opens.
        waitUntil("the host flag", () -> main.mission.player.host);
        return main;
    }

    protected MainActivity hostRoom(String name, String roomId) {
        return create(createRoomScreen(name), roomId);
    }

    /** Opens a time picker with its button, sets hours and minutes and confirms. */
    protected static void setTime(CreateRoomActivity create, int buttonId, int hours, int minutes) {
        click(create.getWindow().getDecorView(), buttonId);
        View picker = shownDialog().getWindow().getDecorView();
        // Raw resource ids for the dialog's hour and minute pickers and its confirm button; a
        // resource rebuild can renumber them.
        pick(picker.findViewById(2131362220), hours);
        pick(picker.findViewById(2131362221), minutes);
        click(picker, 2131361915);
    }

    /** Turns a number picker as a finger would. */
    protected static void pick(NumberPicker picker, int value) {
        int old = picker.getValue();
        picker.setValue(value);
        // setValue does not call the change listener, so it is called here as a user's turn would
        // call it.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    /** Drags with one finger on the map from one view position to another. */
    protected static void drag(MapView map, float[] from, float[] to) {
        long now = SystemClock.uptimeMillis();
        // Down, move and up, 50 ms apart, with no modifier keys.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, to[0], to[1], 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, to[0], to[1], 0));
    }

    /** Another player joins the room through the server. */
    protected RemotePlayer join(String room, String name, int role) throws Exception {
        RemotePlayer player = remote();
        // Key and value pairs: location (0, 0), and not already in the room.
        player.emit("joinRoom", "roomId", room, "role", role, "name", name, "latitude", 0, "longitude", 0, "alreadyInRoom", false);
        // Any roomExist answer counts, whatever it says.
        waitUntil(name + " to join", () -> player.last("roomExist") != null);
        return player;
    }

    /** A GPS fix, as the device's location service would deliver it (at most one a second). */
    protected static void moveTo(double latitude, double longitude) {
        // One second passes first, so the fix clears the one-second minimum of the location
        // request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // Both clocks are set, as on a real fix.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(fix);
        // Runs what the fix posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host starts the game from the lobby; the server answers with the head start. */
    protected static void startGame(MainActivity main) {
        click(main.mission.lobby.rootView, R.id.game_expand_button);
        // Starting the game asks for confirmation in the lobby's dialog.
        click(main.mission.lobby.confirmDialog.dialog.getWindow().getDecorView(), R.id.dialogButtonOK);
        // gameTimer is set once the head start arrives.
        waitUntil("the head start", () -> main.gameTimer != null);
    }
}
