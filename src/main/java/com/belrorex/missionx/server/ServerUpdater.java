/*
 * Turns game actions into named socket events: each method fills an EventPayload, mostly with a
 * room id plus event fields, and emits it through the socket that the ServerManager holds. Send
 * failures are caught and printed, except in stopGame, which rethrows them unchecked. Room setup
 * calls (createRoom, editRoom, joinRoom, roomCreatedSuccessful) follow up with a position update
 * taken from the shared AppState player. Item and gadget use also posts a chat line both locally
 * and to the room. Each method reads manager.getSocket() at send time, so connectSocket must have
 * succeeded with no disconnect since.
 */
package com.belrorex.missionx.server;

import payload.EmitException;
import payload.EventPayload;

import android.util.Log;

import com.belrorex.missionx.R;

import app.mission.AppState;
import app.mission.LocationState;
import app.mission.MapPlayer;

import utils.AppUtils;
import org.osmdroid.util.GeoPoint;

public class ServerUpdater {

    private final ServerManager manager;
    /**
     * Shared AppState singleton; player location, room id and manualItems, gadgets, chat and
     * context are read from it on each call, not cached.
     */
    private AppState variables;
    private float timer;

    public ServerUpdater(ServerManager serverManager) {
        variables = AppState.getInstance();
        this.manager = serverManager;
    }


    /**
     * Emits addItem, then adds a chat line locally and sends one to the room. Both messages only
     * happen if the emit succeeded.
     */
    public void addItem(String id, String name, int objectId, int item) {

        EventPayload data = new EventPayload();
        try {
            // put and putInt take the value first and the key second, while putDouble and
            // putBoolean take the key first; keep that order when adding fields.
            data.put(id, "roomId");
            data.putInt(objectId, "role");
            data.putInt(item, "type");
            manager.getSocket().emit("addItem", data);
            // item is 1-based here, so item 1 picks codes[0]. Item 0 or a value past the array
            // length throws ArrayIndexOutOfBoundsException, which the EmitException catch does not
            // handle.
            String[] codes = variables.context.getResources().getStringArray(R.array.localized_agents_codes);
            variables.chat.addChatMessage("Server", name + " uses Item: " + codes[item - 1] , AppUtils.timestamp(), false);
            // Sent with fromRole 3 and the AppState room id, not the id argument.
            updateMessage("Server", name + " found Item: " + codes[item - 1], AppUtils.timestamp(), 3,
                    variables.room.id);
        } catch (EmitException e) {
            System.out.println("manager.getSocket()IO: Error sending update data");
        }

    }

    /**
     * Sends every room setting in LocationState under createRoom; data.center must be non-null.
     */
    public void createRoom(LocationState data) {
        EventPayload eventData = new EventPayload();
        try {
            eventData.put(data.id, "roomId");
            eventData.putDouble("time", data.gameTime);
            eventData.putDouble("interval", data.revealInterval);
            eventData.putDouble("headStart", data.headStart);
            eventData.putDouble("latitude", data.center.latitude);
            eventData.putDouble("longitude", data.center.longitude);
            eventData.putDouble("diameter", data.diameter);
            eventData.putBoolean("voiceChat", data.voiceChat);
            eventData.putBoolean("spawnItems", data.spawnItems);
            manager.getSocket().emit("createRoom", eventData);
        } catch (EmitException e) {
            System.out.println("manager.getSocket()IO: Error sending update data");
        }
        // Sits outside the try, so the position is sent even when the createRoom emit failed.
        move(this.variables.player.location.latitude, this.variables.player.location.longitude,this.variables.room.id);
    }

    public void delayGadget(String id) {

        EventPayload data = new EventPayload();
        try {
            data.put(id, "roomId");
            Log.d("Error", id);
            // Only the room id is sent; the server decides what to delay.
            manager.getSocket().emit("delayGadget", data);
        } catch (EmitException e) {
            System.out.println("manager.getSocket()IO: Error sending update data");
        }

    }

    /**
     * The manager clears its socket, so every later emit on this updater needs a new connectSocket
     * first.
     */
    public void disconnect() {
        manager.disconnect();
    }

    /**
     * Sends the same fields as createRoom but under editRoom.
     */
    public void editRoom(LocationState data) {
        EventPayload eventData = new EventPayload();
        try {
            eventData.put(data.id, "roomId");
            eventData.putDouble("time", data.gameTime);
            eventData.putDouble("interval", data.revealInterval);
            eventData.putDouble("headStart", data.headStart);
            eventData.putDouble("latitude", data.center.latitude);
            eventData.putDouble("longitude", data.center.longitude);
            eventData.putDouble("diameter", data.diameter);
            eventData.putBoolean("voiceChat", data.voiceChat);
            eventData.putBoolean("spawnItems", data.spawnItems);
            manager.getSocket().emit("editRoom", eventData);
            // Inside the try, so gadget counts follow only after a successful editRoom emit; they
            // use data.id and data.manualItems, while the move below uses the AppState room id.
            updateGadgets(variables.gadgets.gadgetsFor(0),variables.gadgets.gadgetsFor(1),data.id,data.manualItems);
        } catch (EmitException e) {
            System.out.println("manager.getSocket()IO: Error sending update data");
        }
        move(this.variables.player.location.latitude, this.variables.player.location.longitude,this.variables.room.id);
    }

    /**
     * alreadyInGame is passed to the server as alreadyInRoom. The player's own location goes with
     * the join, and another move from the AppState player follows.
     */
    public void joinRoom(String id, MapPlayer player, boolean alreadyInGame) {
        EventPayload data = new EventPayload();
        try {
            data.put(id, "roomId");
            data.putInt(player.team, "role");
            data.put(player.name, "name");
            data.putDouble("latitude", player.location.latitude);
            data.putDouble("longitude", player.location.longitude);
            data.putBoolean("alreadyInRoom", alreadyInGame);
            manager.getSocket().emit("joinRoom", data);
        } catch (EmitException e) {
            System.out.println("manager.getSocket()IO: Error sending update data");
        }
        move(this.variables.player.location.latitude, this.variables.player.location.longitude,this.variables.room.id);
    }

    /**
     * Version check: carries no room id, only the app version and verification code under
     * checkJustified.
     */
    public void justify(String version,String verificationCode) {
        EventPayload data = new EventPayload();
        try {
            data.put(version,"appVersion");
            data.put(verificationCode,"verificationCode");
            manager.getSocket().emit("checkJustified",data);
        } catch (EmitException e) {
            System.out.println("manager.getSocket()IO: Error sending update data");
        }
    }

    /**
     * The second parameter is sent as roomId and the first as idkick, so callers pass the kicked
     * player's id first and the room id second.
     */
    public void kickPlayer(String id,String name) {

        EventPayload data = new EventPayload();
        try {
            data.put(name, "roomId");
            data.put(id, "idkick");
            manager.getSocket().emit("kickPlayer", data);
        } catch (EmitException e) {
            System.out.println("manager.getSocket()IO: Error sending update data");
        }

    }

    public void leaveRoom(String id) {

        EventPayload data = new EventPayload();
        try {
            data.put(id, "roomId");
            manager.getSocket().emit("leaveRoom", data);
        } catch (EmitException e) {
            System.out.println("manager.getSocket()IO: Error sending update data");
        }

    }

    /**
     * Single place that emits playerMoved; the room setup methods call it with the AppState player
     * position and room id.
     */
    public void move(double latitude, double longitude, String id) {
        EventPayload data = new EventPayload();
        try {
            data.put(id, "roomId");
            data.putDouble("latitude",latitude);
            data.putDouble("longitude",longitude);
            manager.getSocket().emit("playerMoved", data);
        } catch (EmitException e) {
            System.out.println("manager.getSocket()IO: Error sending update data");
        }
    }

    /**
     * The GeoPoint is split into separate latitude and longitude doubles next to the item type.
     */
    public void placeItem (String id, GeoPoint location, int type) {

        EventPayload data = new EventPayload();
        try {
            data.put(id, "roomId");
            data.putDouble("latitude",location.latitude);
            data.putDouble("longitude",location.longitude);
            data.putInt(type,"type");
            manager.getSocket().emit("placeItem",data);
        } catch (EmitException e) {
            System.out.println("manager.getSocket()IO: Error sending update data");
        }

    }

    /**
     * Sends the same fields as joinRoom minus alreadyInRoom, and sends no follow-up move.
     */
    public void rejoinRoom(String id, MapPlayer player) {

        EventPayload data = new EventPayload();
        try {
            data.put(id, "roomId");
            data.putInt(player.team, "role");
            data.put(player.name, "name");
            data.putDouble("latitude", player.location.latitude);
            data.putDouble("longitude", player.location.longitude);
            manager.getSocket().emit("rejoinRoom", data);
        } catch (EmitException e) {
            System.out.println("manager.getSocket()IO: Error sending update data");
        }

    }

    /**
     * Sends only the gadget counts and the position, reading the room id and manualItems from
     * AppState rather than from a LocationState.
     */
    public void roomCreatedSuccessful() {
        updateGadgets(variables.gadgets.gadgetsFor(0),variables.gadgets.gadgetsFor(1),variables.room.id,variables.room.manualItems);
        move(this.variables.player.location.latitude, this.variables.player.location.longitude,this.variables.room.id);
    }

    public void roomInfo(String id) {

        EventPayload data = new EventPayload();
        try {
            data.put(id, "roomId");
            manager.getSocket().emit("getRoomInfo", data);
        } catch (EmitException e) {
            System.out.println("manager.getSocket()IO: Error sending update data");
        }

    }

    /**
     * The raw audio buffer goes under audio, and flag is sent as startTalking with the sender's
     * role as fromRole.
     */
    public void sendVoiceMessage(byte[] buff, String id, int type, boolean flag) {

        EventPayload data = new EventPayload();
        try {
            data.put(id, "roomId");
            data.putBoolean("startTalking",flag);
            data.put(buff,"audio");
            data.putInt(type,"fromRole");
            manager.getSocket().emit("voice", data);
        } catch (EmitException e) {
            System.out.println("manager.getSocket()IO: Error sending update data");
        }

    }

    /**
     * Only value1, value2 and id are forwarded, through startTimer.
     */
    public void startGame(int value1, int value2, int[] agents, int[] subkind, String id) {

        startTimer(value1, value2, id);

    }

    /**
     * value1 goes out as time and value2 as xinterval in the start event.
     */
    public void startTimer(int value1, int value2, String id) {

        EventPayload data = new EventPayload();
        try {
            data.put(id, "roomId");
            data.putInt(value1, "time");
            data.putInt(value2, "xinterval");
            manager.getSocket().emit("start", data);
        } catch (EmitException e) {
            System.out.println("manager.getSocket()IO: Error sending update data");
        }

    }

    public void stopGame(String id) {

        EventPayload data = new EventPayload();
        try {
            data.put(id, "roomId");
            manager.getSocket().emit("stop", data);
        } catch (EmitException e) {
            // Unlike every other method here, a failed stop emit is rethrown as an unchecked
            // exception, so the caller sees it.
            throw new RuntimeException(e);
        }

    }

    public void timerState(String id) {

        EventPayload data = new EventPayload();
        try {
            data.put(id, "roomId");
            // Asks the server for the timer state; any reply comes back through the socket's event
            // handlers, not as a return value.
            manager.getSocket().emit("getTimerState", data);
        } catch (EmitException e) {
            System.out.println("manager.getSocket()IO: Error sending update data");
        }

    }

    public void triggerItem(String id, int itemId) {

        EventPayload data = new EventPayload();
        try {
            data.put(id, "roomId");
            // itemId is sent under objectId.
            data.putInt(itemId,"objectId");
            manager.getSocket().emit("triggerItem",data);
        } catch (EmitException e) {
            System.out.println("manager.getSocket()IO: Error sending update data");
        }
    }

    /**
     * role is sent under the found key of agentFound.
     */
    public void updateFound(int role, String id) {

        EventPayload data = new EventPayload();
        try {
            data.put(id, "roomId");
            data.putInt(role, "found");
            manager.getSocket().emit("agentFound", data);
        } catch (EmitException e) {
            System.out.println("manager.getSocket()IO: Error sending update data");
        }

    }

    /**
     * second needs at least 9 entries and subkind at least 8, read in the fixed key order below.
     * Shorter arrays throw ArrayIndexOutOfBoundsException, which the catch does not handle, and
     * extra entries are ignored.
     */
    public void updateGadgets(int[] second, int[] subkind, String id, boolean manual) {

        EventPayload data = new EventPayload();
        try {
            data.put(id,"roomId");
            data.putBoolean("manualItems", manual);
            //Agents
            data.putInt(second[0], "noiseAgent");
            data.putInt(second[1], "seekAgent");
            data.putInt(second[2], "fogAgent");
            data.putInt(second[3], "mapAgent");
            data.putInt(second[4], "reviewAgent");
            data.putInt(second[5], "informantAgent");
            data.putInt(second[6], "shieldAgent");
            data.putInt(second[7],"nameChangeAgent");
            data.putInt(second[8],"reinforcementAgent");
            //Mister X
            data.putInt(subkind[0],"seekMisterX");
            data.putInt(subkind[1],"fogMisterX");
            data.putInt(subkind[2],"mapMisterX");
            data.putInt(subkind[3],"delayMisterX");
            data.putInt(subkind[4],"monitorMisterX");
            data.putInt(subkind[5],"hackerMisterX");
            data.putInt(subkind[6],"bombMisterX");
            data.putInt(subkind[7],"shieldMisterX");
            // All gadget counts go out in one setGadgets event together with manualItems.
            manager.getSocket().emit("setGadgets",data);
        } catch (EmitException e) {
            System.out.println("manager.getSocket()IO: Error sending update data");
        }

    }

    public void updateMessage(String name, String message, String time, int role, String id) {

        EventPayload data = new EventPayload();
        try {
            data.put(id, "roomId");
            data.put(name, "name");
            data.put(message, "message");
            data.put(time, "time");
            data.putInt(role,"fromRole");
            // Every chat line leaving this class goes through here; role becomes fromRole.
            manager.getSocket().emit("sendMessage", data);
        } catch (EmitException e) {
            System.out.println("manager.getSocket()IO: Error sending update data");
        }

    }

    public void updateName(String name, String id) {

        EventPayload data = new EventPayload();
        try {
            data.put(id, "roomId");
            data.put(name, "name");
            // Sends only the room id and new name; the server works out which player it is.
            manager.getSocket().emit("playerNamed", data);
        } catch (EmitException e) {
            System.out.println("manager.getSocket()IO: Error sending update data");
        }

    }

    public void updateRole(int role, String id) {

        EventPayload data = new EventPayload();
        try {
            data.put(id, "roomId");
            data.putInt(role, "role");
            // role becomes the role field of playerSetRole.
            manager.getSocket().emit("playerSetRole", data);
        } catch (EmitException e) {
            System.out.println("manager.getSocket()IO: Error sending update data");
        }
    }

    /**
     * id goes out as index, kind as type, rName as playerId, and rid as the room id.
     */
    public void useGadget(int id, int kind, String name, int role, String rid, String rName) {

        EventPayload data = new EventPayload();
        try {
            data.put(rid, "roomId");
            data.putInt(id, "index");
            data.putInt(kind, "type");
            data.put(name, "name");
            data.putInt(role, "fromRole");
            data.put(rName, "playerId");
            manager.getSocket().emit("useGadget", data);
            // kind is 1-based: kind 2 shows codes[1]. The chat lines follow only after a
            // successful emit, and the broadcast uses the AppState room id rather than rid.
            String[] codes = variables.context.getResources().getStringArray(R.array.localized_agents_codes);
            variables.chat.addChatMessage("Server", name + " uses Item: " + codes[kind - 1] , AppUtils.timestamp(), false);
            updateMessage("Server", name + " uses Item: " + codes[kind - 1], AppUtils.timestamp(),3,
                    variables.room.id);
        } catch (EmitException e) {
            System.out.println("manager.getSocket()IO: Error sending update data");
        }

    }

}
