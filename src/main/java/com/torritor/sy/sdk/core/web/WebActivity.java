/*
 * open starts this activity with a WebBean holding the URL, and WebFragment reads that bean and
 * shows the page. The page's result, or a back press, sets WEB_RESULT with a WebBean carrying the
 * outcome.
 */
package com.torritor.sy.sdk.core.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torritor.sy.sdk.core.base.ActivityResult;
import com.torritor.sy.sdk.core.base.ContainerActivity;
import com.torritor.sy.sdk.core.fun.auth.Result;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;

/**
 * One of the sy server's pages (cashier, VIP, float ball) in a WebView; back is CANCEL.
 */
public class WebActivity extends ContainerActivity {
    public static final ActivityResult<WebBean> WEB_RESULT = new ActivityResult<>(RESULT_OK, WebBean.class);

    public static void open(Context context, String url) {
        Intent intent = ActUtil.putEntity(new Intent(context, WebActivity.class), new WebBean().setUrl(url));
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment comes back from saved state, so a new one is created only on
        // a fresh start.
        if (savedInstanceState == null) {
            replace(new WebFragment());
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super, because super finishes the activity.
        setResult(WEB_RESULT, new WebBean().setResult(Result.CANCEL).setMessage("取消"));
        super.onBackPressed();
    }
}
