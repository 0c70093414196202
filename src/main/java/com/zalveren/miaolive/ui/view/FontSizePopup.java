/*
 * A bottom-anchored popup holding a single SeekBar from 0 to 30. The subclass gets onFontChange
 * only for the user's drags, so setFontSize can move the bar to a saved size without echoing it
 * back.
 */
package com.zalveren.miaolive.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

/** The broadcaster's chat font size slider; 15 is the default size. */
public abstract class FontSizePopup extends PopupWindow {
    private final SeekBar seekBar;

    public FontSizePopup(Activity activity) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        seekBar = new SeekBar(activity);
        seekBar.setMax(30);
        seekBar.setProgress(15);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Changes from setFontSize or the initial progress of 15 arrive with fromUser
                // false and are ignored.
                if (fromUser) {
                    onFontChange(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        setContentView(seekBar);
        // Being outside-touchable and focusable lets a tap outside the popup or the back key close
        // it.
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public abstract void onFontChange(int fontSize);

    public void setFontSize(int fontSize) {
        // SeekBar clamps the value to its range, so a size above 30 shows as 30.
        seekBar.setProgress(fontSize);
    }

    public void show(View anchor) {
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
