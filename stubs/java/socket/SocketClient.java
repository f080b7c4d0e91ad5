// Stand-in for the socket.io client Socket under the name the app uses; hands everything on to the
// real io.socket.client.Socket. Listeners run on the client's event thread and get the app's JSON
// types (X1.c_2 objects, X1.a_2 arrays; numbers, strings and byte[] as they are).
package socket;

import io.socket.client.Socket;

public class SocketClient {
    public final Socket socket;

    public SocketClient(Socket socket) {
        this.socket = socket;
    }

    /** Registers a listener for an event (Socket.on). */
    public final void e(String event, o1.a_2 listener) {
        socket.on(event, args -> {
            Object[] converted = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                converted[i] = X1.c_2.wrap(args[i]);
            }
            listener.call(converted);
        });
    }

    public final void emit(String event, Object data) {
        Object arg = data instanceof X1.c_2 ? ((X1.c_2) data).json : data;
        socket.emit(event, arg);
    }

    public final void connect() {
        socket.connect();
    }

    public final void disconnect() {
        socket.disconnect();
    }
}
