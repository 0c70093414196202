/*
 * Shows the gender layout as a dialog and, while started, listens on EventBus for
 * EventModifyGender; such an event closes it. dismissAllowingStateLoss lets it close even when the
 * event arrives after the host's state has been saved.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.event.EventModifyGender;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The gender dialog: it closes once the gender is changed. */
public class ModifySexDialogFragment extends BaseDialogFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the root view is kept; the binding object itself is not stored, since nothing is
        // bound to it later.
        return DataBindingUtil.inflate(inflater, R.layout.view_modify_sex_information, container, false).getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only while started, so a gender change made while the dialog is stopped does
        // not close it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventModifyGender event) {
        dismissAllowingStateLoss();
    }
}
