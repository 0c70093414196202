package com.zalveren.page;

/**
 * The host of the security settings page: it opens what the page's links ask for.
 */
public interface SecuritySettingListener {

    /** A permission's "setting" link: 0 camera, 1 storage, 2 audio, 3 location. */
    void onSettingClick(int index);

    /** Any permission's status label. */
    void onStatusClick();

    /** The notification setting link. */
    void onNotificationSettingClick();
}
