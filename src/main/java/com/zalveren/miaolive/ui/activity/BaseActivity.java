package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.app.ui.activity.ActivityTitle;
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

    /** The title the action bar shows, with an up button; null (the default) leaves the bar as it is. */
    protected ActivityTitle initTitle() {
        return null;
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ActivityTitle title = initTitle();
        if (title != null) {
            setTitle(title.getTitleRes());
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    /** The up button leads back. */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /** The screen's view model of this class, kept across configuration changes. */
    public <T extends ViewModel> T getVM(Class<T> type) {
        return new ViewModelProvider(this).get(type);
    }
}
