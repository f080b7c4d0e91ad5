package core.result;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        // A null status text becomes an empty string, so the message never ends in "null".
        super(status.a + ": " + (status.b == null ? "" : status.b));
        this.status = status;
    }
}
