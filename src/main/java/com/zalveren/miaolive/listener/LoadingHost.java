package com.zalveren.miaolive.listener;

/**
 * A screen that shows a wait dialog while a login runs.
 */
public interface LoadingHost {
    void showWaitDialog();

    void dismissWaitDialog();
}
