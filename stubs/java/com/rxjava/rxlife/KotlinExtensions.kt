// Stand-in for the RxLife library's Kotlin extensions (rxlife-rxjava3, not served by a registry):
// an Observable delivered on the main thread and ended with its lifecycle owner.
package com.rxjava.rxlife

import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.core.Observable

fun <T : Any> Observable<T>.lifeOnMain(owner: LifecycleOwner): ObservableLife<T> = to(RxLife.toMain(owner))

fun <T : Any> Observable<T>.life(owner: LifecycleOwner): ObservableLife<T> = to { ObservableLife(it, owner) }
