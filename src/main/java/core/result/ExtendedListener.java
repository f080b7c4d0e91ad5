/*
 * Marker interface that extends ListenerBase and adds no members.
 */
package core.result;

import base.ListenerBase;

public interface ExtendedListener extends ListenerBase {
}
