// Stand-in for androidx.fragment.app.BackStackRecord: a fragment transaction of replace operations.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private final J_2 manager;
    private final List<Op> ops = new ArrayList<>();
    private boolean committed;

    public a_2(J_2 manager) {
        this.manager = manager;
    }

    /** replace: puts the fragment into the container, taking out what this manager holds there. */
    public a_2 i(int containerViewId, Fragment fragment) {
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        if (fragment == null) {
            throw new IllegalArgumentException("Fragment must not be null");
        }
        ops.add(new Op(containerViewId, fragment));
        return this;
    }

    public a_2 replace(int containerViewId, Fragment fragment) {
        return i(containerViewId, fragment);
    }

    /**
     * commit: runs the transaction (see J_2.enqueue). Returns the back stack entry id,
     * which is -1 since transactions here are never added to the back stack.
     */
    public int d(boolean allowStateLoss) {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        manager.enqueue(this);
        return -1;
    }

    public int commit() {
        return d(false);
    }

    boolean containersIn(J_2 target) {
        for (Op op : ops) {
            if (!target.hasContainer(op.containerId)) {
                return false;
            }
        }
        return true;
    }

    /** Runs the operations, unless the manager lost its host or parent view meanwhile. */
    void execute() {
        if (!manager.isAlive()) {
            return;
        }
        for (Op op : ops) {
            manager.replace(op.containerId, op.fragment);
        }
    }

    private static final class Op {
        final int containerId;
        final Fragment fragment;

        Op(int containerId, Fragment fragment) {
            this.containerId = containerId;
            this.fragment = fragment;
        }
    }
}
