package com.zalveren.kid;

/**
 * The account kid mode runs for: its platform, the platform's name (the app name the kid screens
 * show), the user's id and the e-mail address that resets a guardian password.
 */
public class KidAccount {
    private final int platform;
    private final String name;
    private final String userId;
    private final String email;

    public KidAccount(int platform, String platformName, String userId, String email) {
        this.platform = platform;
        this.name = platformName;
        this.userId = userId;
        this.email = email;
    }

    public int getPlatform() {
        return platform;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }

    /** The app's name as the kid texts show it: the platform's name. */
    public String appName() {
        return name;
    }

    public String email() {
        return email;
    }
}
