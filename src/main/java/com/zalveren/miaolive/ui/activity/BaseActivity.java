package com.zalveren.miaolive.ui.activity;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.ui.activity.MobileActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's titled screens.
 */
public class BaseActivity extends MobileActivity {

    /** Registers the screen's @Subscribe methods on EventBus; MobileActivity unregisters it. */
    protected void eventBusRegister() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /** Sets the screen's binding layout as its content and returns its binding. */
    public <T extends ViewDataBinding> T bindingInflate(int layoutId) {
        return DataBindingUtil.setContentView(this, layoutId);
    }
}
