package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.RoomUser;

/** Invites the viewer to follow the anchor of the room they watch. */
public class AutoFollowDF extends BaseDialogFragment {
    public AutoFollowDF() {
        super(R.layout.dialog_auto_follow);
    }

    public static AutoFollowDF newInstance(RoomUser anchor) {
        Bundle args = new Bundle();
        args.putParcelable("anchor", anchor);
        AutoFollowDF df = new AutoFollowDF();
        df.setArguments(args);
        return df;
    }
}
