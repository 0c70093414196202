package com.zalveren.miaolive.ui.activity;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.app.ui.activity.MobileActivity;

/**
 * Base of the app's titled screens.
 */
public class BaseActivity extends MobileActivity {

    /** Sets the screen's binding layout as its content and returns its binding. */
    public <T extends ViewDataBinding> T bindingInflate(int layoutId) {
        return DataBindingUtil.setContentView(this, layoutId);
    }
}
