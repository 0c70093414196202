/*
 * Bridges an AccountStatusListener callback to PhoneActionFinishFragment: it captures a session
 * manager and a PhoneUser at construction, and loginResult passes both together with the success
 * flag to the static onLoginResult. accountFreeze is left to AccountStatusListenerDefaults.
 */
package com.zalveren.miaolive.ui.fragment;

import com.zalveren.miaolive.listener.AccountStatusListener;
import com.zalveren.miaolive.listener.AccountStatusListenerDefaults;
import com.zalveren.miaolive.manager.UserSessionManager;
import com.zalveren.miaolive.model.PhoneUser;

public final class PhoneActionFinishLoginListener implements AccountStatusListener {
    public final PhoneUser user;
    public final UserSessionManager manager;

    public PhoneActionFinishLoginListener(UserSessionManager userSessionManager, PhoneUser user) {
        this.manager = userSessionManager;
        this.user = user;
    }

    @Override
    public void accountFreeze(int type) {
        AccountStatusListenerDefaults.accountFreeze(this, type);
    }

    @Override
    public final void loginResult(boolean success) {
        // The same manager and user captured in the constructor are passed on each call, so
        // repeated results refer to one user.
        PhoneActionFinishFragment.onLoginResult(this.manager, this.user, success);
    }
}
