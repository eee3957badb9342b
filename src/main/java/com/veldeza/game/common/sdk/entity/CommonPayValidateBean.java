/*
 * Describes an order sent for server checks: the order id, both user ids, the product, the amount
 * and its type, the game's callback info, the role, the server and a notify url. Only orderId,
 * cpProductId and callbackInfo have getters, so the other values can be set but not read back
 * through this class. PayNotifyRequest and OrderCheckDialog both read only getOrderId.
 */
package com.veldeza.game.common.sdk.entity;

public class CommonPayValidateBean {
    /**
     * Read by both the pay notify request and the order state poll, which key their requests on
     * it.
     */
    private String orderId;
    private String channelUserId;
    private String commonUserId;
    private String cpProductId;
    private String amount;
    private String amountType;
    private String callbackInfo;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String notifyUrl;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public void setCommonUserId(String commonUserId) {
        this.commonUserId = commonUserId;
    }

    public String getCpProductId() {
        return cpProductId;
    }

    public void setCpProductId(String cpProductId) {
        this.cpProductId = cpProductId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmountType(String amountType) {
        this.amountType = amountType;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }
}
