// Stand-in for a library marker interface for listeners (extended by core.result.ExtendedListener).
package base;

public interface ListenerBase {
}
