package com.zalveren.miaolive.base;

/**
 * Told when a dialog closes, with the dialog's class simple name.
 */
public interface DismissListener {
    void onDismiss(String tag);
}
