/*
 * Adapts the OnError callback to SameListFragment's onOtherRequestError; both accept overloads
 * hand off to OnErrorDefaults with this handler.
 */
package com.zalveren.miaolive.ui.fragment;

import com.tg.base.net.callback.OnError;
import com.tg.base.net.callback.OnErrorDefaults;

public final class SameListAltErrorHandler implements OnError {
    public final SameListFragment fragment;

    public SameListAltErrorHandler(SameListFragment fragment) {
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
        // Returns the fragment's boolean unchanged, so SameListErrorHandler and this class can
        // route two requests of one fragment to different methods.
        return this.fragment.onOtherRequestError(th);
    }
}
