/*
 * Inflates the tourist guide layout through data binding and returns its root view. No clicks or
 * other state are set up here. newInstance only constructs an instance with no arguments.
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

/** Invites a tourist to sign up. */
public class TouristGuideDialogFragment extends BaseDialogFragment {
    public static TouristGuideDialogFragment newInstance() {
        return new TouristGuideDialogFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, R.layout.dialog_tourist_guide, container, false).getRoot();
    }
}
