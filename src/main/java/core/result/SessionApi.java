/*
 * Session contract: apply callbacks to a set, report count and ids, readiness, reset and tag.
 */
package core.result;

import java.util.Set;

import session.SessionCallbacks;

public interface SessionApi {
    public void apply(SessionCallbacks callbacks, Set group);
    public int getCount();
    public Set getIds();
    public boolean isReady();
    public void reset();
    public void setTag(String tag);
}
