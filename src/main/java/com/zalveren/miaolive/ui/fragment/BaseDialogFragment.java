package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zalveren.miaolive.base.DismissListener;

/**
 * Base of the app's dialogs. A host activity that is a DismissListener is told when one closes,
 * with the dialog's class simple name.
 */
public class BaseDialogFragment extends DialogFragment {
    private DismissListener dismissListener;

    public BaseDialogFragment() {
    }

    /** A dialog whose view is the layout contentLayoutId. */
    public BaseDialogFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /** Also tells this listener (a fragment, say) when the dialog closes. */
    public void setOnDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public boolean isShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    public void setWindowLayout(int gravity, int width, int height) {
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            window.setGravity(gravity);
            window.setLayout(width, height);
        }
    }

    /** Shows the dialog under its class simple name, even after the host's state is saved. */
    public void showDialog(FragmentManager fragmentManager) {
        if (!isAdded()) {
            fragmentManager.beginTransaction().add(this, getClass().getSimpleName()).commitAllowingStateLoss();
        }
    }

    /** The same as showDialog. */
    public void show(FragmentManager fragmentManager) {
        showDialog(fragmentManager);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(getClass().getSimpleName());
        }
        if (getActivity() instanceof DismissListener) {
            ((DismissListener) getActivity()).onDismiss(getClass().getSimpleName());
        }
    }
}
