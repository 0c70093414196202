package com.zalveren.page;

/**
 * The outcome of the location explanation dialog: confirm, or cancel (go on to the permission).
 */
public interface ApplyPositionListener {
    void onConfirm();

    void onCancel();
}
