/*
 * Adapts the OnError callback to SameListFragment: both accept overloads hand off to
 * OnErrorDefaults with this handler, and onError hands the throwable to the fragment's
 * onRequestError.
 */
package com.zalveren.miaolive.ui.fragment;

import com.tg.base.net.callback.OnError;
import com.tg.base.net.callback.OnErrorDefaults;

public final class SameListErrorHandler implements OnError {
    public final SameListFragment fragment;

    public SameListErrorHandler(SameListFragment fragment) {
        this.fragment = fragment;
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
        // The fragment's boolean is returned unchanged, so the fragment alone decides the result.
        return this.fragment.onRequestError(th);
    }
}
