/*
 * Adapts a no-argument Kotlin callback so that invoking it dismisses the owning
 * LiveDialogFragment; it returns null in place of Unit.
 */
package com.zalveren.miaolive.live;

import kotlin.jvm.functions.Function0;

public final class LiveDialogDismisser implements Function0 {

    public final LiveDialogFragment owner;

    public LiveDialogDismisser(LiveDialogFragment liveDialogFragment) {
        this.owner = liveDialogFragment;
    }

    @Override
    public final Object invoke() {
        owner.dismissDialog();
        return null;
    }

}
