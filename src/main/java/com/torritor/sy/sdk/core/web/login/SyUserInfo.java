/*
 * Filled by Gson from the page's snake_case JSON through the SerializedName keys, and read through
 * getters. The user id stays a string, which CpsPlugins.registerSuccess parses to an Integer.
 */
package com.torritor.sy.sdk.core.web.login;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user that the login page hands over.
 */
public class SyUserInfo implements Serializable {
    @SerializedName("authorize_code")
    private String authorizeCode;
    @SerializedName("user_id")
    private String userId;
    @SerializedName("user_name")
    private String userName;
    @SerializedName("access_token")
    private String accessToken;
    /**
     * A missing is_register key leaves this false, so no registration is reported.
     */
    @SerializedName("is_register")
    private boolean register;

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

    public boolean isRegister() {
        return register;
    }
}
