/*
 * Forwards errors from the guard-list request to the owning fragment's handleGuardError and
 * returns its result as the handled flag.
 */
package com.zalveren.miaolive.live;

import com.tg.base.net.callback.OnError;

public final class GuardErrorHandler implements OnError {
    public final TopLayerFragmentImpl owner;

    public GuardErrorHandler(TopLayerFragmentImpl topLayerFragmentImpl) {
        this.owner = topLayerFragmentImpl;
    }

    @Override
    public final boolean onError(Throwable throwable) {
        return this.owner.handleGuardError(throwable);
    }

}
