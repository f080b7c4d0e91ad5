// Stand-in for androidx.fragment.app.FragmentManager: adds and replaces fragments in containers.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    /** Host of an activity-level manager; null for a child manager. */
    private final FragmentHostCallback host;
    /** Fragment owning a child manager; null for an activity-level manager. */
    private final Fragment parent;
    /** Attached fragments, in the order they were added; shown dialog fragments included. */
    private final List<Fragment> added = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    FragmentManager(FragmentHostCallback host) {
        this.host = host;
        this.parent = null;
    }

    FragmentManager(Fragment parent) {
        this.host = null;
        this.parent = parent;
    }

    public BackStackRecord beginTransaction() {
        return new BackStackRecord(this);
    }

    /** The host this manager's fragments attach to, or null when it has none right now. */
    FragmentHostCallback hostCallback() {
        return parent != null ? parent.mHost : host;
    }

    FragmentActivity hostActivity() {
        FragmentHostCallback callback = hostCallback();
        return callback == null ? null : callback.mActivity;
    }

    /**
     * A commit on the main thread whose containers are already there runs at once, as androidx runs
     * pending transactions before the screen handles anything else; otherwise (for example from
     * inside a dialog fragment's own onCreateView()) it runs on the main looper after the caller returns.
     */
    void enqueue(BackStackRecord transaction) {
        if (Looper.myLooper() == Looper.getMainLooper() && isAlive() && transaction.containersIn(this)) {
            transaction.execute();
        } else {
            mainHandler.post(transaction::execute);
        }
    }

    boolean hasContainer(int containerId) {
        return findContainer(containerId) != null;
    }

    /** Whether transactions can still run: the host lives and a parent fragment still has its view. */
    boolean isAlive() {
        FragmentActivity activity = hostActivity();
        if (activity == null || activity.isDestroyed()) {
            return false;
        }
        return parent == null || parent.mView != null;
    }

    /**
     * Only onCreateView, onViewCreated and, when the host is resumed, performResume run here;
     * androidx also runs onAttach, onCreate and onStart first.
     */
    void replace(int containerId, Fragment fragment) {
        ViewGroup container = findContainer(containerId);
        if (container == null) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerId)
                    + " for fragment " + fragment);
        }
        for (Fragment old : new ArrayList<>(added)) {
            if (old.mContainerId == containerId) {
                removeFragment(old);
            }
        }
        if (fragment.mManager != null) {
            fragment.mManager.removeFragment(fragment);
        }
        attach(fragment, containerId);
        View view = fragment.onCreateView(LayoutInflater.from(fragment.mActivity), container);
        fragment.mView = view;
        if (view != null) {
            container.addView(view);
            fragment.onViewCreated();
        }
        resumeIfHostResumed(fragment);
    }

    /** Looks in the managing fragment's view (a dialog fragment's too), then in the activity window. */
    private ViewGroup findContainer(int containerId) {
        View found = null;
        if (parent != null && parent.mView != null) {
            found = parent.mView.findViewById(containerId);
        }
        if (found == null) {
            found = hostActivity().findViewById(containerId);
        }
        if (found != null && !(found instanceof ViewGroup)) {
            throw new IllegalArgumentException("View for id 0x" + Integer.toHexString(containerId)
                    + " is not a ViewGroup: " + found);
        }
        return (ViewGroup) found;
    }

    /** Records the fragment as held by this manager and gives it the host. */
    void attach(Fragment fragment, int containerId) {
        FragmentHostCallback callback = hostCallback();
        if (callback == null) {
            throw new IllegalStateException("FragmentManager has not been attached to a host.");
        }
        fragment.mManager = this;
        fragment.mContainerId = containerId;
        fragment.mHost = callback;
        fragment.mActivity = callback.mActivity;
        added.add(fragment);
    }

    void resumeIfHostResumed(Fragment fragment) {
        FragmentActivity activity = hostActivity();
        if (activity != null && activity.fragmentsResumed) {
            fragment.performResume();
        }
    }

    void removeFragment(Fragment fragment) {
        if (added.remove(fragment)) {
            fragment.performDetach();
        }
    }

    void removeAll() {
        for (Fragment fragment : new ArrayList<>(added)) {
            removeFragment(fragment);
        }
    }

    void dispatchResume() {
        for (Fragment fragment : new ArrayList<>(added)) {
            fragment.performResume();
        }
    }

    void dispatchPause() {
        for (Fragment fragment : new ArrayList<>(added)) {
            fragment.performPause();
        }
    }
}
