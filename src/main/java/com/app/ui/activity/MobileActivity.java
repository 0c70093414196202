/*
 * Gives activities one CompositeDisposable for their subscriptions and a fragment lookup by tag.
 * onDestroy ends the subscriptions and any EventBus registration before the superclass runs.
 */
package com.app.ui.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * Base activity: its requests end with it, and so does its EventBus registration.
 */
public class MobileActivity extends AppCompatActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public Fragment findFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    protected void onDestroy() {
        // clear disposes every added subscription and leaves the container usable.
        disposables.clear();
        // Unregistering only when registered covers subclasses that never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
