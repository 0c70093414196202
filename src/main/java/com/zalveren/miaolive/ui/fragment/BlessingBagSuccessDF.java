/*
 * newInstance stores the grabbed cash as a long argument, and onCreateView formats it into
 * blessing_bag_cash when the view is inflated. Since the amount lives in the arguments, it is
 * shown again if the dialog is recreated.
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
import com.zalveren.miaolive.databinding.DialogBlessingBagSuccessBinding;

/** Shows the cash the viewer grabbed from a blessing bag. */
public class BlessingBagSuccessDF extends BaseDialogFragment {
    public static BlessingBagSuccessDF newInstance(long cash) {
        Bundle args = new Bundle();
        args.putLong("cash", cash);
        BlessingBagSuccessDF df = new BlessingBagSuccessDF();
        df.setArguments(args);
        return df;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogBlessingBagSuccessBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_blessing_bag_success, container, false);
        // requireArguments throws if the fragment was built without arguments, and a missing
        // "cash" key reads as 0.
        binding.tvBlessingCash.setText(getString(R.string.blessing_bag_cash, requireArguments().getLong("cash")));
        return binding.getRoot();
    }
}
