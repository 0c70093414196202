package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalveren.miaolive.model.RoomUser;

/** The room's chat input field, where a tapped user is @-mentioned. */
public class AtEditText extends AppCompatEditText {

    public AtEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Mentions the user at the cursor: "@nickname ". */
    public void at(RoomUser user) {
        getEditableText().insert(getSelectionStart() < 0 ? length() : getSelectionStart(), "@" + user.getNickname() + " ");
    }
}
