// Stand-in for org.json's JSONObject under the name the app reads events with; wraps the framework's
// org.json.JSONObject. f = getString, d = getInt, c = getDouble, b = getBoolean, e = getJSONArray,
// a = get.
package X1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class c_2 {
    public final JSONObject json;

    public c_2() {
        this(new JSONObject());
    }

    public c_2(JSONObject json) {
        this.json = json;
    }

    public final String f(String key) throws b_2 {
        try {
            return json.getString(key);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    public final int d(String key) throws b_2 {
        try {
            return json.getInt(key);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    public final double c(String key) throws b_2 {
        try {
            return json.getDouble(key);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    public final boolean b(String key) throws b_2 {
        try {
            return json.getBoolean(key);
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    public final a_2 e(String key) throws b_2 {
        try {
            return new a_2(json.getJSONArray(key));
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    /** The raw value: a byte[] stays a byte[], nested objects and arrays come wrapped. */
    public final Object a(String key) throws b_2 {
        try {
            return wrap(json.get(key));
        } catch (JSONException e) {
            throw new b_2(e);
        }
    }

    /** Turns org.json values into the app's types; other values are returned as they are. */
    public static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            return new c_2((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new a_2((JSONArray) value);
        }
        return value;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
