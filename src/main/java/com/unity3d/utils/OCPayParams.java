/*
 * Collects one order through setter calls and serializes it to JSON with getPayInfo, which
 * toString reuses for logging. The pay URL, notify URL and key fields have getters but no setters
 * in this class and are not written into the JSON.
 */
package com.unity3d.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One order as the game sends it to ExcutePay. productId and price are read directly by
 * onPayResult for the purchase event.
 */
public class OCPayParams {
    public String productId;
    public float price;
    private int buyNum;
    private int coinNum;
    private String extension;
    private String money;
    private String productName;
    private String productDesc;
    private String roleId;
    private int roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    private String vip;
    private String orderID;
    private String payUrl;
    private String payNotifyUrl;
    private String pKey;

    public void setBuyNum(int buyNum) { this.buyNum = buyNum; }
    public void setCoinNum(int coinNum) { this.coinNum = coinNum; }
    public void setExtension(String extension) { this.extension = extension; }
    public void setPrice(float price) { this.price = price; }
    public void setMoney(String money) { this.money = money; }
    public void setProductId(String productId) { this.productId = productId; }
    public void setProductName(String productName) { this.productName = productName; }
    public void setProductDesc(String productDesc) { this.productDesc = productDesc; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleLevel(int roleLevel) { this.roleLevel = roleLevel; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setVip(String vip) { this.vip = vip; }
    public void setOrderID(String orderID) { this.orderID = orderID; }

    public String getOrderID() { return orderID; }
    public String getPayUrl() { return payUrl; }
    public String getPayNotifyUrl() { return payNotifyUrl; }
    public String getpKey() { return pKey; }

    /**
     * The order's fields as one JSON string; unset fields are left out.
     */
    public String getPayInfo() {
        // A null string field drops out because JSONObject.put removes a key given null, but the
        // int fields always appear, as 0 when never set. For example, an order with only productId
        // "gem_100" still yields buyNum 0, coinNum 0 and roleLevel 0.
        JSONObject info = new JSONObject();
        try {
            info.put("productId", productId);
            // Boxing selects the Object overload, so the Float itself is stored and 4.99f is
            // written as 4.99 rather than as a double widened from it.
            info.put("price", Float.valueOf(price));
            info.put("buyNum", buyNum);
            info.put("coinNum", coinNum);
            info.put("extension", extension);
            info.put("money", money);
            info.put("productName", productName);
            info.put("productDesc", productDesc);
            info.put("roleId", roleId);
            info.put("roleLevel", roleLevel);
            info.put("roleName", roleName);
            info.put("serverId", serverId);
            info.put("serverName", serverName);
            info.put("vip", vip);
            info.put("orderID", orderID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    @Override
    public String toString() {
        // For example OCPayParams{"productId":"gem_100",...}.
        return "OCPayParams" + getPayInfo();
    }
}
