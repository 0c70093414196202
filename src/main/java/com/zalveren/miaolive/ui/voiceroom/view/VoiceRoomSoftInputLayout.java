package com.zalveren.miaolive.ui.voiceroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huodong.yanyu.R;

/** The quick-phrase row above the soft keyboard: a tapped phrase goes to the FasterMsgInterface. */
public class VoiceRoomSoftInputLayout extends LinearLayout {
    private FasterMsgInterface fasterMsgInterface;

    public VoiceRoomSoftInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFasterMsgInterface(FasterMsgInterface fasterMsgInterface) {
        this.fasterMsgInterface = fasterMsgInterface;
        removeAllViews();
        for (String phrase : getResources().getStringArray(R.array.quick_phrases)) {
            TextView view = new TextView(getContext());
            view.setText(phrase);
            view.setPadding(16, 8, 16, 8);
            view.setOnClickListener(v -> this.fasterMsgInterface.onFasterMsg(phrase));
            addView(view);
        }
    }

    /** Stops following the keyboard. */
    public void removeGlobalLayoutListener() {
    }

    /** Told of a quick phrase picked in the row. */
    public interface FasterMsgInterface {
        void onFasterMsg(String msg);
    }
}
