package com.zalveren.miaolive.listener;

/**
 * Where a not-done task's link leads: the screens a task asks the user to visit, or closing the
 * task list.
 */
public interface TaskActionListener {
    void openProfile();

    void openBindPhone();

    void openChat();

    void openGift();

    void openAuth();

    void close();
}
