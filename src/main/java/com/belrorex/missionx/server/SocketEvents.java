/*
 * Registers Socket.IO event listeners on the socket held by a ServerManager and turns each server
 * event into changes to the shared AppState singleton and to the screens it links to.
 * configSocketEvents fetches the socket once, and each listener then reads its payload from
 * args[0], mostly as a JSONObject but for some events as a bare int code or a JSONArray. Listeners
 * write fields such as connected, started, player, room, session and gadgets. Most screen work is
 * handed off by posting task objects to an activity's or component's Handler, while map-object
 * events are queued on this class's own Handler. The connect, headStart, startTimer and disconnect
 * listeners set and clear the connected and started flags, and other listeners read those flags to
 * decide whether the host re-sends gadget sets and whose voice audio plays.
 */
package com.belrorex.missionx.server;

import socket.SocketClient;

import io.socket.emitter.Emitter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.osmdroid.util.GeoPoint;

import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.mission.AppState;
import app.mission.AudioState;
import app.mission.ListItem;
import app.mission.MapPlayer;
import app.mission.MissionMapController;
import app.mission.PlayerList;

import callbacks.ActivityCountdownTask;
import callbacks.DelayedTask;
import callbacks.ActivityValueTask;
import callbacks.MainActivityUpdateTask;
import callbacks.PostedTask;
import callbacks.StartMessageTask;

import com.belrorex.missionx.activities.CreateRoomActivity;
import com.belrorex.missionx.activities.MainActivity;
import com.belrorex.missionx.activities.SplashActivity;
import com.belrorex.missionx.activities.StartActivity;

import app.messaging.Notifier;

import app.listeners.DelayedAction;

import tasks.ActivityCodeTask;

import java.util.Collection;
import java.util.HashMap;
import java.util.function.Consumer;

/**
 * Holds the manager and context passed at construction; no listener exists until
 * configSocketEvents is called on an instance.
 */
public class SocketEvents {
    /**
     * Shared singleton state that almost every listener below reads or writes; changes made here
     * are what the rest of the app sees after an event.
     */
    AppState variables = AppState.getInstance();
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs SocketEvents. The map-object listeners and the self-position refresh in
     * playerMoved run their work on that thread.
     */
    Handler handler = new Handler();

    /**
     * Source of the socket that configSocketEvents registers its listeners on.
     */
    private ServerManager manager;
    private Context context;

    /**
     * Only stores the two references; registering the listeners is a separate step done by
     * configSocketEvents.
     */
    public SocketEvents(Context c, ServerManager m){
        manager = m;
        context = c;
    }

    /**
     * Must run after the manager holds its socket, because the socket is read once here and every
     * listener is attached to that one instance.
     */
    public void configSocketEvents(){
        // A socket replaced later in the manager gets none of these listeners unless this method
        // runs again for it.
        SocketClient socket = manager.getSocket();


        /**
         * Connect the server
         */
        socket.on("connect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                System.out.println("SocketIO: connected");
                // The connected flag is true only between a connect and the next disconnect, which sets
                // it back to false.
                variables.connected = true;
                //Rejoin the room after reconnecting
                if(variables.player.inRoom){
                    // Sends the room id and player object kept from before the drop, so the server
                    // can put this client back into the same room. When inRoom is false, nothing
                    // is sent and the client stays outside any room.
                    variables.serverManager.getUpdate().rejoinRoom(variables.room.id, variables.player);
                }
            }
        });

        /**
         * Get socket ID
         */
        socket.on("socketID", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Each handler casts args[0] without checking its type. Missing keys throw JSONException,
                // which is caught and logged, but a wrong payload type throws past the catch.
                JSONObject data = (JSONObject) args[0];
                String id;
                try {
                    // The stored id is later compared with hostId in setHost and with the mover's
                    // id in playerMoved, so until this event arrives those comparisons use
                    // whatever id was held before.
                    id = data.getString("id");
                    variables.player.id = id;
                    System.out.println("SocketIO: My ID:" + id);
                } catch (JSONException e) {
                    System.out.println("SocketIO: Error getting ID");
                }
            }
        });

        /**
         * Authorization result
         */
        socket.on("authorize", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                int code;
                try {
                    // The splash screen is reached through its static instance, and the result is
                    // handled on that activity's handler rather than in the socket callback.
                    SplashActivity activity = SplashActivity.instance;
                    code = data.getInt("code");
                    // The received code is passed together with the fixed value 4 to
                    // ActivityCodeTask.
                    activity.handler.post(new ActivityCodeTask(code, 4, activity));
                } catch (JSONException e) {
                    System.out.println("SocketIO: Error getting ID");
                }
            }
        });

        /**
         * When starting a new game
         */
        socket.on("roomExist", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Here the payload is a bare integer, not a JSON object. Codes 0 to 3 are handled
                // and any other value is silently ignored.
                int code = (int) args[0];
                // The event is dropped entirely when the start screen is not alive.
                if(StartActivity.instance != null) {
                    StartActivity activity = StartActivity.instance;
                    // For code 0, the player is marked in a room and the room code is saved before
                    // MainActivity opens, so a later roomInfo check can restore it. Codes 1, 2 and
                    // 3 post StartMessageTask with 0, 1 and 2 respectively; for example, code 2
                    // posts StartMessageTask(activity, 1).
                    if (code == 0) {
                        //The player is ready to join the room
                        activity.mission.player.inRoom = true;
                        activity.mission.getPreferences(activity).saveRoomCode(activity.mission.room.id);
                        activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
                        // Closes the start screen so that back navigation from MainActivity does
                        // not return to it.
                        activity.finish();
                    } else if (code == 1) {
                        activity.handler.post(new StartMessageTask(activity, 0));
                    } else if (code == 2) {
                        activity.handler.post(new StartMessageTask(activity, 1));
                    } else if (code == 3) {
                        activity.handler.post(new StartMessageTask(activity, 2));
                    }
                }
            }
        });

        /**
         * Checking existing room info
         */
        socket.on("roomInfo", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // For codes 0 and 3, the saved name and room code are restored and the player
                // rejoins through MainActivity. Every other code, for example 1 or 2, calls
                // proceedToStart instead.
                int code = (int) args[0];
                // The splash screen is taken from its static instance and is used directly on this
                // callback, without posting to a handler.
                SplashActivity activity = SplashActivity.instance;
                if (code != 0 && code != 3) {
                    activity.proceedToStart();

                } else {
                    //Rejoin old room

                    activity.mission.player.name = activity.mission.getPreferences(activity).prefs.getString("name", null);
                    // Both values come from the saved preferences under the keys name and
                    // roomCode. If a key was never saved, getString returns the null default given
                    // here.
                    activity.mission.room.id = activity.mission.getPreferences(activity).prefs.getString("roomCode", null);
                    activity.mission.player.inRoom = true;
                    // Sends the current role for the restored room code, so the code must be
                    // loaded into the room first.
                    activity.mission.serverManager.getUpdate().updateRole(activity.mission.player.team, activity.mission.room.id);

                    Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
                    // This path sets the extra joinRunningGame to true, whereas the roomExist path
                    // starts MainActivity without any extra.
                    intent.putExtra("joinRunningGame", true);
                    activity.startActivity(intent);
                    activity.finish();

                }
            }
        });

        /**
         * Creating new room
         */
        socket.on("ableCreateRoom", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Code 0 confirms the room: the server is told it was created, MainActivity opens,
                // and both setup screens are closed. Code 1 posts PostedTask with 12 to the create
                // screen, and other codes are ignored.
                int code = (int) args[0];
                CreateRoomActivity activity = CreateRoomActivity.instance;
                if (code == 0) {
                    activity.mission.serverManager.getUpdate().roomCreatedSuccessful();
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    // Also closes the start screen through its static instance, so neither setup
                    // screen remains beneath MainActivity.
                    StartActivity.instance.finish();
                    activity.finish();

                }else if(code == 1) {
                    activity.handler.post(new PostedTask(12, activity));
                }
            }
        });

        /**
         * Checking host status
         */
        socket.on("setHost", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                String id;
                try {
                    // Every client receives the host id. Comparing it with the client's own socket
                    // id decides whether this client takes or loses host status, and the lobby
                    // icon is refreshed in both cases.
                    id = data.getString("hostId");
                    // Relies on variables.player.id having been set by the socketID event before
                    // this event arrives.
                    if(id.equals(variables.player.id)) {
                        variables.player.host = true;

                        //Refresh the icon on top
                        variables.lobby.refreshHostState();
                    }else{
                        variables.player.host = false;

                        //Refresh the icon on top
                        variables.lobby.refreshHostState();

                        // When another player became host, that player's entry in the session map
                        // is flagged as host and the lobby list is redrawn. Ids that are not in
                        // the session only change this client's own host flag.
                        if(variables.session.players.containsKey(id)) {
                            PlayerList session = variables.session;
                            HashMap players = session.players;
                            if (players.containsKey(id)) {
                                ((MapPlayer) players.get(id)).host = true;
                                session.state.lobby.refreshPlayers();
                            }
                        }
                    }
                } catch (JSONException e) {
                    System.out.println("SocketIO: Error getting ID");
                }
            }
        });

        /**
         * Adding a new player
         */
        socket.on("newPlayer", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                String id;
                int role;
                double longitude, latitude;
                boolean hostState;
                try {
                    // All six keys must be present. If any one is missing, the whole handler stops
                    // before the player is added, and the host does not resend gadget sets.
                    id = data.getString("id");
                    String name = data.getString("name");
                    role = data.getInt("role");
                    latitude = data.getDouble("latitude");
                    longitude = data.getDouble("longitude");
                    hostState = data.getBoolean("host");

                    System.out.println("SocketIO: New Player Connect: " + id);

                    //Adding the new player to the variables.session
                    MapPlayer newPlayer = new MapPlayer(name, role, latitude, longitude);
                    // The id and host flag are not constructor arguments, so they are set on the
                    // new object before it is added to the session.
                    newPlayer.id = id;
                    newPlayer.host = hostState;
                    // The player enters the session before the host pushes gadgets, so the roster
                    // already includes the newcomer at that point.
                    variables.session.addPlayer(newPlayer);

                    //If player is host, update roster
                    if(variables.player.host && !variables.started){
                        // Both roles' gadget sets are sent, built with gadgetsFor(0) and
                        // gadgetsFor(1), along with the room id and the room's manualItems. This
                        // lets a player who just joined receive the same loadout as everyone else.
                        variables.serverManager.getUpdate().updateGadgets(variables.gadgets.gadgetsFor(0),variables.gadgets.gadgetsFor(1), variables.room.id, variables.room.manualItems);
                    }
                } catch (JSONException e) {
                    System.out.println("SocketIO: Error getting New PlayerID");
                }
            }
        });

        /**
         * Set the role of a player
         */
        socket.on("setRole", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                try {
                    // Both id and role are required; if either is missing, nothing is changed.
                    String id = data.getString("id");
                    int role = data.getInt("role");
                    PlayerList session = variables.session;
                    HashMap players = session.players;
                    // Unknown ids are ignored. For a known player the team is overwritten, the
                    // marker is redrawn only while the map is visible, and the lobby list is
                    // refreshed every time.
                    if (players.containsKey(id)) {
                        ((MapPlayer) players.get(id)).team = role;
                        AppState state = session.state;
                        if (state.mapController.isMapVisible()) {
                            state.mapController.updatePlayerMarker(id);
                        }
                        state.lobby.refreshPlayers();
                    }

                } catch (JSONException e) {
                    System.out.println("SocketIO: Error getting New Player");
                }
            }
        });

        /**
         * Set whether voice chat is enabled
         */
        socket.on("setVoiceChat", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                try {
                    // Only the room flag is stored; no screen is refreshed from this handler.
                    boolean voiceChat = data.getBoolean("voiceChat");
                    variables.room.voiceChat = voiceChat;

                } catch (JSONException e) {
                    System.out.println("SocketIO: Error getting New Player");
                }
            }
        });

        /**
         * Set whether items are spawned on the map
         */
        socket.on("setSpawnItems", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                try {
                    boolean spawn = data.getBoolean("spawnItems");
                    // gadgetsSet reads the spawn-items flag from the room.
                    variables.room.spawnItems = spawn;
                } catch (JSONException e){
                    System.out.println("SocketIO: Error getting New Player");
                }
            }
        });

        /**
         * Set the gadgets of both roles
         */
        socket.on("gadgetsSet", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];

                JSONArray array1, array2;
                try {
                    // While spawnItems is set, every gadget's badge count is set to zero and the
                    // payload is never read. As a result, the arrays sent with the event have no
                    // effect in that mode.
                    if(variables.room.spawnItems){
                        //Items are spawned on the map, so no gadgets are handed out
                        for(ListItem item : variables.gadgets.items) {
                            item.badgeCount = 0;
                        }
                        return;
                    }
                    // The two arrays are fetched in separate try blocks, and a missing key in
                    // either one returns before applyGadgets. This means neither role's set is
                    // ever applied on its own.
                    array1 = data.getJSONArray("gadgetsAgent");
                } catch (JSONException e) {
                    System.out.println("SocketIO: Error getting New Player");
                    return;
                }
                try {
                    array2 = data.getJSONArray("gadgetsMisterX");
                } catch (JSONException e) {
                    System.out.println("SocketIO: Error getting New Player");
                    return;
                }

                try{
                    // Each JSON array is copied in order into an int array of the same length; for
                    // example, [2,0,1] becomes {2,0,1}. Any element that is not an integer throws,
                    // and then applyGadgets is skipped for both roles.
                    int[] gadgetsAgent=new int[array1.length()];
                    for(int xx=0;xx<array1.length();xx++){
                        gadgetsAgent[xx] = array1.getInt(xx);
                    }
                    int[] gadgetsMisterX = new int[array2.length()];
                    for(int xx=0;xx<array2.length();xx++){
                        gadgetsMisterX[xx] = array2.getInt(xx);
                    }
                    // Agent gadgets are passed first and Mister X gadgets second, matching the
                    // order of the keys gadgetsAgent and gadgetsMisterX.
                    variables.gadgets.applyGadgets(gadgetsAgent, gadgetsMisterX);
                } catch (JSONException e) {
                    System.out.println("SocketIO: Error getting New Player");
                }
            }
        });

        /**
         * A player used a gadget
         */
        socket.on("gadgetUsed", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                int type, fromRole;
                String fromId;
                try{
                    type = data.getInt("type");
                    fromRole = data.getInt("fromRole");
                    fromId = data.getString("fromId");

                    Notifier gadgets = variables.gadgets;
                    // The item is looked up by gadget type and by the role that used it. Its badge
                    // count is lowered by one on every client, whichever role this client plays.
                    ListItem item = gadgets.findItem(type, fromRole);
                    item.badgeCount--;
                    //Only react to gadgets used by the other role
                    if (gadgets.owner.player.team != fromRole) {
                        // The item's onClick consumer runs with the user's id only on clients
                        // whose own team differs from fromRole, and only if a consumer is set.
                        Consumer onUsed = item.onClick;
                        if (onUsed != null) {
                            onUsed.accept(fromId);
                        }
                    }
                    // PostedTask with 9 is posted to the gadgets handler after every use, whether
                    // or not the consumer ran.
                    gadgets.handler.post(new PostedTask(9, gadgets));
                }catch (JSONException e) {
                    System.out.println("SocketIO: Error getting New Player");
                }
            }
        });

        /**
         * Add an item to a gadget
         */
        socket.on("addItem", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                int type, role;
                try {
                    type = data.getInt("type");
                    role = data.getInt("role");
                    Notifier gadgets = variables.gadgets;
                    // Adds one to the badge count of the item for this type and role, calling
                    // findItem twice: once to read the count and once to write it back.
                    gadgets.findItem(type, role).badgeCount = gadgets.findItem(type, role).badgeCount + 1;
                    gadgets.handler.post(new PostedTask(9, gadgets));
                } catch (JSONException e) {
                    System.out.println("SocketIO: Error getting New Player");
                }
            }
        });

        /**
         * For spawning items
         */
        socket.on("setSpawnItems", new Emitter.Listener() {
            // Reads lat and lon from each element of the array in args[0] and adds one zone circle
            // per point. Any exception is printed and ends the loop, and circles added before the
            // failure stay on the map.
            private void addZoneCircles( final Object ...args){
                try {
                    JSONArray array1 = (JSONArray) args[0];
                    for(int i=0; i<array1.length(); i++){
                        JSONObject coord = array1.getJSONObject(i);
                        double latitude = coord.getDouble("lat");
                        double longitude = coord.getDouble("lon");
                        variables.mapController.addZoneCircle( new GeoPoint(latitude, longitude));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void call(final Object ... args) {
                // A zero delay still queues the work onto the handler's looper instead of running
                // it inside the socket callback.
                handler.postDelayed(() -> addZoneCircles(args), 0);
            }
        });

        /**
         * For adding items
         */
        socket.on("addMapObject", new Emitter.Listener() {
            // Accepts either a JSONArray of objects or a single JSONObject. Both forms read the
            // same six keys and call addMapObject once per object, and any other payload type is
            // ignored.
            private void addMapObjects( final Object ...args){
                try {
                    if(args[0] instanceof JSONArray){
                        JSONArray array1 = (JSONArray) args[0];
                        for(int i=0; i<array1.length(); i++){
                            JSONObject coord = array1.getJSONObject(i);
                            int objectId = coord.getInt("objectId");
                            int toRole = coord.getInt("forRole");
                            int objectType = coord.getInt("objectType");
                            int itemType = coord.getInt("itemType");
                            double latitude = coord.getDouble("lat");
                            double longitude = coord.getDouble("lon");
                            // The role read from the forRole key is passed as toRole, and the
                            // point is built from lat and lon.
                            variables.itemStore.addMapObject(objectId, toRole, objectType, itemType, new GeoPoint(latitude, longitude));
                        }
                    } else if (args[0] instanceof JSONObject) {
                        JSONObject coord = (JSONObject) args[0];
                        int objectId = coord.getInt("objectId");
                        int toRole = coord.getInt("forRole");
                        int objectType = coord.getInt("objectType");
                        int itemType = coord.getInt("itemType");
                        double latitude = coord.getDouble("lat");
                        double longitude = coord.getDouble("lon");
                        variables.itemStore.addMapObject(objectId, toRole, objectType, itemType, new GeoPoint(latitude, longitude));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void call(final Object ... args) {
                handler.postDelayed(() -> addMapObjects(args), 0);
            }
        });

        /**
         * For using map objects
         */
        socket.on("useMapObject", new Emitter.Listener() {
            private void useMapObject( final Object ...args){
                try {
                    // The key id names the player the object is used on, and objectId names the
                    // object; both go to useMapObject.
                    JSONObject coord =  (JSONObject) args[0];
                    String toPlayerId = coord.getString("id");
                    int objectId = coord.getInt("objectId");
                    variables.itemStore.useMapObject(objectId, toPlayerId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void call(final Object ... args) {
                handler.postDelayed(() -> useMapObject(args), 0);
            }
        });

        /**
         * For removing items
         */
        socket.on("removeMapObject", new Emitter.Listener() {
            private void removeMapObjects( final Object ...args){
                try {
                    // Array entries are bare ids, while a single object carries its id under
                    // objectId. For example, [4,7] removes objects 4 and 7, and {"objectId":4}
                    // removes object 4.
                    if(args[0] instanceof JSONArray){
                        JSONArray array1 = (JSONArray) args[0];
                        for(int i=0; i<array1.length(); i++){
                            // The cast needs each element to be an Integer. Any other element
                            // throws, the exception is printed, and ids after it in the array are
                            // not removed.
                            int objectId= (int) array1.get(i);
                            variables.itemStore.removeMapObject(objectId);
                        }
                    }else if (args[0] instanceof JSONObject) {
                        JSONObject coord = (JSONObject) args[0];
                        int objectId = coord.getInt("objectId");
                        variables.itemStore.removeMapObject(objectId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void call(final Object ... args) {
                handler.postDelayed(() -> removeMapObjects(args), 0);
            }
        });

        /**
         * Receive a message from server
         */
        socket.on("message", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                String name, message, time;
                try {
                    name = data.getString("name");
                    message = data.getString("message");
                    time = data.getString("time");
                    // Live messages are always stored with the last argument false, whereas
                    // getChat decides that argument by comparing the sender's name with the
                    // player's own name.
                    variables.chat.addChatMessage(name, message, time, false);
                    // The message is stored even when no main screen exists;
                    // MainActivityUpdateTask with 2 is posted only when one does.
                    if(variables.mainActivity!=null) {
                        MainActivity activity = variables.mainActivity;
                        activity.handler.post(new MainActivityUpdateTask(activity, 2));
                    }
                } catch (JSONException e) {
                    System.out.println("SocketIO: Error getting New Player");
                }
            }
        });

        /**
         * Receive a voice message from server
         */
        socket.on("voiceMessage", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                int fromRole;
                byte[] audio;
                try {
                    fromRole = data.getInt("fromRole");
                    // Audio plays if the sender shares the local role, if the message is flagged
                    // as caught by a monitor gadget, or if no game runs.
                    if(fromRole == variables.player.team || data.getBoolean("monitorGadget") || !variables.started) {
                        // The audio value must arrive as a raw byte array, because it is cast
                        // directly without any conversion.
                        audio = (byte[]) data.get("audio");

                        AudioState bridge = variables.audio;
                        Log.d("recorder", "Play MSG");
                        AudioTrack track = bridge.player;
                        // The whole buffer is written before play starts, then the same bytes are
                        // handed to the audio handler.
                        track.write(audio, 0, audio.length);
                        track.play();
                        // After playback starts, DelayedAction with 17 and the same byte array is
                        // posted to the audio handler.
                        DelayedAction task = new DelayedAction(bridge, 17, audio);
                        bridge.handler.post(task);
                    }
                    // startTalking is read for every message, including ones whose audio was not
                    // played. If the key is missing, the exception comes after any playback, so
                    // the audio still plays but the playing flag keeps its old value.
                    boolean playing = data.getBoolean("startTalking");
                    if(playing) {
                        variables.audio.playing = true;
                    } else {
                        variables.audio.playing = false;
                    }
                } catch (JSONException e) {
                    System.out.println("SocketIO: Error getting New Player");
                }
            }
        });

        /**
         * Set the game times
         */
        socket.on("setTime", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                int time;
                int maxTime, xintervalTime;
                try {
                    // All three keys are required. maxTime is stored in room.gameTime and
                    // xinterval in room.revealInterval before any screen is touched.
                    maxTime = data.getInt("maxTime");
                    time = data.getInt("time");
                    xintervalTime = data.getInt("xinterval");
                    // startTimer later reads the game time back as its maximum.
                    variables.room.gameTime = maxTime;
                    variables.room.revealInterval = xintervalTime;
                    // Without a main screen, the room fields are still set but both posts are
                    // skipped. Otherwise, the countdown task gets time, maxTime and 0, and the
                    // value task gets the interval and 1.
                    if(variables.mainActivity!=null) {
                        MainActivity activity = variables.mainActivity;
                        activity.handler.post(new ActivityCountdownTask(activity, time, maxTime, 0));
                        MainActivity activity2 = variables.mainActivity;
                        activity2.handler.post(new ActivityValueTask(activity2, xintervalTime, 1));
                    }
                } catch (JSONException e) {
                    System.out.println("SocketIO: Error getting New Player");
                }
            }
        });

        /**
         * Start the head start
         */
        socket.on("headStart", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                int headStartTime;
                try {
                    // headStartTime is posted to the main screen with ActivityValueTask and 2; a
                    // missing key leaves started unchanged.
                    headStartTime = data.getInt("headStartTime");
                    MainActivity activity = variables.mainActivity;
                    activity.handler.post(new ActivityValueTask(activity, headStartTime, 2));
                    // The head start sets started to true, which stops host gadget pushes and
                    // limits audio to the player's own role.
                    variables.started = true;

                } catch (JSONException e) {
                    System.out.println("SocketIO: Error getting New Player");
                }
            }
        });

        /**
         * An item was placed on the map
         */
        socket.on("itemPlaced", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                int type;
                double longitude, latitude;
                try {
                     type = data.getInt("type");
                     latitude = data.getDouble("latitude");
                     longitude = data.getDouble("longitude");
                    MissionMapController map = variables.mapController;
                    GeoPoint position = new GeoPoint(latitude, longitude);
                    // Only types 10 and 13 change the map. Type 10 stores showRedZone and
                    // zoneCenter, and type 13 stores showTargetZone and targetPosition. Both call
                    // updateTargetZone right away only when the map view exists and is shown.
                    if (type == 10) {
                        map.showRedZone = true;
                        map.zoneCenter = position;
                        View mapView = map.mapView;
                        if (mapView != null && mapView.isShown()) {
                            map.updateTargetZone();
                        }
                    } else if (type == 13) {
                        map.showTargetZone = true;
                        map.targetPosition = position;
                        View mapView = map.mapView;
                        if (mapView != null && mapView.isShown()) {
                            map.updateTargetZone();
                        }
                    }
                } catch (JSONException e) {
                    System.out.println("SocketIO: Error getting New Player");
                }
            }
        });

        /**
         * Removing an item from the map
         */
        socket.on("removeItem", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                int type;
                try {
                    type = data.getInt("type");
                    // The received type is handed to hideZone as it is, with no check against the
                    // types that itemPlaced handles.
                    variables.mapController.hideZone(type);
                } catch (JSONException e) {
                    System.out.println("SocketIO: Error getting New Player");
                }
            }
        });

        /**
         * Start the game timers
         */
         socket.on("startTimer", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                int time, maxTime, xintervalTime;
                try {
                    // The payload supplies only the interval and the current time. The maximum
                    // comes from room.gameTime, as last stored by setTime, cast to int.
                    xintervalTime = data.getInt("xintervalTime");
                    time = data.getInt("time");

                    MainActivity activity = variables.mainActivity;
                    maxTime = (int) variables.room.gameTime;
                    // DelayedTask with 0 is posted before the countdown task on the same handler,
                    // so it runs first.
                    activity.handler.post(new DelayedTask(activity, 0));
                    activity.handler.post(new ActivityCountdownTask(activity, time, maxTime, 1));

                    MainActivity activity2 = variables.mainActivity;
                    activity2.handler.post(new ActivityValueTask(activity2, xintervalTime, 3));

                    // Like headStart, this sets started, which stops host gadget pushes on join or
                    // leave and limits audio to the player's own role.
                    variables.started = true;

                } catch (JSONException e) {
                    System.out.println("SocketIO: Error getting New Player");
                }
            }
        });

        /**
         * Finish the game
         */
        socket.on("end", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                int winner;
                try {
                    // The winner value is posted to the main screen as ActivityValueTask with 0.
                    winner = data.getInt("winner");
                    MainActivity activity = variables.mainActivity;
                    activity.handler.post(new ActivityValueTask(activity, winner, 0));
                } catch (JSONException e) {
                    System.out.println("SocketIO: Error getting New Player");
                }

            }
        });

        /**
         * Stop the game
         */
        socket.on("stopGame", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Unlike most listeners here, resetGame is called directly in the callback instead
                // of being posted to a handler.
                variables.mainActivity.resetGame();
            }
        });

        /**
         * Set the game zone
         */
        socket.on("setZone", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                double longitude, latitude;
                double radius;
                try {
                    // All three keys are required; a missing one leaves the stored zone unchanged.
                    latitude = data.getDouble("zoneLatitude");
                    longitude = data.getDouble("zoneLongitude");
                    radius = data.getDouble("zoneRadius");
                    variables.room.center = new GeoPoint(latitude, longitude);
                    // The diameter is stored narrowed to float in room.diameter, and center
                    // holds the centre.
                    variables.room.diameter = (float)radius;
                    // The circle is drawn now only while the map is visible; otherwise only
                    // room.center and room.diameter change.
                    if(variables.mapController.isMapVisible()){
                        variables.mapController.showCircle( variables.room.center, variables.room.diameter);
                    }
                } catch (JSONException e) {
                    System.out.println("SocketIO: Error getting New Player");
                }
            }
        });

        /**
         * Hide the agents for one minute
         */
        socket.on("hackerGadget", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                PlayerList session = variables.session;
                HashMap players = session.players;
                // Every player whose team is 0 is marked invisible. For each one, the lobby is
                // refreshed, and the marker is refreshed if the map is visible.
                for (MapPlayer player : (Collection<MapPlayer>) players.values()) {
                    String id = player.id;
                    if (players.containsKey(id) && player.team == 0) {
                        ((MapPlayer) players.get(id)).visible = false;
                        AppState state = session.state;
                        if (state.mapController.isMapVisible()) {
                            state.mapController.updatePlayerMarker(id);
                        }
                        state.lobby.refreshPlayers();
                    }
                }
                // PostedTask with 11 is queued on the session handler to run 60000 ms, one minute,
                // later. A second hackerGadget within that minute queues a second task rather than
                // replacing the first.
                session.handler.postDelayed(new PostedTask(11, session), 60000);
            }
        });

        /**
         * A player left the room
         */
        socket.on("playerDisconnected", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                String id;
                try {
                    // A missing id throws before anything changes, so neither the roster nor the
                    // host gadget push is touched.
                    id = data.getString("id");
                    PlayerList session = variables.session;
                    HashMap players = session.players;
                    if (players.containsKey(id)) {
                        AppState state = session.state;
                        if (state.mapController.isMapVisible()) {
                            MissionMapController map = state.mapController;
                            HashMap markers = map.playerMarkers;
                            // The marker overlay is removed from the map and from the marker map
                            // only while the map is visible and holds markers.
                            if (!markers.isEmpty()) {
                                map.overlays.remove(markers.get(id));
                                markers.remove(id);
                            }
                        }
                        // The player is removed after its marker. Then the lobby, the main screen
                        // via MainActivityUpdateTask with 6, and the chat tags are refreshed.
                        players.remove(id);
                        state.lobby.refreshPlayers();
                        MainActivity activity = state.mainActivity;
                        if (activity != null) {
                            activity.handler.post(new MainActivityUpdateTask(activity, 6));
                        }
                        state.chat.refreshTags();
                    }

                    // After someone leaves, the host pushes gadget sets again unless a game
                    // runs, as it does for newPlayer.
                    if(variables.player.host && !variables.started){
                        variables.serverManager.getUpdate().updateGadgets(variables.gadgets.gadgetsFor(0),variables.gadgets.gadgetsFor(1), variables.room.id, variables.room.manualItems);
                    }
                } catch (JSONException e) {
                    System.out.println("SocketIO: Error getting disconnect");
                }
            }
        });

        /**
         * A player changed the name
         */
        socket.on("playerNamed", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                String id, name;
                try {
                    // Both id and name are required; unknown ids are ignored.
                    id = data.getString("id");
                    name = data.getString("name");
                    PlayerList session = variables.session;
                    HashMap players = session.players;
                    // For a known player, the name is replaced and then the lobby and chat tags
                    // are refreshed. The marker is updated only while the map is visible.
                    if (players.containsKey(id)) {
                        ((MapPlayer) players.get(id)).name = name;
                        AppState state = session.state;
                        state.lobby.refreshPlayers();
                        state.chat.refreshTags();
                        if (state.mapController.isMapVisible()) {
                            state.mapController.updatePlayerMarker(id);
                        }
                    }


                } catch (JSONException e) {
                    System.out.println("SocketIO: Error player named");
                }
            }
        });

        /**
         * A player moved
         */
        socket.on("playerMoved", new Emitter.Listener() {
            // Runs through this class's handler, so the own marker is updated on that handler's
            // thread.
            private void refreshSelfPosition(){
                variables.mapController.updateSelfPosition();
            }
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                String id;
                float longitude, latitude;
                try {
                    id = data.getString("id");
                    // Coordinates are narrowed to float before the GeoPoint is built, so they keep
                    // about seven significant digits. For example, 48.1371549 is stored rounded
                    // near 48.13715.
                    latitude = (float) data.getDouble("latitude");
                    longitude = (float) data.getDouble("longitude");
                    // Other players in the session get their location replaced. When the map is
                    // visible, DelayedAction with 14 and the id is posted to the map handler.
                    if(variables.session.players.containsKey(id)) {
                        PlayerList session = variables.session;
                        GeoPoint location = new GeoPoint(latitude, longitude);
                        HashMap players = session.players;
                        if (players.containsKey(id)) {
                            MapPlayer player = (MapPlayer) players.get(id);
                            if (player.location != location) {
                                player.location = location;
                            }
                            AppState state = session.state;
                            if (state.mapController.isMapVisible()) {
                                MissionMapController map = state.mapController;
                                map.handler.post(new DelayedAction(map, 14, id));
                            }
                        }
                    }else if(variables.player.id.equals(id) && variables.player.team == 1){
                        // An id that is not in the session but equals the player's own id updates
                        // lastLocation, and only when the player's own team is 1.
                        variables.player.lastLocation = new GeoPoint(latitude, longitude);
                        if(variables.mapController.isMapVisible()) {
                            // The own marker is refreshed only while the map is visible; otherwise
                            // only lastLocation changes.
                            handler.post(() -> refreshSelfPosition());
                        }
                    }


                } catch (JSONException e) {
                    System.out.println("SocketIO: Error player moved");
                }
            }
        });

        /**
         * The player was kicked from the room
         */
        socket.on("playerKicked", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                try {
                    // The idkick key must be present; its value is read but not kept.
                    data.getString("idkick");

                    MainActivity activity = variables.mainActivity;

                    // leaveGame is called directly on the main screen from this callback, not
                    // posted to its handler.
                    activity.leaveGame();

                } catch (JSONException e) {
                    System.out.println("SocketIO: Error sending Message");
                }

            }
        });

        /**
         * Leave a game
         */
        socket.on("leftRoom", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject data = (JSONObject) args[0];
                // All players are removed from the session, whatever the payload holds.
                variables.session.removeAllPlayers();
            }
        });

        /**
         * Receive the players of the room
         */
        socket.on("getPlayers", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                // Each element describes one player with the keys longitude, latitude, name, id,
                // role and host.
                JSONArray array = (JSONArray) args[0];
                try {
                    for(int i=0; i<array.length(); i++){
                        // Longitude and latitude are narrowed to float and widened back to double,
                        // so they keep only float precision, as in playerMoved.
                        double longitude = Double.valueOf(array.getJSONObject(i).getDouble("longitude"))
                                .floatValue();
                        double latitude = Double.valueOf(array.getJSONObject(i).getDouble("latitude"))
                                .floatValue();
                        String name = array.getJSONObject(i).getString("name");
                        String id = array.getJSONObject(i).getString("id");
                        // role is read as a double and truncated to int, so 1.0 becomes 1 and 1.9
                        // would also become 1.
                        int role = Double.valueOf(array.getJSONObject(i).getDouble("role")).intValue();
                        boolean hostState = array.getJSONObject(i).getBoolean("host");
                        MapPlayer temp = new MapPlayer(name, role, latitude, longitude);
                        temp.id = id;
                        temp.host = hostState;

                        GeoPoint tempGeo = temp.location;

                        // The received values overwrite the location the constructor built.
                        if(longitude != tempGeo.longitude || latitude != tempGeo.latitude) {

                            tempGeo.latitude = latitude;
                            tempGeo.longitude = longitude;
                        }
                        // A JSONException on any element stops the loop, and players added before
                        // it remain in the session.
                        variables.session.addPlayer(temp);
                    }
                } catch (JSONException e) {
                    System.out.println("SocketIO: Error getting New Player");
                }
            }
        });

        /**
         * Receive the chat history
         */
        socket.on("getChat", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONArray array = (JSONArray) args[0];
                try {
                    String name, message, time;
                    for(int i=0; i<array.length(); i++){
                        name = array.getJSONObject(i).getString("name");
                        message = array.getJSONObject(i).getString("message");
                        time = array.getJSONObject(i).getString("time");
                        // The last argument is true when the sender's name equals the player's own
                        // name, so history entries are marked as the player's own by name alone.
                        variables.chat.addChatMessage(name, message, time, name.equals(variables.player.name));
                    }
                } catch (JSONException e) {
                    System.out.println("SocketIO: Error getting New Player");
                }
            }
        });

        /**
         * Connection to the server lost
         */
        socket.on("disconnect", new Emitter.Listener() {
            @Override
            public void call(Object... args) {

                // On disconnect, connected is cleared, players are dropped, and host status is revoked
                // before anything is redrawn.
                variables.connected = false;

                // Players are dropped and host status revoked whether or not the player was in a
                // room.
                variables.session.removeAllPlayers();

                variables.player.host = false;

                //Refresh the icon on top
                if(variables.player.inRoom) {
                    // The host icon, the timers, the started flag and the main screen are updated
                    // only when the player was in a room. Outside a room, started keeps its value.
                    variables.lobby.refreshHostState();
                    MainActivity activity = variables.mainActivity;
                    CountDownTimer timer = activity.startTimer;
                    // Each timer that exists is cancelled.
                    if(timer != null) {
                        timer.cancel();
                    }
                    if(activity.stopTimer != null) {
                        activity.stopTimer.cancel();
                    }
                    // Clearing started lets the host push gadget sets again when players join or
                    // leave after reconnecting.
                    variables.started = false;
                    MainActivity activity2 = variables.mainActivity;
                    // MainActivityUpdateTask with 3 is posted after both timers are cancelled and
                    // started is cleared.
                    activity2.handler.post(new MainActivityUpdateTask(activity2, 3));
                }
                // Runs on both paths and is the last step, after the in-room updates are done.
                variables.session.players.clear();
            }
        });
    }
}
