/*
 * Marker interface that extends SessionBase and adds no members.
 */
package core.result;

import base.SessionBase;

public interface ExtendedSession extends SessionBase {
}
