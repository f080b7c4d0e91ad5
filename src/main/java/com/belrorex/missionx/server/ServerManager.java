/*
 * Holds one socket connection and builds the ServerUpdater and SocketEvents objects tied to it
 * once a socket has been created. connectSocket has to run before the getters return anything but
 * null. disconnect drops the socket so a later connectSocket can build a new one, while update and
 * socketEvents keep their old instances until then.
 */
package com.belrorex.missionx.server;

import android.content.Context;
import android.widget.Toast;

import com.belrorex.missionx.R;

import socket.SocketAction;
import socket.SocketClient;
import socket.SocketFactory;

import worker.TaskRunner;

public class ServerManager {

    private SocketClient socket;
    private ServerUpdater update;
    private SocketEvents socketEvents;

    private Context context;

    public ServerManager(Context context) {
        this.context = context;
    }

    public void connectSocket(String host, String port) {
        // While a socket is held, the call does nothing, so a reconnect needs disconnect or
        // setSocket(null) first.
        if (socket == null) {
            try {
                // Host and port are joined into an https address as given; the port stays a
                // string.
                socket = SocketFactory.create("https://" + host + ":" + port);
                // The socket is handed to TaskRunner wrapped in a SocketAction rather than being
                // used directly on this thread.
                TaskRunner.execute(new SocketAction(socket, 0));

                if (socket != null) {
                    update = new ServerUpdater(this);
                    socketEvents = new SocketEvents(context, this);
                    socketEvents.configSocketEvents();
                } else {
                    Toast.makeText(context, R.string.errorSocket, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                System.out.println(e);
                // Any failure during creation is printed and shown as the same short toast as a
                // null socket, leaving socket unchanged if create threw.
                Toast.makeText(context, R.string.errorSocket, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void disconnect() {
        TaskRunner.execute(new SocketAction(socket, 1));
        // Cleared right after the old reference is handed to the task, so the next connectSocket
        // passes its null check and creates a fresh socket.
        socket = null;
    }

    public SocketClient getSocket() {
        return socket;
    }

    public SocketEvents getSocketEvents() {
        return socketEvents;
    }

    public ServerUpdater getUpdate() {
        return update;
    }

    public void setSocket(SocketClient socket) {
        this.socket = socket;
    }

}
