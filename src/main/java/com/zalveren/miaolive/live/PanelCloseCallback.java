/*
 * Kotlin no-argument callback that closes the owner's panel when invoked, used as the close
 * listener of the anchor settings dialog.
 */
package com.zalveren.miaolive.live;

import kotlin.jvm.functions.Function0;

public final class PanelCloseCallback implements Function0 {

    public final TopLayerFragmentImpl owner;

    public PanelCloseCallback(TopLayerFragmentImpl owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        owner.closePanel();
        return null;
    }

}
