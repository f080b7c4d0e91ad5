// Stand-in for the library task that opens (0) or closes (1) a socket off the main thread.
package socket;

public final class SocketAction implements Runnable {
    public final SocketClient socket;
    public final int code;

    public SocketAction(SocketClient socket, int code) {
        this.socket = socket;
        this.code = code;
    }

    @Override
    public void run() {
        if (code == 0) {
            socket.connect();
        } else {
            socket.disconnect();
        }
    }
}
