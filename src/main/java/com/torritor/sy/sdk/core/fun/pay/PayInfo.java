/*
 * Mutable order bean filled by chained setters, each returning this, and read back through
 * getters. Nothing here checks or converts a value, so any field left unset stays null, including
 * rate and amount, whose types are an Integer and a BigDecimal rather than primitives.
 */
package com.torritor.sy.sdk.core.fun.pay;

import java.math.BigDecimal;

/**
 * An order for the cashier; amount in fen.
 */
public class PayInfo {
    private String orderId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String productId;
    private String productName;
    private String notifyUrl;
    /**
     * A boxed Integer, so an order without a rate holds null rather than zero.
     */
    private Integer rate;
    /**
     * Shares the class's name but is an independent string field; getPayInfo returns this string,
     * not the object.
     */
    private String payInfo;
    /**
     * In fen: 600 means 6.00 yuan. BigDecimal keeps the value exact. CpsPlugins.paySuccess takes
     * amounts in the same unit and moves the point two places left only for plugins that ask for
     * yuan.
     */
    private BigDecimal amount;
    private String extra;

    public String getOrderId() {
        return orderId;
    }

    public PayInfo setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public PayInfo setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public PayInfo setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public PayInfo setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public PayInfo setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public PayInfo setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public PayInfo setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return this;
    }

    public Integer getRate() {
        return rate;
    }

    public PayInfo setRate(Integer rate) {
        this.rate = rate;
        return this;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public PayInfo setPayInfo(String payInfo) {
        this.payInfo = payInfo;
        return this;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public PayInfo setAmount(BigDecimal amount) {
        this.amount = amount;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public PayInfo setExtra(String extra) {
        this.extra = extra;
        return this;
    }
}
