/*
 * Shows a dialog of face stickers, one per direct child of the layout's root view. A tap closes
 * the dialog and hands the sticker's 1-based position, as a string, to the listener set through
 * setOnStickerListener.
 */
package com.zalveren.miaolive.ui.multiplayervideo.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

/** The anchor's face stickers; the sticker listener hears the chosen sticker's id (its place from 1). */
public class BeautyStickerDF extends BaseDialogFragment {
    private Consumer<String> onStickerListener;

    public BeautyStickerDF() {
        super(R.layout.dialog_beauty_sticker);
    }

    public void setOnStickerListener(Consumer<String> listener) {
        onStickerListener = listener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast needs the layout's root to be a ViewGroup in which each child is one sticker.
        ViewGroup stickers = (ViewGroup) view;
        for (int i = 0; i < stickers.getChildCount(); i++) {
            // Positions count from 1: the third child (i = 2) reports "3".
            String stickerId = String.valueOf(i + 1);
            stickers.getChildAt(i).setOnClickListener(v -> {
                dismiss();
                // Called without a null check, so the listener must be set before any tap; the
                // dialog is dismissed before the listener runs.
                onStickerListener.accept(stickerId);
            });
        }
    }
}
