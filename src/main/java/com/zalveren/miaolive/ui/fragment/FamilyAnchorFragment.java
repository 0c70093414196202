/*
 * Counts family anchor nodes that arrive over EventBus. Each BaseNode event is appended to a list
 * and the count text is refreshed, while an EventFamilyAnchor event empties the list and shows 0.
 * The whole view is one TextView built in code. The fragment listens only between onStart and
 * onStop, so nodes posted while it is stopped are not counted.
 */
package com.zalveren.miaolive.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.ui.fragment.BaseFragment;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.zalveren.miaolive.model.event.EventFamilyAnchor;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/** A family's anchors, as the nodes of a tree; it shows how many there are. */
public class FamilyAnchorFragment extends BaseFragment {
    /**
     * The list outlives stop and start, so the count carries on where it left off. Only
     * EventFamilyAnchor resets it.
     */
    private final List<BaseNode> nodes = new ArrayList<>();
    private TextView count;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        count = new TextView(inflater.getContext());
        return count;
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus();
    }

    @Override
    public void onStop() {
        unregisterEventBus();
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BaseNode node) {
        nodes.add(node);
        // For example, three node events after a reset show 3. The list is not checked, so a node
        // posted twice is counted twice.
        count.setText(String.valueOf(nodes.size()));
    }

    /** The anchors changed: their nodes come again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventFamilyAnchor event) {
        nodes.clear();
        count.setText(String.valueOf(0));
    }
}
