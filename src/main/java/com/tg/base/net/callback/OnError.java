package com.tg.base.net.callback;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * A request's error consumer. RxJava hands it the error as accept(Object); accept(Throwable) passes
 * it to onError, whose false (not handled) leaves the default reaction to OnErrorDefaults. It is a
 * Consumer of Object so that both accept overloads can be declared side by side.
 */
public interface OnError extends Consumer<Object> {

    @Override
    default void accept(Object obj) throws Throwable {
        OnErrorDefaults.accept(this, obj);
    }

    default void accept(Throwable th) throws Exception {
        OnErrorDefaults.acceptThrowable(this, th);
    }

    /** Handles the error; true when handled here. */
    boolean onError(Throwable th) throws Exception;
}
