package com.tg.base.net.callback;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * A request's error consumer. RxJava hands it the error as accept(Object); accept(Throwable) passes
 * it to onError, whose false (not handled) leaves the default reaction to OnErrorDefaults. It is a
 * Consumer of Object so that both accept overloads can be declared side by side.
 */
public interface OnError extends Consumer<Object> {

    void accept(Throwable th) throws Exception;

    /** Handles the error; true when handled here. */
    boolean onError(Throwable th) throws Exception;
}
