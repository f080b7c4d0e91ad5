// Stand-in for androidx.fragment.app.BackStackRecord: a fragment transaction of replace operations.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class BackStackRecord {
    private final FragmentManager manager;
    private final List<Op> ops = new ArrayList<>();
    private boolean committed;

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    /** Puts the fragment into the container, taking out what this manager holds there. */
    public BackStackRecord replace(int containerViewId, Fragment fragment) {
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        if (fragment == null) {
            throw new IllegalArgumentException("Fragment must not be null");
        }
        ops.add(new Op(containerViewId, fragment));
        return this;
    }

    /**
     * Runs the transaction (see FragmentManager.enqueue). Returns the back stack entry id,
     * which is -1 since transactions here are never added to the back stack.
     */
    public int commitInternal(boolean allowStateLoss) {
        if (committed) {
            throw new IllegalStateException("commit already called");
        }
        committed = true;
        manager.enqueue(this);
        return -1;
    }

    public int commit() {
        return commitInternal(false);
    }

    boolean containersIn(FragmentManager target) {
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
