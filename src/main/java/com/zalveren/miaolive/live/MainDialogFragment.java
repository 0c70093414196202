/*
 * Inflates fragment_main_dialog and shows the tool button only when the activity-scoped
 * RoomViewModel reports a live room. In onViewCreated it reuses the TopLayerFragment found by its
 * tag, or adds a new one with this fragment's arguments. Room messages, anchor switches and cat
 * house events are passed on to that top layer. The tool popup and the close flag are only stored
 * here, for other code to read. Several hooks have empty bodies.
 */
package com.zalveren.miaolive.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.app.ui.fragment.BaseFragment;
import com.huodong.yanyu.R;
import com.zalveren.miaolive.manager.CatHouseAction;
import com.zalveren.miaolive.model.CatHouseCustomAction;
import com.zalveren.miaolive.manager.CatHouseStatus;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.view.ToolPopup;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

/**
 * The live room's overlay host over the video: it holds the top layer, hands it the room's messages
 * and keeps the tool panel and the room's close flag.
 */
public class MainDialogFragment extends BaseFragment {
    /**
     * Assigned in onViewCreated. changeAnchor and the cat house methods use it without a null
     * check, so they must not run before the view exists.
     */
    private TopLayerFragment topLayerFragment;
    private ToolPopup toolPopup;
    private View toolView;
    /**
     * Only set and read through setCloseRoom and isRoomClosed; nothing in this class acts on it.
     */
    private boolean closeRoom;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_dialog, container, false);
        toolView = view.findViewById(R.id.tool_anchor);
        toolPopup = new ToolPopup(inflater.getContext());
        // The tool button is the broadcaster's.
        if (new ViewModelProvider(requireActivity()).get(RoomViewModel.class).isLive()) {
            toolView.setVisibility(View.VISIBLE);
            // The click reads topLayerFragment at tap time; by then onViewCreated has assigned it.
            toolView.setOnClickListener(v -> topLayerFragment.onFunctionToggle(true));
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager restores the top layer after recreation, so adding a second
        // one here would stack two copies.
        topLayerFragment = (TopLayerFragment) getChildFragmentManager().findFragmentByTag(TopLayerFragment.class.getSimpleName());
        if (topLayerFragment == null) {
            topLayerFragment = new TopLayerFragment();
            topLayerFragment.setArguments(getArguments());
            // commitNow adds it synchronously, so getTopLayerFragment and onMessage see an
            // attached fragment as soon as onViewCreated returns.
            getChildFragmentManager().beginTransaction()
                    .add(R.id.top_layer_container, topLayerFragment, TopLayerFragment.class.getSimpleName())
                    .commitNow();
        }
    }

    public TopLayerFragment getTopLayerFragment() {
        return topLayerFragment;
    }

    /** Hands a room message to the top layer. */
    public void onMessage(int what, Object obj) {
        // Messages that arrive before the top layer is attached, or after it is removed, are
        // dropped.
        if (topLayerFragment != null && topLayerFragment.isAdded()) {
            topLayerFragment.handleMessage(what, obj);
        }
    }

    /** Switches the overlay to another anchor on the mic. */
    public void changeAnchor(RoomUser anchor) {
        topLayerFragment.switchRoom(anchor);
    }

    public void setCloseRoom(boolean closeRoom) {
        this.closeRoom = closeRoom;
    }

    public boolean isRoomClosed() {
        return closeRoom;
    }

    public View getToolView() {
        return toolView;
    }

    public ToolPopup getToolPopup() {
        return toolPopup;
    }

    public void hideToolPanel() {
        toolPopup.hide(toolView);
    }

    public void onPanelShow(int panelType) {
        // Any panel, whatever its type, closes the tool popup first.
        hideToolPanel();
    }

    public void onPanelHide() {
    }

    public void refreshAnchorInfo() {
    }

    public void updateOnlineTime() {
    }

    public void updatePublicAnchor(RoomUser anchor) {
    }

    public void onShareSuccess() {
    }

    /** The chat follows its newest line while no panel is open over the room. */
    public boolean isAutoScroll() {
        // panelState is a static field, so every TopPopupFragment shares the one value.
        return TopPopupFragment.panelState == -1;
    }

    public void scrollToBottom() {
        if (topLayerFragment != null) {
            topLayerFragment.scrollToNewestChat();
        }
    }

    public void onCatHouseAction(CatHouseAction action) {
        // Both the plain and the custom cat house action reach the controller's single onAction
        // through their content.
        topLayerFragment.getCatHouseController().onAction(action.getContent());
    }

    public void onCatHouseStatus(CatHouseStatus status) {
        topLayerFragment.getCatHouseController().onStatus(status);
    }

    public void onCatHouseCustomAction(CatHouseCustomAction action) {
        topLayerFragment.getCatHouseController().onAction(action.getContent());
    }
}
