// Stand-in for org.json's JSONObject as the app builds outgoing events. The argument orders are the
// callers': put and putInt take the value first, putDouble and putBoolean the key first. A byte[]
// value is sent as binary.
package payload;

import org.json.JSONException;
import org.json.JSONObject;

public class EventPayload {
    /** The object sent. */
    public final JSONObject json = new JSONObject();

    public final void put(Object value, String key) throws EmitException {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new EmitException(e);
        }
    }

    public final void putInt(int value, String key) throws EmitException {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new EmitException(e);
        }
    }

    public final void putDouble(String key, double value) throws EmitException {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new EmitException(e);
        }
    }

    public final void putBoolean(String key, boolean value) throws EmitException {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new EmitException(e);
        }
    }
}
