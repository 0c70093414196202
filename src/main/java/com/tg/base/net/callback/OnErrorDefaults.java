package com.tg.base.net.callback;

import com.tg.base.util.ToastUtil;

/**
 * OnError's default bodies, which its implementations call: an error that onError does not handle
 * is shown to the user as a toast of its message.
 */
public final class OnErrorDefaults {

    private OnErrorDefaults() {
    }

    /** RxJava's accept: the value is the request's Throwable. */
    public static void accept(OnError onError, Object obj) throws Throwable {
        onError.accept((Throwable) obj);
    }

    public static void acceptThrowable(OnError onError, Throwable th) throws Exception {
        if (!onError.onError(th)) {
            ToastUtil.show(th.getMessage());
        }
    }
}
