/*
 * Holds the blind box price as LiveData; refresh asks AccountApi for the blind box info and
 * publishes its "price" field.
 */
package com.zalveren.miaolive.ui.fragment.blindbox;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.tg.base.net.callback.OnError;
import com.zalveren.miaolive.net.AccountApi;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/** The blind box's data for the room screen (its price); refresh reloads it. */
public class BlindBoxVM extends ViewModel {
    private final MutableLiveData<Long> price = new MutableLiveData<>();

    public MutableLiveData<Long> getPrice() {
        return price;
    }

    public void refresh() {
        // observeOn moves the answer to the main thread, which setValue requires; a failed request
        // leaves the last price in place.
        AccountApi.getBlindBox()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> price.setValue(info.get("price").getAsLong()), (OnError) e -> false);
    }
}
