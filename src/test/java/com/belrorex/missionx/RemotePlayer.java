package com.belrorex.missionx;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Another player for tests and the start example: a plain socket.io client talking to the server
 * stand-in, recording what it receives.
 */
public final class RemotePlayer {
    public final Socket socket;
    private final Map<String, List<Object>> received = new ConcurrentHashMap<>();

    public RemotePlayer() throws Exception {
        IO.Options options = new IO.Options();
        // forceNew gives every instance its own connection, so several players in one test never
        // share a socket.
        options.forceNew = true;
        socket = IO.socket("https://www.mission-server.example:3000", options);
        // Every incoming event is recorded by name; only the first argument after the name is
        // kept, or null if there is none.
        socket.onAnyIncoming(args -> record(String.valueOf(args[0]), args.length > 1 ? args[1] : null));
        socket.connect();
    }

    private void record(String event, Object payload) {
        // Concurrent map and copy-on-write lists, because the socket thread records while the test
        // thread reads.
        received.computeIfAbsent(event, key -> new CopyOnWriteArrayList<>()).add(payload);
    }

    /**
     * Arguments alternate key and value; an odd count fails on the last key.
     */
    public RemotePlayer emit(String event, Object... keyValues) throws JSONException {
        JSONObject data = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put((String) keyValues[i], keyValues[i + 1]);
        }
        socket.emit(event, data);
        return this;
    }

    /** What arrived for an event, oldest first. */
    public List<Object> got(String event) {
        // Returns a copy, so events that arrive later do not change a list the caller holds.
        return new ArrayList<>(received.getOrDefault(event, List.of()));
    }

    public Object last(String event) {
        List<Object> all = got(event);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    public void close() {
        socket.disconnect();
    }
}
