package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.manager.GiftDataManager;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.event.EventGiftPanel;

import org.greenrobot.eventbus.EventBus;

/**
 * One lane of gifts sent in the room: the latest gift in it shows for a few seconds, with the
 * gift's icon, whose tap opens the gift panel on that gift (EventGiftPanel).
 */
public class GiftChannelLayout extends FrameLayout {
    private static final int SHOW_MS = 3000;

    /** Told which lane shows the current gift, and when a gift's sender is tapped. */
    public interface OnCurrentListener {
        default void onGiftChannelSelected(GiftChannelLayout giftChannelLayout) {
        }

        default void onGiftSenderClick(Gift gift) {
        }
    }

    private final TextView giftText;
    private final View giftIcon;
    private final Runnable hide = () -> setVisibility(GONE);
    private Gift gift;

    public GiftChannelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_gift_channel, this);
        giftText = findViewById(R.id.tv_gift_channel);
        giftIcon = findViewById(R.id.iv_gift_channel);
        giftIcon.setOnClickListener(v -> EventBus.getDefault().post(
                new EventGiftPanel(GiftDataManager.getInstance().findGift(gift.getGiftId(), gift.getnFromPlat()))));
    }

    public Gift getGift() {
        return gift;
    }

    /** Shows who sent whom which gift, and how many. */
    public void show(Gift gift) {
        this.gift = gift;
        showText(getContext().getString(R.string.gift_channel, gift.getFromName(), gift.getToName(), gift.getName(), gift.getNum()));
        giftIcon.setVisibility(VISIBLE);
    }

    /** Shows this text in the lane for a few seconds. */
    public void showText(CharSequence text) {
        giftIcon.setVisibility(GONE);
        giftText.setText(text);
        setVisibility(VISIBLE);
        removeCallbacks(hide);
        postDelayed(hide, SHOW_MS);
    }
}
