// Stand-in for androidx.fragment.app.DialogFragment: a fragment whose view is shown in a Dialog.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

public class m_2 extends Fragment {
    /** The dialog; created before w() runs. */
    public Dialog d0;

    /** True while shown (added), false once dismissed. */
    public boolean k;

    public m_2() {
    }

    /**
     * show: the fragment counts as added at once; like androidx's show transaction, the dialog is
     * built for the manager's activity, given w()'s view and shown on the main looper afterwards.
     */
    public void Q(J_2 manager, String tag) {
        if (k) {
            throw new IllegalStateException("Fragment already added: " + this);
        }
        u_2 activity = manager.hostActivity();
        if (activity == null) {
            throw new IllegalStateException("FragmentManager has not been attached to a host.");
        }
        if (mManager != null) {
            mManager.removeFragment(this);
        }
        k = true;
        manager.attach(this, 0);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (k && mManager == manager) {
                showDialog(manager, activity);
            }
        });
    }

    private void showDialog(J_2 manager, u_2 activity) {
        d0 = new Dialog(activity);
        d0.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = w(LayoutInflater.from(d0.getContext()), null);
        mView = view;
        if (view != null) {
            d0.setContentView(view);
        }
        // A dialog closed from outside (e.g. cancelled) dismisses the fragment too.
        d0.setOnDismissListener(dialog -> O(true, true));
        d0.show();
        if (view != null) {
            G();
        }
        manager.resumeIfHostResumed(this);
    }

    /** dismissInternal: pauses and takes out the child fragments, then dismisses the dialog. */
    public void O(boolean allowStateLoss, boolean fromOnDismiss) {
        if (!k) {
            return;
        }
        if (mManager != null) {
            mManager.removeFragment(this);
        } else {
            performDetach();
        }
    }

    /** The view lives in the dialog, so releasing it means dismissing the dialog; no longer added. */
    @Override
    void releaseView() {
        if (d0 != null) {
            d0.setOnDismissListener(null);
            if (d0.isShowing()) {
                d0.dismiss();
            }
        }
        k = false;
    }
}
