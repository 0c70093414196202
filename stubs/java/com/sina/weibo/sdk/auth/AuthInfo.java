// Stand-in for the Weibo SDK's AuthInfo (the legacy Weibo SDK, not served by a registry): the app
// key, redirect URL and scope of an authorisation, which the stand-in never sends anywhere.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
