// Stand-in for the RxLife library (rxlife-rxjava3, not served by a registry): ties a subscription
// to a lifecycle owner, delivering on the main thread and ending it when the owner is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableConverter;

public final class RxLife {

    public static <T> ObservableConverter<T, ObservableLife<T>> toMain(LifecycleOwner owner) {
        return upstream -> new ObservableLife<>(upstream.observeOn(AndroidSchedulers.mainThread()), owner);
    }
}
