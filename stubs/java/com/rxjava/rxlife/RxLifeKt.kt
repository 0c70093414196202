// Stand-in for the RxLife library (rxlife-rxjava3, not served by a registry): its Kotlin
// extension that ties an Observable to a lifecycle owner, delivering on the main thread.
package com.rxjava.rxlife

import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.core.Observable

fun <T : Any> Observable<T>.lifeOnMain(owner: LifecycleOwner): ObservableLife<T> = to(RxLife.toMain(owner))
