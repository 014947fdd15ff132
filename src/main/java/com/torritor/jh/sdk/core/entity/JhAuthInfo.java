/*
 * Login result handed to LoginCallback: the code, user id and name are fixed at construction,
 * while access token, app key and extra info are optional and set afterwards through chaining
 * setters.
 */
package com.torritor.jh.sdk.core.entity;

/**
 * A platform login as the aggregation layer hands it on; the authorize code is what the game
 * server exchanges at /oauth/token.
 */
public class JhAuthInfo {
    private final String authorizeCode;
    private final String userId;
    private final String userName;
    /**
     * Stays null until setAccessToken is called; the same holds for appKey and extInfo.
     */
    private String accessToken;
    private String appKey;
    private String extInfo;

    public JhAuthInfo(String authorizeCode, String userId, String userName) {
        this.authorizeCode = authorizeCode;
        this.userId = userId;
        this.userName = userName;
    }

    public String getAuthorizeCode() {
        return authorizeCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Returns this so the optional fields can be set in one expression.
     */
    public JhAuthInfo setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public JhAuthInfo setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public JhAuthInfo setExtInfo(String extInfo) {
        this.extInfo = extInfo;
        return this;
    }
}
