/*
 * Shows which gift a blind box draw gave: newInstance stores the gift's name in the arguments, and
 * onCreateView formats it into the blind_box_gift string.
 */
package com.zalveren.miaolive.ui.fragment.blindbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.DialogBlindBoxDraweNewBinding;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

/** The gift a blind box draw gave ("gift", its name). */
public class BlindBoxNewDrawDF extends BaseDialogFragment {
    /**
     * BlindBoxNewDF.onDrawResult calls this with the draw's name; keeping the name in the Bundle
     * lets it survive recreation.
     */
    public static BlindBoxNewDrawDF newInstance(String gift) {
        Bundle args = new Bundle();
        args.putString("gift", gift);
        BlindBoxNewDrawDF df = new BlindBoxNewDrawDF();
        df.setArguments(args);
        return df;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogBlindBoxDraweNewBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_blind_box_drawe_new, container, false);
        // The name is read from the arguments each time the view is created, so a recreated dialog
        // shows the same gift.
        binding.tvBlindGift.setText(getString(R.string.blind_box_gift, requireArguments().getString("gift")));
        return binding.getRoot();
    }
}
