/*
 * Adds one colored, equally weighted text item per entry of StickerConstrainLayout.BACKGROUNDS;
 * tapping one saves its 1-based number for the current user and tells the parent
 * MainDialogFragment's top layer to show the sticker layout.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.live.MainDialogFragment;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.view.StickerConstrainLayout;
import com.zalveren.miaolive.util.PrefsUtil;

/**
 * Lets the anchor pick a sticker template for the room: the pick is kept under
 * "&lt;idx&gt;sticker_id_bg" and the overlay that opened it shows the sticker.
 */
public class StickerTemplateDF extends BaseDialogFragment {
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = DataBindingUtil.inflate(inflater, R.layout.fragment_sticker_template, container, false).getRoot();
        ViewGroup templates = root.findViewById(R.id.ll_sticker_templates);
        for (int i = 0; i < StickerConstrainLayout.BACKGROUNDS.length; i++) {
            // Numbers start at 1: the first color is saved as 1, the third as 3.
            int bgId = i + 1;
            TextView template = new TextView(inflater.getContext());
            template.setText(getString(R.string.sticker_template, bgId));
            template.setBackgroundColor(StickerConstrainLayout.BACKGROUNDS[i]);
            template.setOnClickListener(v -> pick(bgId));
            // Zero width with weight 1 gives each template an equal share of the container's
            // width.
            templates.addView(template, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        return root;
    }

    /**
     * Must run with a MainDialogFragment as parent; any other parent, or none, throws before the
     * dialog closes.
     */
    private void pick(int bgId) {
        // For user index 1234 the key is 1234sticker_id_bg, so each user keeps a separate pick.
        PrefsUtil.putInt(User.get().getIdx() + "sticker_id_bg", bgId);
        ((MainDialogFragment) requireParentFragment()).getTopLayerFragment().showStickerLayout(true);
        dismiss();
    }
}
