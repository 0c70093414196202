/*
 * A dialog with a seek bar whose every progress change goes to the BeautyController set by the
 * host. With no controller set, the slider moves but changes nothing. When the dialog is
 * dismissed, the view of the fragment passed to setHideFragment is made visible again, if that
 * view still exists. Both references are plain fields set by the host, not arguments, so they are
 * null after the system recreates the dialog.
 */
package com.zalveren.miaolive.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.BeautyLayoutBinding;
import com.zalveren.miaolive.listener.BeautyController;

/**
 * The beauty panel over the anchor's push: its slider sets the pushing camera's beauty level. The
 * page under it is hidden while it is open and shown again when it closes.
 */
public class BeautyFragment extends BaseDialogFragment {
    private Fragment hideFragment;
    private BeautyController beautyController;
    private boolean prepared;

    public void prepare() {
        prepared = true;
    }

    public void setHideFragment(@Nullable Fragment fragment) {
        hideFragment = fragment;
    }

    public void setBeautyController(@Nullable BeautyController controller) {
        beautyController = controller;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BeautyLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.beauty_layout, container, false);
        binding.sbBeauty.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The controller is read on each change, so it may be set or replaced after the
                // view is built.
                if (beautyController != null) {
                    // progress is passed as it is, from 0 to the seek bar's max. Because fromUser
                    // is not checked, changes made in code are forwarded too.
                    beautyController.setBeautyLevel(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // getView is null once the other fragment's view is destroyed, so the check keeps the
        // restore from throwing.
        if (hideFragment != null && hideFragment.getView() != null) {
            hideFragment.getView().setVisibility(View.VISIBLE);
        }
    }
}
