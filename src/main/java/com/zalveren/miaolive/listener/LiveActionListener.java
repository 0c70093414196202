package com.zalveren.miaolive.listener;

/** The broadcaster's tool panel opened or closed. */
public interface LiveActionListener {
    void onFunctionToggle(boolean isSelf);
}
