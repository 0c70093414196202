package com.zalveren.miaolive.manager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tg.base.net.callback.OnError;
import com.zalveren.miaolive.model.NewGame;
import com.zalveren.miaolive.net.AccountApi;

import java.util.ArrayList;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/** The room games a room can start, as the server last listed them. */
public class GameManager {
    private static final ArrayList<NewGame> GAMES = new ArrayList<>();
    private static final MutableLiveData<ArrayList<NewGame>> LIST = new MutableLiveData<>(GAMES);

    public static ArrayList<NewGame> getGameList() {
        return GAMES;
    }

    /** The list, told anew each time the server lists the games. */
    public static LiveData<ArrayList<NewGame>> getGames() {
        return LIST;
    }

    /** Asks the server for the games again. */
    public static void refresh() {
        AccountApi.getGameList().observeOn(AndroidSchedulers.mainThread()).subscribe(games -> {
            GAMES.clear();
            GAMES.addAll(games);
            LIST.setValue(GAMES);
        }, (OnError) e -> false);
    }
}
