package com.zalveren.miaolive.ui.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalveren.miaolive.listener.GiftEventListener;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.prop.UpdateProp;

/** The room's gift panel: the gifts and the viewer's package, the recipients and the send button. */
public class GiftPanelView extends FrameLayout {
    private GiftEventListener onGiftListener;
    private Gift currentGift;

    public GiftPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnGiftListener(GiftEventListener onGiftListener) {
        this.onGiftListener = onGiftListener;
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void updateSendUser() {
    }

    public void updateGift(Gift gift) {
        currentGift = gift;
    }

    public void selectTvGift() {
    }

    public Gift selectCurrentGift() {
        return currentGift;
    }

    public void cancelPanelQuickSend() {
    }

    public void updateAddInterceptGift(int giftId) {
    }

    public void updateRemoveInterceptGift(int giftId) {
    }

    public void updatePropNum(UpdateProp prop) {
    }

    public void notifyPackage() {
    }
}
