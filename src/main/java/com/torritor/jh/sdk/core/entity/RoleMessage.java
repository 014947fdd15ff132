/*
 * Mutable description of a game role, handed to reportedData together with a Report kind. Every
 * field starts null and is set through setters that return this, so a caller fills only what the
 * event needs. Money and total recharge are BigDecimal to keep exact decimal values, battle power
 * is a Long, and the server creation time is a java.util.Date that is stored by reference.
 */
package com.torritor.jh.sdk.core.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The game role that a report is about.
 */
public class RoleMessage {
    /**
     * appKey and accessToken match fields of the same names on JhAuthInfo.
     */
    private String appKey;
    private String userId;
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * A boxed Integer, so an unset level stays null rather than 0; the same holds for vipLevel and
     * turnLevel.
     */
    private Integer level;
    private String guild;
    /**
     * BigDecimal avoids the rounding that double would bring to currency sums.
     */
    private BigDecimal money;
    /**
     * Long leaves room for battle power beyond int range.
     */
    private Long battlePower;
    private BigDecimal totalRecharge;
    private String accessToken;
    private Integer vipLevel;
    /**
     * The Date is kept without copying, so later changes to the caller's object show up here.
     */
    private Date serverCreatedTime;
    private Integer turnLevel;

    public String getAppKey() {
        return appKey;
    }

    public RoleMessage setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public RoleMessage setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getRoleId() {
        return roleId;
    }

    public RoleMessage setRoleId(String roleId) {
        this.roleId = roleId;
        return this;
    }

    public String getRoleName() {
        return roleName;
    }

    public RoleMessage setRoleName(String roleName) {
        this.roleName = roleName;
        return this;
    }

    public String getServerId() {
        return serverId;
    }

    public RoleMessage setServerId(String serverId) {
        this.serverId = serverId;
        return this;
    }

    public String getServerName() {
        return serverName;
    }

    public RoleMessage setServerName(String serverName) {
        this.serverName = serverName;
        return this;
    }

    public Integer getLevel() {
        return level;
    }

    public RoleMessage setLevel(Integer level) {
        this.level = level;
        return this;
    }

    public String getGuild() {
        return guild;
    }

    public RoleMessage setGuild(String guild) {
        this.guild = guild;
        return this;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public RoleMessage setMoney(BigDecimal money) {
        this.money = money;
        return this;
    }

    public Long getBattlePower() {
        return battlePower;
    }

    public RoleMessage setBattlePower(Long battlePower) {
        this.battlePower = battlePower;
        return this;
    }

    public BigDecimal getTotalRecharge() {
        return totalRecharge;
    }

    public RoleMessage setTotalRecharge(BigDecimal totalRecharge) {
        this.totalRecharge = totalRecharge;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public RoleMessage setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public Integer getVipLevel() {
        return vipLevel;
    }

    public RoleMessage setVipLevel(Integer vipLevel) {
        this.vipLevel = vipLevel;
        return this;
    }

    public Date getServerCreatedTime() {
        return serverCreatedTime;
    }

    public RoleMessage setServerCreatedTime(Date serverCreatedTime) {
        this.serverCreatedTime = serverCreatedTime;
        return this;
    }

    public Integer getTurnLevel() {
        return turnLevel;
    }

    public RoleMessage setTurnLevel(Integer turnLevel) {
        this.turnLevel = turnLevel;
        return this;
    }
}
