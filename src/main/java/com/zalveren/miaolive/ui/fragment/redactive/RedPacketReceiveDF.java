/*
 * Shows what opening a red packet gave the viewer and who sent it. newInstance puts the sender's
 * name into the arguments Bundle and keeps the RedPacketOpen in a field. onCreateView reads both
 * into the dialog's two formatted strings.
 */
package com.zalveren.miaolive.ui.fragment.redactive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.DialogRedPacketReceiveBinding;
import com.zalveren.miaolive.model.RedPacketOpen;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

/** What the viewer got from an opened red packet, and whose it was. */
public class RedPacketReceiveDF extends BaseDialogFragment {
    /**
     * Set only by newInstance. Unlike senderName, it is not kept in the arguments Bundle.
     */
    private RedPacketOpen redPacketOpen;

    public static RedPacketReceiveDF newInstance(RedPacketOpen redPacketOpen, String senderName) {
        Bundle args = new Bundle();
        // The key must match the one read back in onCreateView.
        args.putString("senderName", senderName);
        RedPacketReceiveDF df = new RedPacketReceiveDF();
        df.setArguments(args);
        df.redPacketOpen = redPacketOpen;
        return df;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogRedPacketReceiveBinding binding = DataBindingUtil.inflate(inflater, R.layout.dialog_red_packet_receive, container, false);
        // requireArguments throws if no arguments were set, so the dialog has to be built through
        // newInstance.
        binding.tvRedPacketSender.setText(getString(R.string.red_packet_sender, requireArguments().getString("senderName")));
        // The cash from the opened packet fills the argument of the red_packet_cash format string.
        binding.tvRedPacketCash.setText(getString(R.string.red_packet_cash, redPacketOpen.getNCash()));
        return binding.getRoot();
    }
}
