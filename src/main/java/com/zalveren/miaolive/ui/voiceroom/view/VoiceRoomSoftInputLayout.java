package com.zalveren.miaolive.ui.voiceroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The quick-phrase row above the soft keyboard. */
public class VoiceRoomSoftInputLayout extends LinearLayout {
    private FasterMsgInterface fasterMsgInterface;

    public VoiceRoomSoftInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFasterMsgInterface(FasterMsgInterface fasterMsgInterface) {
        this.fasterMsgInterface = fasterMsgInterface;
    }

    /** Stops following the keyboard. */
    public void removeGlobalLayoutListener() {
    }

    /** Told of a quick phrase picked in the row. */
    public interface FasterMsgInterface {
        void onFasterMsg(String msg);
    }
}
