package com.tg.base.net.callback;

import com.tg.base.http.exception.EmptyDataException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;

/**
 * Applied to a request's Observable: an answer that carries no data (EmptyDataException) becomes
 * the default value where one is given; every other error, and an empty answer without a default,
 * passes on to the subscriber.
 */
public class ResponseTransformer<T> implements ObservableTransformer<T, T> {
    private final T defaultValue;

    public ResponseTransformer() {
        this(null);
    }

    public ResponseTransformer(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.onErrorResumeNext(throwable -> throwable instanceof EmptyDataException && defaultValue != null
                ? Observable.just(defaultValue) : Observable.error(throwable));
    }
}
