/*
 * Checked exception for a failed API call; it carries the failing Status.
 */
package core.result;

import com.google.android.gms.common.api.Status;

public final class ApiStatusException extends StatusException {
    public ApiStatusException(Status status) {
        super(status);
    }
}
