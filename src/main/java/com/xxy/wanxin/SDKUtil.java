/*
 * Completes a union login with the game server. onLogin signs the authorize code, posts it to the
 * token URL and, on success, hands the returned user to UnionJSDK.initUserInfo. OkHttp runs the
 * callbacks on its own threads, so the user is set on the main thread, and userid is written only
 * there.
 */
package com.xxy.wanxin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.norteria.jsdk.Params;
import com.norteria.jsdk.UnionJSDK;
import com.torritor.jh.sdk.core.utils.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The game's glue to the union login: a login (951) is completed at the game server's token
 * exchange, and the user it gives is handed to the union SDK.
 */
public class SDKUtil {
    public static final String TAG = "game-sdk";
    /**
     * Null until a token exchange succeeds; UnionJSDKTest polls it to know that the exchange has
     * finished.
     */
    public static String userid;

    public static void onLogin(Activity activity, int code, JSONObject json) {
        if (code != 951) {
            Log.w(TAG, "登录未完成:" + code + " " + json);
            return;
        }
        UnionJSDK sdk = UnionJSDK.getInstance();
        Params params = sdk.params(activity);
        String authCode = json.optString("authorize_code");
        // Seconds as a string: 1,234,567 ms gives "1234".
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // The keys are signed in alphabetical order, and the game secret is included in the hash
        // but never posted.
        String sign = AppUtil.md5("authorize_code=" + authCode + "&j_game_id=" + params.getGameId()
                + "&j_game_secret=" + params.getGameSecret() + "&time=" + time);
        FormBody body = new FormBody.Builder().add("authorize_code", authCode).add("j_game_id", params.getGameId())
                .add("time", time).add("sign", sign).build();
        new OkHttpClient().newCall(new Request.Builder().url(sdk.TOKEN_URL()).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "二次验证请求异常", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject resp = new JSONObject(response.body().string());
                    // Any value other than 1 is logged with the server's message and ends the
                    // login. A missing ret throws JSONException, which is logged too.
                    if (resp.getInt("ret") != 1) {
                        Log.e(TAG, "二次验证异常:" + resp.optString("msg"));
                        return;
                    }
                    JSONObject content = resp.getJSONObject("content");
                    new Handler(Looper.getMainLooper()).post(() -> {
                        userid = content.optString("user_id");
                        sdk.initUserInfo(content.optString("access_token"), userid, content.optString("user_name"));
                    });
                } catch (JSONException e) {
                    Log.e(TAG, "二次验证结果异常", e);
                }
            }
        });
    }
}
