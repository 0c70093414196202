/*
 * Adapts the OnError callback to a static handler: the one shared instance forwards each
 * throwable, and any exception it throws propagates because onError declares throws Exception.
 */
package com.zalveren.miaolive.live;

import com.tg.base.net.callback.OnError;

/**
 * Stateless shared instance. Handling is delegated to TopLayerClickFragment.onFollowError.
 */
public final class ClickErrorHandler implements OnError {

    /**
     * Created once in the static initializer and never replaced; the private constructor keeps it
     * the only instance.
     */
    public static final ClickErrorHandler instance;

    static {
        instance = new ClickErrorHandler();
    }

    private ClickErrorHandler() {
    }

    @Override
    public final boolean onError(Throwable throwable) throws Exception {
        return TopLayerClickFragment.onFollowError(throwable);
    }

}
