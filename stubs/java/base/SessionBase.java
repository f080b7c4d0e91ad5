// Stand-in for a library marker interface for sessions (extended by core.result.ExtendedSession).
package base;

public interface SessionBase {
}
