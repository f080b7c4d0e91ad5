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
    public boolean C;

    /** Arguments given through N(Bundle). */
    public Bundle f;

    /** The host while attached, null otherwise. */
    public t_2 s;

    /** The host activity while attached, null otherwise. */
    public u_2 E;

    /** Manager that holds this fragment, with the container it was added under. */
    J_2 mManager;
    int mContainerId;

    /** The view returned by w(), while attached. */
    View mView;

    boolean mResumed;
    J_2 mChildManager;

    public Fragment() {
    }

    /** onCreateView: builds this fragment's view; the default fragment has none. */
    public View w(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** onViewCreated: runs right after w() returned a view; nothing to do by default. */
    public void G() {
    }

    /** onResume. */
    public void C() {
        C = true;
    }

    /** onPause. */
    public void B() {
        C = true;
    }

    /** requireContext. */
    public Context k() {
        if (s == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return s.f;
    }

    /** requireActivity. */
    public u_2 K() {
        u_2 activity = i();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    /** getActivity: the host activity, or null when not attached. */
    public u_2 i() {
        return s == null ? null : s.f;
    }

    /** getResources (requires an attached fragment). */
    public Resources o() {
        return k().getResources();
    }

    /** getString. */
    public String r(int resId) {
        return o().getString(resId);
    }

    /** getChildFragmentManager: containers are looked up in this fragment's view first. */
    public J_2 j() {
        if (s == null) {
            throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
        }
        if (mChildManager == null) {
            mChildManager = new J_2(this);
        }
        return mChildManager;
    }

    /** setArguments. */
    public void N(Bundle args) {
        f = args;
    }

    void performResume() {
        if (!mResumed) {
            mResumed = true;
            C = false;
            C();
            if (!C) {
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
            C = false;
            B();
            if (!C) {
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
        s = null;
        E = null;
    }

    /** Takes this fragment's view out of its container. */
    void releaseView() {
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }
}
