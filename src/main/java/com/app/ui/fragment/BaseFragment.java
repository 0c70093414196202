package com.app.ui.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Base of the app's pages: their requests end with them.
 */
public class BaseFragment extends Fragment {
    private final CompositeDisposable disposables = new CompositeDisposable();

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /** Hides the soft keyboard shown for the view's window. */
    public void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The activity's view model of this class, the one the activity and its other pages share. */
    public <T extends ViewModel> T getViewModel(Class<T> type) {
        return new ViewModelProvider(requireActivity()).get(type);
    }

    /** The dialog shown with this tag beside this page, in its host's fragments; null when none. */
    public Fragment findParentDialog(String tag) {
        return getParentFragmentManager().findFragmentByTag(tag);
    }

    /** The dialog shown with this tag over this page, in its own fragments; null when none. */
    public Fragment findChildDialog(String tag) {
        return getChildFragmentManager().findFragmentByTag(tag);
    }

    /** Subscribes the page to the EventBus until unregisterEventBus or its end. */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        disposables.clear();
        unregisterEventBus();
        super.onDestroy();
    }
}
