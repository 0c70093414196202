package com.zalveren.miaolive.net;

import com.google.gson.JsonObject;
import com.tg.base.util.HttpRequest;
import com.zalveren.miaolive.model.GeetAuth;
import com.zalveren.miaolive.model.ThirdUser;
import com.zalveren.miaolive.model.Update;
import com.zalveren.miaolive.model.net.DomainInfo;
import com.zalveren.miaolive.util.AppUtil;
import com.zalveren.miaolive.util.UrlUtil;

import io.reactivex.rxjava3.core.Observable;

/**
 * The account server's requests.
 */
public class AccountApi {

    /** The hosts of a domain. */
    public static Observable<DomainInfo> getDomainInfo(String domain) {
        return HttpRequest.get(UrlUtil.getDomainUrl(domain, "/Domain/Info"))
                .addQuery("domain", domain)
                .asClass(DomainInfo.class);
    }

    /** Whether a newer version is out; with check false the answer is no, unasked. */
    public static Observable<Update> checkUpdate(boolean check) {
        if (!check) {
            return Observable.just(new Update(false));
        }
        return HttpRequest.get(UrlUtil.getApiUrl("/Update/Check"))
                .addQuery("version", AppUtil.getVersion())
                .addQuery("channel", AppUtil.getChannel())
                .asResponse(Update.class);
    }

    /** The account behind a one-click login's token. */
    public static Observable<ThirdUser> oneLogin(String processId, String token, String authCode) {
        return HttpRequest.postForm(UrlUtil.getApiUrl("/OneLogin/Login"))
                .add("process_id", processId)
                .add("token", token)
                .add("authcode", authCode)
                .asResponse(ThirdUser.class);
    }

    /** A captcha challenge for an SMS code request: success (1), gt and challenge. */
    public static Observable<JsonObject> getCaptcha() {
        return HttpRequest.get(UrlUtil.getApiUrl("/Captcha/Register"))
                .asResponse(JsonObject.class);
    }

    /** Sends an SMS code to the phone once the server has checked the captcha's answer. */
    public static Observable<String> sendSmsCode(GeetAuth auth) {
        return HttpRequest.postForm(UrlUtil.getApiUrl("/Sms/Send"))
                .add("globalRoam", auth.getGlobalRoam())
                .add("phone", auth.getPhoneNum())
                .add("sendType", auth.getSendType())
                .add("geetest_challenge", auth.getChallenge())
                .add("geetest_validate", auth.getValidate())
                .add("geetest_seccode", auth.getSeccode())
                .asResponse(String.class);
    }

    /** The account of a phone, logged in by the SMS code sent to it. */
    public static Observable<ThirdUser> loginByCode(String code, String phone) {
        return HttpRequest.postForm(UrlUtil.getApiUrl("/Account/LoginByCode"))
                .add("code", code)
                .add("phone", phone)
                .asResponse(ThirdUser.class);
    }
}
