package com.norteria.jsdk.Model.IAPI;

import org.json.JSONObject;

/**
 * The union SDK's answer: a result code and its JSON payload.
 */
public interface IJcallBack {
    void onFinished(int code, JSONObject jsonObject);
}
