package com.zalveren.miaolive.util;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentManager;

import com.rxjava.rxlife.RxLife;
import com.tg.base.util.ToastUtil;
import com.zalveren.miaolive.net.AccountApi;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

import java.util.List;

/** The list of rooms with a red packet open; picking one hands its room to the caller. */
public final class RedPacketListHelper {
    private RedPacketListHelper() {
    }

    /** A room with a red packet open, named by its anchor. */
    public static class RedPacketRoom {
        private long roomId;
        private int serverId;
        private int anchorId;
        private String nickname;

        public long getRoomId() {
            return roomId;
        }

        public int getServerId() {
            return serverId;
        }

        public int getAnchorId() {
            return anchorId;
        }

        public String getNickname() {
            return nickname;
        }
    }

    /** Offers the rooms with an open red packet, as the server lists them. */
    public static void showRedPacketList(FragmentManager fragmentManager, Consumer<RedPacketRoom> onPick) {
        RedPacketListDF list = new RedPacketListDF();
        list.onPick = onPick;
        list.showDialog(fragmentManager);
    }

    /** The list: a row for each room; a pick closes it and goes to the caller. */
    public static class RedPacketListDF extends BaseDialogFragment {
        private Consumer<RedPacketRoom> onPick;
        private LinearLayout rows;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            rows = new LinearLayout(inflater.getContext());
            rows.setOrientation(LinearLayout.VERTICAL);
            rows.setPadding(48, 24, 48, 24);
            AccountApi.getRedPacketRooms().to(RxLife.toMain(this)).subscribe(this::showRooms, e -> ToastUtil.show(e.getMessage()));
            return rows;
        }

        private void showRooms(List<RedPacketRoom> rooms) {
            for (RedPacketRoom room : rooms) {
                TextView row = new TextView(requireContext());
                row.setText(room.getNickname());
                row.setPadding(0, 24, 0, 24);
                row.setOnClickListener(v -> {
                    dismiss();
                    onPick.accept(room);
                });
                rows.addView(row);
            }
        }
    }
}
