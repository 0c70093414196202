/*
 * Adapts the OnError callback to SearchUserFragment for a request tied to one position. The index
 * fixed at construction is passed with the throwable to onItemRequestError, and both accept
 * overloads hand off to OnErrorDefaults.
 */
package com.zalveren.miaolive.ui.fragment;

import com.tg.base.net.callback.OnError;
import com.tg.base.net.callback.OnErrorDefaults;

public final class SearchUserIndexErrorHandler implements OnError {
    public final SearchUserFragment fragment;
    /**
     * Captured once per handler, so each request needs its own handler built with that request's
     * index.
     */
    public final int index;

    public SearchUserIndexErrorHandler(SearchUserFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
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
        return this.fragment.onItemRequestError(this.index, th);
    }
}
