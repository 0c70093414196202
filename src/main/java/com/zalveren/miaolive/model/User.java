package com.zalveren.miaolive.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * The signed-in user, as the login answer gave it. Before login (and after logout) it is empty.
 */
public class User {
    private static User current = new User();

    private int idx;
    private String uid;
    private String nickname;
    private String photo;
    private int level;
    private int gradeLevel;
    private long cash;
    private final transient MutableLiveData<Long> cashLiveData = new MutableLiveData<>();
    private String token;
    private int loginType;
    /** Nonzero: the user's entry into a room is not announced. */
    private int enterHideState;
    /** Nonzero: the user is not shown among a room's audience. */
    private int roomHideState;
    private int led;
    private int liveId;
    private String liveUrl;
    private StarAnchor starAnchor;
    private RealNameAuth realNameAuth = new RealNameAuth();
    private boolean bindPhone;
    private boolean newUser;
    private boolean roomShowPopup;
    private String roomPopUrl;
    private int registerCoin;
    private int firstCharge;

    public static User get() {
        return current;
    }

    public static void set(User user) {
        current = user != null ? user : new User();
    }

    public int getIdx() {
        return idx;
    }

    /** The account's user id, as the login answer gave it. */
    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public int getLevel() {
        return level;
    }

    public int getGradeLevel() {
        return gradeLevel;
    }

    /** The coin balance, as the server last told it. */
    public long getCash() {
        return cash;
    }

    /** Sets the coin balance and tells its observers (from any thread). */
    public void setCash(long cash) {
        this.cash = cash;
        cashLiveData.postValue(cash);
    }

    public LiveData<Long> getCashLiveData() {
        return cashLiveData;
    }

    public String getToken() {
        return token;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getEnterHideState() {
        return enterHideState;
    }

    public void setEnterHideState(int enterHideState) {
        this.enterHideState = enterHideState;
    }

    public int getRoomHideState() {
        return roomHideState;
    }

    public void setRoomHideState(int roomHideState) {
        this.roomHideState = roomHideState;
    }

    public int getLed() {
        return led;
    }

    public void setLed(int led) {
        this.led = led;
    }

    public int getLiveId() {
        return liveId;
    }

    /** The push address, with %s where the stream id goes. */
    public String getLiveUrl() {
        return liveUrl;
    }

    public StarAnchor getStarAnchor() {
        return starAnchor;
    }

    public RealNameAuth getRealNameAuth() {
        return realNameAuth;
    }

    public void setRealNameAuth(RealNameAuth realNameAuth) {
        this.realNameAuth = realNameAuth;
    }

    /** A manager of the voice room the user is in (50 and up). */
    public boolean isManagerVoice() {
        return led >= 50;
    }

    /** A voice-room manager below the platform's super managers (above 100). */
    public boolean isManagerVoiceNoSuper() {
        return isManagerVoice() && led <= 100;
    }

    public boolean isBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(boolean bindPhone) {
        this.bindPhone = bindPhone;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public boolean isRoomShowPopup() {
        return roomShowPopup;
    }

    public void setRoomShowPopup(boolean roomShowPopup) {
        this.roomShowPopup = roomShowPopup;
    }

    public String getRoomPopUrl() {
        return roomPopUrl;
    }

    public int getRegisterCoin() {
        return registerCoin;
    }

    public void setFirstCharge(int firstCharge) {
        this.firstCharge = firstCharge;
    }

    public boolean isLogin() {
        return idx > 0;
    }

    /** Tourists sign in with login type 0. */
    public boolean isTourist() {
        return isLogin() && loginType == 0;
    }
}
