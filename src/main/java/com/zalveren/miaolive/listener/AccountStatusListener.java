package com.zalveren.miaolive.listener;

/**
 * Told how a login ended: frozen (with the freeze type) or its result.
 */
public interface AccountStatusListener {
    void accountFreeze(int type);

    void loginResult(boolean success);
}
