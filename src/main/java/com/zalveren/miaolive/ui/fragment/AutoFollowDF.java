package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.event.EventFollowAnchor;

import org.greenrobot.eventbus.EventBus;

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

    /** Its Follow button asks the room to follow its anchor. */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_auto_follow).setOnClickListener(v -> {
            EventBus.getDefault().post(new EventFollowAnchor());
            dismissAllowingStateLoss();
        });
    }
}
