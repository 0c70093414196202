/*
 * Shows a fixed forced-update layout as a dialog that cannot be cancelled, so back presses and
 * outside taps leave it open. No buttons are wired here, and newInstance only constructs the
 * dialog.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huodong.yanyu.R;

/**
 * Asks the user to install a forced update; it cannot be closed.
 */
public class UpdateTipDF extends BaseDialogFragment {

    public static UpdateTipDF newInstance() {
        return new UpdateTipDF();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_update_tip, container, false);
    }
}
