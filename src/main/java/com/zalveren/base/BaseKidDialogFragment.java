package com.zalveren.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zalveren.kid.KidDismissCallback;

/**
 * Base of the kid-mode dialogs: shows getLayoutId(), is shown with showDialog(fm) and tells its
 * KidDismissCallback when it is dismissed.
 */
public abstract class BaseKidDialogFragment extends DialogFragment {
    private KidDismissCallback dismissCallback;

    public abstract int getLayoutId();

    public void setDismissCallback(KidDismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /** Shows the dialog tagged with its class's simple name. */
    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, getClass().getSimpleName());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }
}
