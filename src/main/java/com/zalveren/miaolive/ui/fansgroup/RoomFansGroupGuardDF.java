/*
 * Fetches the current anchor's fans group for the signed-in user when the view is created, and
 * renders the result through show. The join button sends a join request for the same room and
 * renders the group the server returns in the same way. Both requests go through
 * RxLife.toMain(this), so results are delivered on the main thread and tied to this fragment's
 * lifecycle. The binding field is assigned before either request starts, and show relies on that.
 */
package com.zalveren.miaolive.ui.fansgroup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.rxjava.rxlife.RxLife;
import com.tg.base.net.callback.OnError;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.databinding.DialogJoinFansGroupBinding;
import com.zalveren.miaolive.model.FansGroupInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.AccountApi;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

/** The anchor's fans group: its name and the user's badge, or the button that joins it. */
public class RoomFansGroupGuardDF extends BaseDialogFragment {
    private DialogJoinFansGroupBinding binding;

    public static RoomFansGroupGuardDF newInstance() {
        return new RoomFansGroupGuardDF();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_join_fans_group, container, false);
        // roomId is read once here, so the click handler below always joins the room that was
        // current when the view was built, even if the current anchor changes later.
        int roomId = AppHolder.getInstance().getCurrentAnchor().getRoomId();
        // Errors go to an OnError lambda that returns false for every throwable, and the labels
        // keep whatever text they already had.
        AccountApi.getFansGroup(User.get().getIdx(), roomId).to(RxLife.toMain(this)).subscribe(this::show, (OnError) e -> false);
        binding.tvFansGroupJoin.setOnClickListener(v -> AccountApi.joinFansGroup(roomId)
                .to(RxLife.toMain(this)).subscribe(this::show, (OnError) e -> false));
        return binding.getRoot();
    }

    private void show(FansGroupInfo group) {
        binding.tvFansGroupName.setText(getString(R.string.fans_group_name, group.getNickname()));
        // A flagtype above zero counts as joined: 1 shows the joined text on a disabled button,
        // while 0 or a negative value leaves it enabled with the join text.
        boolean joined = group.getFlagtype() > 0;
        binding.tvFansGroupJoin.setEnabled(!joined);
        binding.tvFansGroupJoin.setText(joined ? R.string.fans_group_joined : R.string.fans_group_join);
    }
}
