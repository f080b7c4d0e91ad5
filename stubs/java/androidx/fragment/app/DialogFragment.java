// Stand-in for androidx.fragment.app.DialogFragment: a fragment whose view is shown in a Dialog.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

public class DialogFragment extends Fragment {
    /** The dialog; created before onCreateView() runs. */
    public Dialog mDialog;

    /** True while shown (added), false once dismissed. */
    public boolean mShownByMe;

    public DialogFragment() {
    }

    /**
     * The fragment counts as added at once; like androidx's show transaction, the dialog is
     * built for the manager's activity, given onCreateView()'s view and shown on the main looper afterwards.
     */
    public void show(FragmentManager manager, String tag) {
        if (mShownByMe) {
            throw new IllegalStateException("Fragment already added: " + this);
        }
        FragmentActivity activity = manager.hostActivity();
        if (activity == null) {
            throw new IllegalStateException("FragmentManager has not been attached to a host.");
        }
        if (mManager != null) {
            mManager.removeFragment(this);
        }
        mShownByMe = true;
        // The tag is not recorded here, while the library registers the fragment under it.
        manager.attach(this, 0);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mShownByMe && mManager == manager) {
                showDialog(manager, activity);
            }
        });
    }

    private void showDialog(FragmentManager manager, FragmentActivity activity) {
        mDialog = new Dialog(activity);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = onCreateView(LayoutInflater.from(mDialog.getContext()), null);
        mView = view;
        if (view != null) {
            mDialog.setContentView(view);
        }
        // A dialog closed from outside (e.g. cancelled) dismisses the fragment too.
        mDialog.setOnDismissListener(dialog -> dismissInternal(true, true));
        mDialog.show();
        if (view != null) {
            onViewCreated();
        }
        manager.resumeIfHostResumed(this);
    }

    /** Pauses and takes out the child fragments, then dismisses the dialog. */
    public void dismissInternal(boolean allowStateLoss, boolean fromOnDismiss) {
        // allowStateLoss and fromOnDismiss are ignored in this stub.
        if (!mShownByMe) {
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
        if (mDialog != null) {
            mDialog.setOnDismissListener(null);
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
        mShownByMe = false;
    }
}
