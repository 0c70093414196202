// Stand-in for the Geetest GT3 captcha SDK (gt3 Android SDK, not served by a registry): the
// captcha's callbacks.
package com.geetest.sdk;

public abstract class GT3Listener {

    /** The captcha starts: the app fetches its challenge and calls getGeetest. */
    public abstract void onButtonClick();

    /** The captcha's answer (geetest_challenge, geetest_validate, geetest_seccode) as JSON. */
    public abstract void onDialogResult(String result);

    public abstract void onFailed(GT3ErrorBean errorBean);
}
