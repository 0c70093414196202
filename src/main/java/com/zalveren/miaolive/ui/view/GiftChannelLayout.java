package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalveren.miaolive.model.Gift;

/** One lane of gifts sent in the room. */
public class GiftChannelLayout extends FrameLayout {

    /** Told which lane shows the current gift, and when a gift's sender is tapped. */
    public interface OnCurrentListener {
        void onGiftChannelSelected(GiftChannelLayout giftChannelLayout);

        void onGiftSenderClick(Gift gift);
    }

    public GiftChannelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
