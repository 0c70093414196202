/*
 * A dialog that shows the fragment_lottery_draw layout; the view is only inflated through data
 * binding, with no values set from code.
 */
package com.zalveren.miaolive.ui.fragment.lottery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

/** The room's lottery draw (argument "data"). */
public class DrawLotteryDialogFragment extends BaseDialogFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment returns the root and the
        // framework attaches it.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_lottery_draw, container, false).getRoot();
    }
}
