/*
 * Listens on the EventBus only between onStart and onStop, and dismisses itself on the first
 * EventShare it receives.
 */
package com.zalveren.miaolive.ui.view;

import com.zalveren.miaolive.model.event.EventShare;
import com.zalveren.miaolive.ui.fragment.BaseDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** A share dialog: it closes when the share has an outcome. */
public class ShareDialogFragment extends BaseDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * No thread mode is given, so this runs on the thread that posts the event.
     */
    @Subscribe
    public void onEvent(EventShare event) {
        dismissAllowingStateLoss();
    }
}
