/*
 * Puts the reward type into the arguments bundle, then shows the dialog through showDialog.
 * onCreateView only inflates the reward layout and returns its root; the stored type is not read
 * in this file.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.huodong.yanyu.R;

/** Shows the reward of the viewer's new level. */
public class UpLevelRewardDf extends BaseDialogFragment {
    /**
     * setArguments must run before showDialog adds the fragment. Arguments are meant to be set
     * before the fragment is attached, and this way they survive recreation.
     */
    public void showReward(FragmentManager fragmentManager, int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
        showDialog(fragmentManager);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_uplevel_reward, container, false).getRoot();
    }
}
