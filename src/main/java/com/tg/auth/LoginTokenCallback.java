package com.tg.auth;

/**
 * Takes the account id and login token that an authorisation hands back to the calling app.
 */
public interface LoginTokenCallback {
    void onToken(String id, String token);
}
