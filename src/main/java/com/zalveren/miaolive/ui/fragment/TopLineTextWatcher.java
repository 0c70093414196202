/*
 * After each edit, writes the current length of the watched text into the count view. The other
 * two callbacks do nothing.
 */
package com.zalveren.miaolive.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/** Shows how many characters the headline's text holds. */
public class TopLineTextWatcher implements TextWatcher {
    private final TextView countView;

    public TopLineTextWatcher(TextView countView) {
        this.countView = countView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // length() counts UTF-16 chars, so an emoji written as a surrogate pair adds 2 to the
        // count.
        countView.setText(String.valueOf(s.length()));
    }
}
