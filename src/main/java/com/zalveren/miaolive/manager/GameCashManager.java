package com.zalveren.miaolive.manager;

import com.tg.base.util.HttpRequest;
import com.zalveren.miaolive.model.GameCenterInfo;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.util.UrlUtil;

/**
 * Settles game coins when a game page closes: leaving a page of the game centre asks the server to
 * cash the coins left in the game out to the user.
 */
public class GameCashManager {

    public static void autoCash(String url) {
        GameCenterInfo game = SwitchManager.getInstance().getGameCenterInfo();
        User user = User.get();
        if (url == null || game == null || game.getAndroidurl() == null || !user.isLogin()
                || !url.contains(game.getAndroidurl())) {
            return;
        }
        HttpRequest.postForm(UrlUtil.getApiUrl("/Game/AutoCash"))
                .add("useridx", user.getIdx())
                .add("token", BaseSocket.getInstance().getToken())
                .asString()
                .subscribe(body -> {
                }, Throwable::printStackTrace);
    }
}
