// Stand-in for the Geetest OneLogin SDK (not served by a registry): told the token request's result.
package com.geetest.onelogin.listener;

import org.json.JSONObject;

public abstract class AbstractOneLoginListener {

    public abstract void onResult(JSONObject result);

    public void onPrivacyCheckBoxClick(boolean isChecked) {
    }
}
