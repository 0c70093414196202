package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.util.PrefsUtil;

/** The editor of the broadcaster's sticker text; its save button goes to the save listener. */
public class StickerEditConstrainLayout extends ConstraintLayout {
    private Runnable onSaveListener;

    public StickerEditConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.tv_sticker_save).setOnClickListener(v -> onSaveListener.run());
    }

    public void setOnSaveListener(Runnable listener) {
        onSaveListener = listener;
    }

    public void setEditText() {
        setVisibility(VISIBLE);
    }

    /** Keeps the text and tells the room the sticker (its template and text). */
    public void saveText(boolean save) {
        if (!save) {
            return;
        }
        int idx = User.get().getIdx();
        String text = ((EditText) findViewById(R.id.et_text)).getText().toString();
        PrefsUtil.putString(idx + "sticker_text", text);
        BaseSocket.getInstance().sendSticker(PrefsUtil.getInt(idx + "sticker_id_bg", -1), text);
    }
}
