/*
 * Adapts the OnError callback to a UserCardDF instance: both accept overloads hand off to
 * OnErrorDefaults with this handler, and onError hands the throwable to the instance's
 * onRequestError.
 */
package com.zalveren.miaolive.ui.fragment;

import com.tg.base.net.callback.OnError;
import com.tg.base.net.callback.OnErrorDefaults;

public final class UserCardDfFragmentErrorHandler implements OnError {
    public final UserCardDF fragment;

    public UserCardDfFragmentErrorHandler(UserCardDF userCardDF) {
        this.fragment = userCardDF;
    }

    @Override
    public void accept(Object obj) throws Throwable {
        OnErrorDefaults.accept(this, obj);
    }

    @Override
    public void accept(Throwable th) throws Exception {
        OnErrorDefaults.acceptThrowable(this, th);
    }

    @Override
    public final boolean onError(Throwable th) {
        // This calls an instance method, unlike the static UserCardDF targets of the two singleton
        // handlers.
        return this.fragment.onRequestError(th);
    }
}
