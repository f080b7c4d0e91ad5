// Stand-in for org.json's JSONException as thrown while building an outgoing event.
package payload;

import org.json.JSONException;

public class EmitException extends JSONException {
    public EmitException(Throwable cause) {
        super(cause);
    }
}
