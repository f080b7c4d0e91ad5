package app.deferred;

/**
 * A piece of work handed to ActionClickListener kind 0, which runs it on click.
 */
public interface DeferredAction extends Runnable {
}
