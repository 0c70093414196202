package com.zalveren.miaolive.model;

/**
 * An SMS code request: the phone with its country code, what the code is for (sendType), and the
 * Geetest captcha's answer that lets the server send it.
 */
public class GeetAuth {
    private String globalRoam;
    private String phoneNum;
    private int sendType;
    private String challenge;
    private String validate;
    private String seccode;

    public String getGlobalRoam() {
        return globalRoam;
    }

    public void setGlobalRoam(String globalRoam) {
        this.globalRoam = globalRoam;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getSendType() {
        return sendType;
    }

    public void setSendType(int sendType) {
        this.sendType = sendType;
    }

    public String getChallenge() {
        return challenge;
    }

    public String getValidate() {
        return validate;
    }

    public String getSeccode() {
        return seccode;
    }

    /** Sets the captcha's answer (geetest_challenge, geetest_validate, geetest_seccode). */
    public void setCaptcha(String challenge, String validate, String seccode) {
        this.challenge = challenge;
        this.validate = validate;
        this.seccode = seccode;
    }
}
