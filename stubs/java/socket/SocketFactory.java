// Stand-in for socket.io's IO.socket(url) under the name the app uses.
package socket;

import java.net.URISyntaxException;

import io.socket.client.IO;

public final class SocketFactory {
    private SocketFactory() {
    }

    public static SocketClient create(String url) throws URISyntaxException {
        return new SocketClient(IO.socket(url));
    }
}
