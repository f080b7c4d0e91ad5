// Stand-in for org.json's JSONArray under the name the app reads arrays with. The field a holds the
// values; b = getInt, c = getJSONObject, a = get.
package X1;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class a_2 {
    public final ArrayList<Object> a = new ArrayList<>();

    public a_2(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            a.add(array.opt(i));
        }
    }

    public final int b(int index) throws b_2 {
        Object value = a.get(index);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            throw new b_2(e);
        }
    }

    public final c_2 c(int index) throws b_2 {
        Object value = a.get(index);
        if (value instanceof JSONObject) {
            return new c_2((JSONObject) value);
        }
        throw new b_2(new JSONException("Value at " + index + " is not an object"));
    }

    public final Object a(int index) {
        return c_2.wrap(a.get(index));
    }
}
