// Stand-in for socket.io's Emitter.Listener (io.socket.emitter.Emitter.Listener) under the name the
// app uses: receives one event's arguments.
package o1;

public interface a_2 {
    void call(Object... args);
}
