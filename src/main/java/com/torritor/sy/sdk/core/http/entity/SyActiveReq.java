/*
 * Immutable request body set once in the constructor. It has no getters, so its fields are read
 * through serialization: Gson writes each one under its SerializedName, and channel and oaid under
 * their own names.
 */
package com.torritor.sy.sdk.core.http.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The activation report of an app start.
 */
public class SyActiveReq {
    @SerializedName("appkey")
    private final String appKey;
    private final String channel;
    private final String oaid;
    @SerializedName("sdk_version")
    private final String sdkVersion;
    @SerializedName("device_type")
    private final String deviceType;
    @SerializedName("osversion")
    private final String osVersion;

    /**
     * Arguments come in field order; all six are strings and none is checked.
     */
    public SyActiveReq(String appKey, String channel, String oaid, String sdkVersion, String deviceType, String osVersion) {
        this.appKey = appKey;
        this.channel = channel;
        this.oaid = oaid;
        this.sdkVersion = sdkVersion;
        this.deviceType = deviceType;
        this.osVersion = osVersion;
    }
}
