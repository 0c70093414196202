package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zalveren.miaolive.model.PkContribution;
import com.zalveren.miaolive.model.PkCrit;
import com.zalveren.miaolive.model.PkEnd;
import com.zalveren.miaolive.model.PkInvite;

/** The PK bar over a room in PK: both sides' coins, contributors and the result. */
public class PkLayout extends FrameLayout {

    /** What the PK bar asks of the room. */
    public interface PkListener {
        void onPkContribution(int room, int anchor, long distance);

        void onPkPanelChanged(int anchorId, boolean isShow);

        void onPkRepeatInvite();

        void onStopHeart();
    }

    private PkListener pkListener;
    private boolean pking;

    public PkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPkListener(PkListener pkListener) {
        this.pkListener = pkListener;
    }

    public boolean ispKing() {
        return pking;
    }

    public void initAnim(PkInvite pkInvite) {
        pking = true;
        setVisibility(VISIBLE);
    }

    public void refreshPkCoin(Object coin) {
    }

    public void refreshPkContributionUser(PkContribution contribution) {
    }

    public void showPkResult(PkEnd pkEnd) {
    }

    public void hide(boolean animate) {
        pking = false;
        setVisibility(GONE);
    }

    public void hideAgainPkView(boolean result) {
    }

    public void startPkCrit(PkCrit pkCrit) {
    }
}
