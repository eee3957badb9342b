/*
 * Holds the logged-in player's pay parameters as plain strings. YsdkPayRequest.setPayParams copies
 * all seven into request fields, sending payToken under the key openkey and appId under app_id.
 */
package com.veldeza.game.common.channels.ysdk.bean;

public class YsdkPayParams {
    /**
     * Sent as zoneid.
     */
    private String zoneId;
    private String openId;
    private String pf;
    private String pfKey;
    private String loginType;
    /**
     * Sent as openkey, not under its own name.
     */
    private String payToken;
    private String appId;

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getPf() {
        return pf;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public String getPfKey() {
        return pfKey;
    }

    public void setPfKey(String pfKey) {
        this.pfKey = pfKey;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getPayToken() {
        return payToken;
    }

    public void setPayToken(String payToken) {
        this.payToken = payToken;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
