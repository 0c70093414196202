/*
 * Shows the PK winner's nickname in a dialog and runs a caller-supplied callback whenever the
 * dialog goes away. newInstance stores the winner in a field, onCreateView formats it into the
 * text, and onDismiss fires the callback.
 */
package com.zalveren.miaolive.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.PkSuccessBinding;
import com.zalveren.miaolive.model.PkVictor;

/** Announces the winner of a PK by name; the close listener runs when it closes. */
public class PkSuccessDialogFragment extends BaseDialogFragment {
    /**
     * Set only by newInstance; onCreateView reads its nickname, so the fragment must be created
     * through newInstance.
     */
    private PkVictor victor;
    private Runnable onCloseListener;

    public static PkSuccessDialogFragment newInstance(PkVictor victor) {
        PkSuccessDialogFragment df = new PkSuccessDialogFragment();
        df.victor = victor;
        return df;
    }

    public void setOnCloseListener(Runnable listener) {
        onCloseListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The callback runs after the base dismissal, for any way the dialog closes, and is
        // skipped when none was set.
        super.onDismiss(dialog);
        if (onCloseListener != null) {
            onCloseListener.run();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PkSuccessBinding binding = DataBindingUtil.inflate(inflater, R.layout.pk_success, container, false);
        binding.tvPkVictor.setText(getString(R.string.pk_victor, victor.getnNickName()));
        return binding.getRoot();
    }
}
