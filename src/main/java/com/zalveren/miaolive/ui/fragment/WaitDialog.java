/*
 * Shows a spinner layout in a dialog that cannot be cancelled, so only code can close it.
 * showWithTag adds the dialog to the given manager under a tag, and skips this if the instance is
 * already added.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.huodong.yanyu.R;

/**
 * A spinner shown while a request runs.
 */
public class WaitDialog extends BaseDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_wait, container, false);
    }

    public void showWithTag(FragmentManager fragmentManager, String tag) {
        if (!isAdded()) {
            // The isAdded check stops the same instance from being added twice.
            // commitAllowingStateLoss lets the dialog show even after the host's state was saved.
            fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        }
    }
}
