package com.zalveren.miaolive.ui.voiceroom.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huodong.yanyu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick-phrase row above the soft keyboard, which follows the keyboard: a tapped phrase goes to
 * the FasterMsgInterface. A view added to the row besides the phrases (a locked room's password
 * prompt) takes the whole row while it is there.
 */
public class VoiceRoomSoftInputLayout extends LinearLayout {
    private FasterMsgInterface fasterMsgInterface;
    private final List<View> phrases = new ArrayList<>();
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
    private int fullHeight;
    private boolean keyboardShown;

    public VoiceRoomSoftInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFasterMsgInterface(FasterMsgInterface fasterMsgInterface) {
        this.fasterMsgInterface = fasterMsgInterface;
        removeAllViews();
        phrases.clear();
        for (String phrase : getResources().getStringArray(R.array.quick_phrases)) {
            TextView view = new TextView(getContext());
            view.setText(phrase);
            view.setPadding(16, 8, 16, 8);
            view.setOnClickListener(v -> this.fasterMsgInterface.onFasterMsg(phrase));
            phrases.add(view);
            addView(view);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        showPhrases(phrases.contains(child));
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (!phrases.contains(child)) {
            showPhrases(true);
        }
    }

    private void showPhrases(boolean shown) {
        for (View phrase : phrases) {
            phrase.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    /** Hides the soft keyboard. */
    public void hideKeyBoardView() {
        InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    /**
     * Follows the keyboard: the window's visible part shrinking by more than a quarter of its full
     * height is the keyboard rising (33, with its height), growing back its going (34).
     */
    public void addGlobalLayoutListener(KeyboardListener listener) {
        removeGlobalLayoutListener();
        keyboardListener = () -> {
            View root = getRootView();
            Rect frame = new Rect();
            root.getWindowVisibleDisplayFrame(frame);
            int visible = Math.min(root.getHeight(), frame.bottom);
            fullHeight = Math.max(fullHeight, visible);
            boolean shown = fullHeight - visible > fullHeight / 4;
            if (shown != keyboardShown) {
                keyboardShown = shown;
                listener.onKeyboard(shown ? 33 : 34, fullHeight - visible);
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    /** Stops following the keyboard. */
    public void removeGlobalLayoutListener() {
        if (keyboardListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            keyboardListener = null;
        }
    }

    /** Told of the keyboard: 33 when it rises, 34 when it goes, with its height. */
    public interface KeyboardListener {
        void onKeyboard(int what, int height);
    }

    /** Told of a quick phrase picked in the row. */
    public interface FasterMsgInterface {
        void onFasterMsg(String msg);
    }
}
