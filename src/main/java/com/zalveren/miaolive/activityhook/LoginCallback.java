package com.zalveren.miaolive.activityhook;

/**
 * Result interface shared by all login providers. Every provider shown passes null for ext.
 */
public interface LoginCallback {

    /**
     * 第三方登录成功，返回第三方用户信息
     * @param openId 第三方平台用户安全标识，m
     * @param accessToken 第三方平台用户凭证，m
     * @param ext 附加信息，custom
     */
    void onSuccess(String openId,String accessToken,String ext);

    /**
     * 登录失败
     * @param message 失败信息，m
     */
    void onFail(String message);

    /**
     * 登录取消
     */
    void onCancel();

}
