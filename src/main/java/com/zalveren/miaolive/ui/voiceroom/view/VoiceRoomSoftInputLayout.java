package com.zalveren.miaolive.ui.voiceroom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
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

    /** Hides the soft keyboard. */
    public void hideKeyBoardView() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /** Stops following the keyboard. */
    public void removeGlobalLayoutListener() {
    }

    /** Told of a quick phrase picked in the row. */
    public interface FasterMsgInterface {
        void onFasterMsg(String msg);
    }
}
