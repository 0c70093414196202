package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.PkContribution;
import com.zalveren.miaolive.model.PkCrit;
import com.zalveren.miaolive.model.PkEnd;
import com.zalveren.miaolive.model.PkInvite;

/**
 * The PK bar over a room in PK (view_pk_room): both anchors, the result, and the crit countdown
 * (PKSVGAImageView).
 */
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
    private PkInvite invite;

    public PkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPkListener(PkListener pkListener) {
        this.pkListener = pkListener;
    }

    public boolean ispKing() {
        return pking;
    }

    /** Shows the bar for a PK that starts: both anchors' names, no result yet. */
    public void initAnim(PkInvite pkInvite) {
        invite = pkInvite;
        pking = true;
        TextView from = findViewById(R.id.tv_pk_from);
        from.setText(pkInvite.getnFromNickName());
        TextView to = findViewById(R.id.tv_pk_to);
        to.setText(pkInvite.getnToNickName());
        findViewById(R.id.tv_pk_result).setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    public void refreshPkCoin(Object coin) {
    }

    public void refreshPkContributionUser(PkContribution contribution) {
    }

    /** Shows who won, by how many coins each side got. */
    public void showPkResult(PkEnd pkEnd) {
        TextView result = findViewById(R.id.tv_pk_result);
        String winner = pkEnd.getnWinnerIdx() == invite.getnToUserIdx() ? invite.getnToNickName() : invite.getnFromNickName();
        result.setText(getContext().getString(R.string.pk_result, winner, pkEnd.getnFromCoin(), pkEnd.getnToCoin()));
        result.setVisibility(VISIBLE);
    }

    public void hide(boolean animate) {
        pking = false;
        setVisibility(GONE);
    }

    public void hideAgainPkView(boolean result) {
    }

    /** Plays the crit's three-second countdown; the countdown hides when it ends. */
    public void startPkCrit(PkCrit pkCrit) {
        PKSVGAImageView countdown = findViewById(R.id.pk_crit_countdown);
        countdown.setEndListener(() -> countdown.setVisibility(GONE));
        countdown.startAni(3, false);
    }
}
