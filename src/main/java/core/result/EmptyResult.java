/*
 * Stateless result type; EMPTY in DefaultInstances holds one shared instance.
 */
package core.result;

public final class EmptyResult implements DefaultInstances {
    public EmptyResult() {}
}
