package com.zalveren.miaolive.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Base of the paged list ViewModels: the page to ask for next and the number of pages, the first
 * load, refresh and next page, and the requests under way, disposed when the ViewModel ends.
 */
public abstract class ListViewModel extends AndroidViewModel {
    protected int page = 1;
    protected int totalPage;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public ListViewModel(@NonNull Application application) {
        super(application);
    }

    public abstract void initData();

    public abstract void refresh();

    /** Asks for the next page; false when no request was made. */
    public abstract boolean loadMore();

    /** Disposes the requests under way. */
    protected void clearDisposable() {
        disposables.clear();
    }

    /** Keeps a request to dispose later; false if the ViewModel has already ended. */
    protected boolean addDisposable(Disposable disposable) {
        return disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
    }
}
