package com.zalveren.miaolive;

import com.google.gson.Gson;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;

/**
 * A user signed in on the socket of the stand-in backend, as the app is after its login.
 */
public abstract class SignedInTestSupport extends AppTestSupport {

    /**
     * Logs a new account in on the socket and makes it the app's user, with the login answer's
     * other fields (JSON members, e.g. "level": 25); returns its idx.
     */
    protected int signIn(String fields) {
        int idx = server.store().addAccount("secret", "Ann");
        BaseSocket.getInstance().addIP("127.0.0.1", server.socketPort(), true);
        BaseSocket.getInstance().login(String.valueOf(idx), "secret", 1);
        await(() -> server.store().received().stream().anyMatch(r -> r.cmd() == BaseSocket.LOGIN));
        String json = "{\"idx\": " + idx + (fields.isEmpty() ? "" : ", " + fields) + "}";
        User.set(new Gson().fromJson(json, User.class));
        return idx;
    }

    /** The arguments of the last socket message of this command, as ints. */
    protected int[] lastArgs(int cmd) {
        return server.store().received().stream().filter(r -> r.cmd() == cmd)
                .reduce((a, b) -> b)
                .map(r -> r.args().stream().mapToInt(a -> ((Number) a).intValue()).toArray())
                .orElse(null);
    }
}
