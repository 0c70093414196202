/*
 * Shows the lottery_rst_fragment layout in a dialog that outside taps do not close. The binding
 * exposes this fragment to the layout. Each time the dialog starts, it is centered at three
 * quarters of the screen width and 170dp high.
 */
package com.zalveren.miaolive.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.LotteryRstFragmentBinding;
import com.zalveren.miaolive.util.ScreenUtil;

public class LotteryRstDialogFragment  extends BaseDialogFragment {

    LotteryRstFragmentBinding binding;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater,R.layout.lottery_rst_fragment, container, false);
        // Gives the layout's binding expressions access to this fragment.
        binding.setFragment(this);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized here, in onStart, each time the dialog starts. On a 1080px-wide
        // screen the width is (int)(1080*0.75)=810px, and the 170dp height is converted with
        // dp2px.
        setWindowLayout(Gravity.CENTER,(int)(ScreenUtil.getScreenWidth(getActivity())*0.75), ScreenUtil.dp2px(170.0F));
    }

}
