// Stand-in for org.json's JSONException as thrown while building an outgoing event.
package payload;

public class EmitException extends X1.b_2 {
    public EmitException(Throwable cause) {
        super(cause);
    }
}
