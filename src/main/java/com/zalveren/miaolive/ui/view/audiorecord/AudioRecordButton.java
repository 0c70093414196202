/*
 * A button whose only addition is release, which clears its pressed state so it no longer shows as
 * held.
 */
package com.zalveren.miaolive.ui.view.audiorecord;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** The hold-to-record button of the room's voice messages. */
public class AudioRecordButton extends AppCompatButton {

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void release() {
        setPressed(false);
    }
}
