package com.zalveren.miaolive.ui.multiplayervideo.dialog;

import androidx.core.util.Consumer;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

/** The anchor's face stickers; the sticker listener hears the chosen sticker's id. */
public class BeautyStickerDF extends BaseDialogFragment {
    private Consumer<String> onStickerListener;

    public BeautyStickerDF() {
        super(R.layout.dialog_beauty_sticker);
    }

    public void setOnStickerListener(Consumer<String> listener) {
        onStickerListener = listener;
    }
}
