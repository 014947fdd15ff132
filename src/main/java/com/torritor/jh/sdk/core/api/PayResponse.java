/*
 * Response content with only the notify_url field, mapped by Gson.
 */
package com.torritor.jh.sdk.core.api;

import com.google.gson.annotations.SerializedName;

public class PayResponse {
    @SerializedName("notify_url")
    private String notifyUrl;

    public String getNotifyUrl() {
        return notifyUrl;
    }
}
