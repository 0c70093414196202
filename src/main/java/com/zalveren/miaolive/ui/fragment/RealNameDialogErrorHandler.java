/*
 * Stateless OnError adapter that sends every error to the static
 * RealNameDialogFragment.onSubmitError; both accept overloads hand off to OnErrorDefaults with
 * this handler.
 */
package com.zalveren.miaolive.ui.fragment;

import com.tg.base.net.callback.OnError;
import com.tg.base.net.callback.OnErrorDefaults;

public final class RealNameDialogErrorHandler implements OnError {
    /**
     * The private constructor leaves INSTANCE as the only object, and it holds no fields, so one
     * shared handler serves all requests.
     */
    public static final RealNameDialogErrorHandler INSTANCE = new RealNameDialogErrorHandler();

    private RealNameDialogErrorHandler() {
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
    public final boolean onError(Throwable th) throws Exception {
        return RealNameDialogFragment.onSubmitError(th);
    }
}
