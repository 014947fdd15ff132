/*
 * Builds a WebView for the URL in the activity's WebBean and exposes this fragment to the page as
 * the JavaScript object named by JS_BRIDGE. Only methods marked @JavascriptInterface can be called
 * from the page. payResult turns the page's strings into a WebBean, and finishWith sets that bean
 * as the activity's result and finishes the activity.
 */
package com.torritor.sy.sdk.core.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torritor.sy.sdk.core.base.ActivityResult;
import com.torritor.sy.sdk.core.base.BaseFragment;
import com.torritor.sy.sdk.core.fun.auth.Result;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

import java.io.Serializable;

/**
 * A sy page in a WebView. The page talks back through the JavaScript object "sy".
 */
public class WebFragment extends BaseFragment {
    public static final String JS_BRIDGE = "sy";

    protected String url() {
        // A missing bean falls back to an empty one, so url() returns null instead of throwing.
        return ActUtil.getSerializable(WebBean.class, getActivity().getIntent(), new WebBean()).getUrl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient makes links load inside this WebView instead of being
        // handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(this, JS_BRIDGE);
        webView.loadUrl(url());
        return webView;
    }

    /**
     * The cashier's outcome: SUCCESS, FAILURE, CANCEL or NONE, with its message.
     */
    @JavascriptInterface
    public void payResult(String result, String message) {
        Result payResult;
        try {
            // valueOf is case-sensitive and throws on an unknown name or on null, and both cases
            // land in NONE; for example "success" gives NONE.
            payResult = Result.valueOf(result);
        } catch (RuntimeException e) {
            payResult = Result.NONE;
        }
        finishWith(WebActivity.WEB_RESULT, new WebBean().setResult(payResult).setMessage(message));
    }

    /**
     * The page's calls come on a background thread; the result is set on the UI thread.
     */
    protected <T extends Serializable> void finishWith(ActivityResult<T> result, T bean) {
        SyHandler.getUi().post(() -> {
            container().setResult(result, bean);
            container().finish();
        });
    }
}
