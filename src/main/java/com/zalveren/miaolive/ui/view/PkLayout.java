package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huodong.yanyu.R;
import com.tg.base.view.PhotoView;
import com.zalveren.miaolive.model.PkContribution;
import com.zalveren.miaolive.model.PkCrit;
import com.zalveren.miaolive.model.PkEnd;
import com.zalveren.miaolive.model.PkInvite;
import com.zalveren.miaolive.model.RoomUser;

import java.util.Map;

/**
 * The PK bar over a room in PK (view_pk_room): both anchors with their coins and top givers, the
 * result, and the crit countdown (PKSVGAImageView).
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
    private long fromCoin;
    private long toCoin;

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

    /** Each side's coins so far: the message's nFromCoin and nToCoin. */
    public void refreshPkCoin(Object coin) {
        Map<?, ?> coins = (Map<?, ?>) coin;
        fromCoin = ((Number) coins.get("nFromCoin")).longValue();
        toCoin = ((Number) coins.get("nToCoin")).longValue();
        ((TextView) findViewById(R.id.tv_pk_from_coin)).setText(String.valueOf(fromCoin));
        ((TextView) findViewById(R.id.tv_pk_to_coin)).setText(String.valueOf(toCoin));
    }

    /**
     * The heads of a side's top givers; a tap on them opens that side's contribution list, with how
     * far the side is behind the other.
     */
    public void refreshPkContributionUser(PkContribution contribution) {
        PkContribution.hold(contribution);
        boolean from = contribution.getNAnchorIdx() == invite.getnFromUserIdx();
        LinearLayout heads = findViewById(from ? R.id.ll_pk_from_users : R.id.ll_pk_to_users);
        heads.removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.pk_head_size);
        for (RoomUser user : contribution.getUsers()) {
            PhotoView head = new PhotoView(getContext());
            head.setImage(user.getPhoto());
            heads.addView(head, new LinearLayout.LayoutParams(size, size));
        }
        heads.setOnClickListener(v -> pkListener.onPkContribution(from ? invite.getnFromRoomId() : invite.getnToRoomId(),
                contribution.getNAnchorIdx(), from ? toCoin - fromCoin : fromCoin - toCoin));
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
