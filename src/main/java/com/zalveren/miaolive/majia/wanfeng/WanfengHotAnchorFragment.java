/*
 * Shows a text line that follows the home barrage, writing each HomeBarrageData's content into it.
 * The binding is made in onCreateView, which the fragment lifecycle runs before onStart, so it
 * exists before registerEventBus is called.
 */
package com.zalveren.miaolive.majia.wanfeng;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.app.ui.fragment.BaseFragment;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.databinding.WanfengHotAnchorFragmentBinding;
import com.zalveren.miaolive.model.HomeBarrageData;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** The Wanfeng skin's hot list page: the home barrage line over it. */
public class WanfengHotAnchorFragment extends BaseFragment {
    private WanfengHotAnchorFragmentBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.wanfeng_hot_anchor_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus();
    }

    @Override
    public void onStop() {
        // Unregistering comes before super.onStop, the reverse of onStart's order.
        unregisterEventBus();
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomeBarrageData data) {
        // The subscription runs this on the main thread, so the text view can be set directly.
        binding.tvBarrage.setText(data.getContent());
    }
}
