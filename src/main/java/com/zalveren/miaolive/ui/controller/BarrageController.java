/*
 * Shows barrages in a BarrageControlLayout that is inflated from a ViewStub when the first one
 * arrives and reused after that.
 */
package com.zalveren.miaolive.ui.controller;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;

import com.zalveren.miaolive.model.Barrage;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.ui.view.BarrageControlLayout;

/** Shows the room's barrages over the video, in the layout its stub holds. */
public class BarrageController {
    private final ViewStub barrageStub;
    private BarrageControlLayout barrageLayout;
    private Runnable onBlindBoxListener;

    public BarrageController(Activity activity, UserCardController.UserCardListener listener, ViewStub barrageStub, Room room) {
        this.barrageStub = barrageStub;
    }

    public void setOnBlindBoxListener(Runnable onBlindBoxListener) {
        this.onBlindBoxListener = onBlindBoxListener;
    }

    public void showBarrage(Barrage barrage, PublicChatController chatController) {
        if (barrageLayout == null) {
            // A ViewStub can be inflated only once, so the layout it yields is kept here and the
            // stub is not touched again.
            barrageLayout = (BarrageControlLayout) barrageStub.inflate();
        }
        barrageLayout.setVisibility(View.VISIBLE);
        barrageLayout.addBarrage(barrage);
    }

    /**
     * Null until showBarrage has run once, since the stub is inflated only then.
     */
    public BarrageControlLayout getBarrageLayout() {
        return barrageLayout;
    }
}
