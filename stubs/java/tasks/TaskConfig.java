// Stand-in for a library task descriptor: a request code with an optional argument.
package tasks;

public final class TaskConfig {
    public final int code;
    public final Object arg;

    public TaskConfig(int code, Object arg) {
        this.code = code;
        this.arg = arg;
    }
}
