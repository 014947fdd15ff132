/*
 * Mutable order description the game fills through chaining setters and passes to onPay or pay.
 * All fields start null and nothing here checks them, so the caller must set the required ones.
 * Wrapper types keep an unset rate or amount apart from zero.
 */
package com.torritor.jh.sdk.core.entity;

/**
 * What the game orders: amount in fen, at rate game coins per yuan.
 */
public class PayParams {
    private String orderId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String productId;
    private String productName;
    /**
     * Per-order notify URL; PayResponse carries a field of the same name from the server.
     */
    private String notifyUrl;
    /**
     * getRate returns null when unset, so unboxing it without a check throws NullPointerException.
     */
    private Integer rate;
    /**
     * Free-form text passed along as given, like extension.
     */
    private String payInfo;
    /**
     * Long leaves room beyond int range; as with rate, an unset amount is null.
     */
    private Long amount;
    private String extension;

    public String getOrderId() {
        return orderId;
    }

    /**
     * Every setter returns this, so a whole order can be built in one chained expression.
     */
    public PayParams setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public PayParams setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public PayParams setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public PayParams setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public PayParams setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public PayParams setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public PayParams setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public Integer getRate() {
        return rate;
    }

    public PayParams setRate(Integer rate) {
        this.rate = rate;
        return this;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public PayParams setPayInfo(String payInfo) {
        this.payInfo = payInfo;
        return this;
    }

    public Long getAmount() {
        return amount;
    }

    public PayParams setAmount(Long amount) {
        this.amount = amount;
        return this;
    }

    public String getExtension() {
        return extension;
    }

    public PayParams setExtension(String extension) {
        this.extension = extension;
        return this;
    }
}
