// Stand-in for Play Core's task executor type: an Executor the task listeners are dispatched on.
package r0;

import java.util.concurrent.Executor;

public interface a_2 extends Executor {
}
