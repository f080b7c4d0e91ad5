// Stand-in for androidx.fragment.app.Fragment: a piece of UI attached into a container of its host.
package androidx.fragment.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    /** Set by every lifecycle callback; checked after onResume/onPause ("super was called"). */
    public boolean mCalled;

    /** Arguments given through setArguments. */
    public Bundle mArguments;

    /** The host while attached, null otherwise. */
    public FragmentHostCallback mHost;

    /** The host activity while attached, null otherwise. */
    public FragmentActivity mActivity;

    /** Manager that holds this fragment, with the container it was added under. */
    FragmentManager mManager;
    int mContainerId;

    /** The view returned by onCreateView(), while attached. */
    View mView;

    boolean mResumed;
    FragmentManager mChildManager;

    public Fragment() {
    }

    /** Builds this fragment's view; the default fragment has none. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The library callback also receives a saved-state Bundle, which this stub never passes.
        return null;
    }

    /** Runs right after onCreateView() returned a view; nothing to do by default. */
    public void onViewCreated() {
    }

    public void onResume() {
        mCalled = true;
    }

    public void onPause() {
        mCalled = true;
    }

    public Context requireContext() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return mHost.mActivity;
    }

    public FragmentActivity requireActivity() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    /** The host activity, or null when not attached. */
    public FragmentActivity getActivity() {
        return mHost == null ? null : mHost.mActivity;
    }

    public Resources getResources() {
        return requireContext().getResources();
    }

    public String getString(int resId) {
        return getResources().getString(resId);
    }

    /** Containers are looked up in this fragment's view first. */
    public FragmentManager getChildFragmentManager() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
        }
        if (mChildManager == null) {
            mChildManager = new FragmentManager(this);
        }
        return mChildManager;
    }

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    void performResume() {
        if (!mResumed) {
            mResumed = true;
            mCalled = false;
            onResume();
            if (!mCalled) {
                throw new IllegalStateException("Fragment " + this + " did not call through to super.onResume()");
            }
        }
        if (mChildManager != null) {
            mChildManager.dispatchResume();
        }
    }

    void performPause() {
        if (mChildManager != null) {
            mChildManager.dispatchPause();
        }
        if (mResumed) {
            mCalled = false;
            onPause();
            if (!mCalled) {
                throw new IllegalStateException("Fragment " + this + " did not call through to super.onPause()");
            }
            mResumed = false;
        }
    }

    /** Pauses, takes out the child fragments, removes the view and forgets the host. */
    void performDetach() {
        performPause();
        if (mChildManager != null) {
            mChildManager.removeAll();
        }
        releaseView();
        mView = null;
        mManager = null;
        mContainerId = 0;
        mHost = null;
        mActivity = null;
    }

    /** Takes this fragment's view out of its container. */
    void releaseView() {
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }
}
