/*
 * Immutable result of a login: the authorize code, user id, user name and access token, set once
 * in the constructor and only read back through getters. Nothing checks the values, so any of them
 * may be null.
 */
package com.torritor.sy.sdk.core.fun.auth;

public class AuthInfo {
    private final String authorizeCode;
    private final String userId;
    private final String userName;
    private final String accessToken;

    public AuthInfo(String authorizeCode, String userId, String userName, String accessToken) {
        this.authorizeCode = authorizeCode;
        this.userId = userId;
        this.userName = userName;
        this.accessToken = accessToken;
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
}
