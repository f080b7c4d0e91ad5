/*
 * Holds one shared EmptyResult instance in the constant EMPTY.
 */
package core.result;

public interface DefaultInstances {
    public static final EmptyResult EMPTY = new EmptyResult();
}
