// Stand-in for a library session-callbacks interface, handed to core.result.SessionApi.apply.
package session;

public interface SessionCallbacks {
}
