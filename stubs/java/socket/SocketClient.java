// Stand-in for the socket.io client Socket under the name the app uses; hands everything on to the
// real io.socket.client.Socket. Listeners run on the client's event thread and get the values as
// the client decodes them (JSONObject, JSONArray, numbers, strings and byte[]).
package socket;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import payload.EventPayload;

public class SocketClient {
    public final Socket socket;

    public SocketClient(Socket socket) {
        this.socket = socket;
    }

    /** Registers a listener for an event. */
    public final void on(String event, Emitter.Listener listener) {
        socket.on(event, listener);
    }

    public final void emit(String event, Object data) {
        Object arg = data instanceof EventPayload ? ((EventPayload) data).json : data;
        socket.emit(event, arg);
    }

    public final void connect() {
        socket.connect();
    }

    public final void disconnect() {
        socket.disconnect();
    }
}
