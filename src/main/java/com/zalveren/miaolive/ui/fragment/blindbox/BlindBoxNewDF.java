/*
 * Shows the blind box price and a draw button for one anchor's room. The price comes from the
 * activity-scoped BlindBoxVM, which is refreshed each time the view is created. Tapping draw sends
 * a socket request with the anchor id from the arguments. The outcome comes back through
 * onDrawResult, which opens BlindBoxNewDrawDF with the drawn gift's name.
 */
package com.zalveren.miaolive.ui.fragment.blindbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.DialogBlindBoxNewBinding;
import com.zalveren.miaolive.model.BlindBoxDraw;
import com.zalveren.miaolive.model.NewBlindStruct;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

/** The blind box of the watched anchor's room: its price and the draw, whose gift then shows. */
public class BlindBoxNewDF extends BaseDialogFragment {
    public BlindBoxNewDF(int anchorId) {
        Bundle args = new Bundle();
        args.putInt("anchorId", anchorId);
        setArguments(args);
    }

    public void onDrawResult(BlindBoxDraw draw) {
        // Skipped once the fragment is no longer added, because getParentFragmentManager throws
        // when there is no manager.
        if (isAdded()) {
            BlindBoxNewDrawDF.newInstance(draw.getName()).showDialog(getParentFragmentManager());
        }
    }

    public void onCollectSuccess(NewBlindStruct struct) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogBlindBoxNewBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_blind_box_new, container, false);
        // Scoped to the activity, so fragments of the same activity share one BlindBoxVM and its
        // price.
        BlindBoxVM blindBox = new ViewModelProvider(requireActivity()).get(BlindBoxVM.class);
        // Observed with the view's lifecycle, so the observer is dropped when the view is
        // destroyed and never writes to a dead binding.
        blindBox.getPrice().observe(getViewLifecycleOwner(), price -> binding.tvBlindPrice.setText(getString(R.string.blind_box_price, price)));
        blindBox.refresh();
        binding.tvBlindDraw.setOnClickListener(v -> BaseSocket.getInstance().drawBlindBox(requireArguments().getInt("anchorId")));
        return binding.getRoot();
    }
}
