/*
 * Describes one purchase as the game states it: the product, its price, the game's callback info,
 * and the role and server making the purchase. Every field, the amount included, is a String, so
 * any parsing is left to the code that reads it. This class only stores values and returns them,
 * with no checks or defaults.
 */
package com.veldeza.game.common.sdk.entity;

public class CommonPayInfoBean {
    private String cpProductId;
    private String productName;
    private String productDesc;
    /**
     * Kept as text; this class fixes no unit or format.
     */
    private String amount;
    /**
     * Opaque to this class: it is stored and read back unchanged.
     */
    private String callbackInfo;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;

    public String getCpProductId() {
        return cpProductId;
    }

    public void setCpProductId(String cpProductId) {
        this.cpProductId = cpProductId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
