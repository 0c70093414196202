package com.zalveren.miaolive.net;

import com.google.gson.JsonObject;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonElement;
import com.tg.base.model.Anchor;
import com.tg.base.util.HttpRequest;
import com.zalveren.miaolive.manager.FollowManager;
import com.zalveren.miaolive.model.ChatRoomFollowInfo;
import com.zalveren.miaolive.model.CheckRoom;
import com.zalveren.miaolive.model.FansGroupInfo;
import com.zalveren.miaolive.model.FollowCode;
import com.zalveren.miaolive.model.GeetAuth;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GuardListInfo;
import com.zalveren.miaolive.model.LiveRoomManage;
import com.zalveren.miaolive.model.LogoutStatus;
import com.zalveren.miaolive.model.LotteryDrawModel;
import com.zalveren.miaolive.model.NewGame;
import com.zalveren.miaolive.model.PhoneUser;
import com.zalveren.miaolive.model.RecommendedAnchor;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.Share;
import com.zalveren.miaolive.model.ThirdUser;
import com.zalveren.miaolive.model.Update;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.net.DomainInfo;
import com.zalveren.miaolive.pay.PayType;
import com.zalveren.miaolive.util.AppUtil;
import com.zalveren.miaolive.util.RedPacketListHelper;
import com.zalveren.miaolive.util.UrlUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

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

    /** The anchors recommended to the user. */
    public static Observable<List<RecommendedAnchor>> getRecommendedAnchors() {
        return HttpRequest.get(UrlUtil.getUrl("/mxfj/recommendAnchor"))
                .addQuery("useridx", User.get().getIdx())
                .asResponse(RecommendedAnchor[].class)
                .map(Arrays::asList);
    }

    /** The live, multi-person and voice rooms the user owns or manages. */
    public static Observable<LiveRoomManage> getLiveRoomManage() {
        return HttpRequest.get(UrlUtil.getApiUrl("/Room/Manage"))
                .addQuery("useridx", User.get().getIdx())
                .asResponse(LiveRoomManage.class);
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

    /** Follows (type 1) or unfollows (type 0) an anchor; FollowManager learns of an accepted change. */
    public static Observable<FollowCode> followAnchor(int anchorIdx, int type) {
        return HttpRequest.postForm(UrlUtil.getApiUrl("/Follow/Anchor"))
                .add("useridx", User.get().getIdx())
                .add("anchoridx", anchorIdx)
                .add("type", type)
                .asResponse(FollowCode.class)
                .doOnNext(code -> FollowManager.getInstance().setFollowed(anchorIdx, type == 1));
    }

    /** A user's card: idx, nickname, picture and level. The path is a guess: the app's code names none. */
    public static Observable<RoomUser> getUserInfo(int useridx) {
        return HttpRequest.get(UrlUtil.getApiUrl("/User/Info"))
                .addQuery("useridx", useridx)
                .asResponse(RoomUser.class);
    }

    /** The first count guards of an anchor. */
    public static Observable<GuardListInfo> getGuardList(int anchorIdx, int count) {
        return HttpRequest.get(UrlUtil.getApiUrl("/Guard/List"))
                .addQuery("anchoridx", anchorIdx)
                .addQuery("count", count)
                .asResponse(GuardListInfo.class);
    }

    /** The gift catalog: each gift's id, name and price. */
    public static Observable<List<Gift>> getGiftList() {
        return HttpRequest.get(UrlUtil.getApiUrl("/Gift/List"))
                .asResponse(Gift[].class)
                .map(Arrays::asList);
    }

    /** The rooms with a red packet open. The path is a guess: the app's code names none. */
    public static Observable<List<RedPacketListHelper.RedPacketRoom>> getRedPacketRooms() {
        return HttpRequest.get(UrlUtil.getApiUrl("/RedPacket/Rooms"))
                .asResponse(RedPacketListHelper.RedPacketRoom[].class)
                .map(Arrays::asList);
    }

    /** The lotteries running in a room. */
    public static Observable<List<LotteryDrawModel>> getLotteryList(int roomId) {
        return HttpRequest.get(UrlUtil.getApiUrl("/Lottery/List"))
                .addQuery("roomid", roomId)
                .asResponse(LotteryDrawModel[].class)
                .map(Arrays::asList);
    }

    /** The room games: each one's name, type, page and height. The path is a guess: the app's code names none. */
    public static Observable<List<NewGame>> getGameList() {
        return HttpRequest.get(UrlUtil.getApiUrl("/Game/List"))
                .asResponse(NewGame[].class)
                .map(Arrays::asList);
    }

    /** The blind box's price. The path is a guess: the app's code names none. */
    public static Observable<JsonObject> getBlindBox() {
        return HttpRequest.get(UrlUtil.getApiUrl("/BlindBox/Info"))
                .asResponse(JsonObject.class);
    }

    /** The live room of a user: its roomId and serverId, whether it may link mics and has a password. */
    public static Observable<CheckRoom> checkRoom(int useridx) {
        return HttpRequest.get(UrlUtil.getApiUrl("/Room/Check"))
                .addQuery("useridx", useridx)
                .asResponse(CheckRoom.class);
    }

    /** The user's followed anchors who are live, to invite to a PK. A guessed path. */
    public static Observable<List<Anchor>> getPkAnchors() {
        return HttpRequest.get(UrlUtil.getApiUrl("/Pk/FollowAnchors"))
                .addQuery("useridx", User.get().getIdx())
                .asResponse(Anchor[].class)
                .map(Arrays::asList);
    }

    /** Whether a room shows the user its daily web popup: "1" or "0". */
    public static Observable<String> getRoomPopupStatus(int useridx) {
        return HttpRequest.get(UrlUtil.getApiUrl("/Room/PopupStatus"))
                .addQuery("useridx", useridx)
                .asResponse(String.class);
    }

    /** What sharing a room shows: its link, title, text and picture. */
    public static Observable<Share> getShareInfo(int roomId, int useridx) {
        return HttpRequest.get(UrlUtil.getApiUrl("/Share/Info"))
                .addQuery("roomid", roomId)
                .addQuery("useridx", useridx)
                .asResponse(Share.class);
    }

    /** A voice room's info for one in it: name, picture, notice, owner and whether the user follows it. */
    public static Observable<ChatRoomFollowInfo> getRoomFollowInfo(int roomId) {
        return HttpRequest.get(UrlUtil.getApiUrl("/VoiceRoom/Info"))
                .addQuery("roomId", roomId)
                .addQuery("useridx", User.get().getIdx())
                .asResponse(ChatRoomFollowInfo.class);
    }

    /** Follows a voice room; the answer is its info again. */
    public static Observable<ChatRoomFollowInfo> followChatRoom(int roomId) {
        return HttpRequest.postForm(UrlUtil.getApiUrl("/VoiceRoom/Follow"))
                .add("roomId", roomId)
                .add("useridx", User.get().getIdx())
                .asResponse(ChatRoomFollowInfo.class);
    }

    /** The fans group of a room's owner, and whether the user belongs to it (flagtype 1). */
    public static Observable<FansGroupInfo> getFansGroup(int useridx, int roomId) {
        return HttpRequest.get(UrlUtil.getApiUrl("/FansGroup/Info"))
                .addQuery("useridx", useridx)
                .addQuery("roomId", roomId)
                .asResponse(FansGroupInfo.class);
    }

    /** Joins the fans group of the room's owner; answered with the group. The path is a guess: the app's code names none. */
    public static Observable<FansGroupInfo> joinFansGroup(int roomId) {
        return HttpRequest.postForm(UrlUtil.getApiUrl("/FansGroup/Join"))
                .add("useridx", User.get().getIdx())
                .add("roomId", roomId)
                .asResponse(FansGroupInfo.class);
    }

    /** The account of a phone, logged in by the SMS code sent to it. */
    public static Observable<ThirdUser> loginByCode(String code, String phone) {
        return HttpRequest.postForm(UrlUtil.getApiUrl("/Account/LoginByCode"))
                .add("code", code)
                .add("phone", phone)
                .asResponse(ThirdUser.class);
    }

    /** The user's unpaid orders of a pay channel, from position start to end (not included), one by one. */
    public static <T> Observable<T> getPayOrder(int start, int end, PayType type, Class<T> orderClass) {
        return HttpRequest.get(UrlUtil.buildUrl("/Pay/Orders"))
                .addQuery("useridx", User.get().getIdx())
                .addQuery("payType", type.name().toLowerCase(Locale.ROOT))
                .addQuery("start", start)
                .addQuery("end", end)
                .asList(orderClass)
                .flatMapIterable(orders -> orders);
    }

    /** Creates a Google Play order for a coin tier; the answer is the data's JSON, {"orderId": ..}. */
    public static Observable<String> initGoogleOrder(int idx, int price, String channel) {
        return data(HttpRequest.postForm(UrlUtil.getIntlUrl("/Pay/GoogleOrder"))
                .add("useridx", idx)
                .add("price", price)
                .add("channel", channel));
    }

    /** Has the server check a Google Play purchase of an order and credit its coins. */
    public static Observable<String> googlePayVerify(int idx, Purchase purchase, int orderId) {
        return data(HttpRequest.postForm(UrlUtil.getIntlUrl("/Pay/GoogleVerify"))
                .add("useridx", idx)
                .add("orderId", orderId)
                .add("purchaseData", purchase.getOriginalJson())
                .add("signature", purchase.getSignature()));
    }

    /** Has the server check a Google Play purchase left unfinished earlier and credit its coins. */
    public static Observable<String> googlePayRestore(int idx, Purchase purchase) {
        return data(HttpRequest.postForm(UrlUtil.getIntlUrl("/Pay/GoogleRestore"))
                .add("useridx", idx)
                .add("purchaseData", purchase.getOriginalJson())
                .add("signature", purchase.getSignature()));
    }

    /** Has the server check a Google Play subscription. */
    public static Observable<String> googleSubscribeVerify(Purchase purchase) {
        return data(HttpRequest.postForm(UrlUtil.getIntlUrl("/Pay/GoogleSubscribe"))
                .add("purchaseData", purchase.getOriginalJson())
                .add("signature", purchase.getSignature()));
    }

    /** The data of a wrapped answer, as JSON text. */
    private static Observable<String> data(HttpRequest request) {
        return request.asResponse(JsonElement.class).map(JsonElement::toString);
    }

    /**
     * Applies (type 2) for the deletion of the signed-in account; code is the SMS verification code.
     * The answer is the server's message.
     */
    public static Observable<String> logoutAccount(int type, String code) {
        return signed(HttpRequest.postForm(UrlUtil.getApiUrl("/Account/Logout")))
                .add("type", type)
                .add("code", code)
                .asResponse(String.class);
    }

    /** The review of the signed-in account's deletion application. */
    public static Observable<LogoutStatus> getLogoutStatus() {
        return signed(HttpRequest.postForm(UrlUtil.getApiUrl("/Account/LogoutStatus")))
                .asResponse(LogoutStatus.class);
    }

    /** A token that lets another app log in as the signed-in account. */
    public static Observable<String> getTokenAuthorize() {
        return signed(HttpRequest.postForm(UrlUtil.getApiUrl("/Account/TokenAuthorize")))
                .asResponse(String.class);
    }

    /**
     * Checks the answer to the account's security question; a right one is answered with a ticket
     * for the finish step.
     */
    public static Observable<String> checkPhoneQuestion(String answer) {
        return signed(HttpRequest.postForm(UrlUtil.getApiUrl("/Phone/CheckQuestion")))
                .add("answer", answer)
                .asResponse(String.class);
    }

    /**
     * Binds the phone number to the account, with the question step's ticket; answered with the
     * account to log in with.
     */
    public static Observable<PhoneUser> finishPhoneAction(String ticket, String phone) {
        return signed(HttpRequest.postForm(UrlUtil.getApiUrl("/Phone/Finish")))
                .add("ticket", ticket)
                .add("phone", phone)
                .asResponse(PhoneUser.class);
    }

    /** The signed-in account's idx and session token, which the account's requests carry. */
    private static HttpRequest signed(HttpRequest request) {
        return request.add("idx", User.get().getIdx()).add("token", User.get().getToken());
    }
}
