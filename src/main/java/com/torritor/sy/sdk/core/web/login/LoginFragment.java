/*
 * Reuses WebFragment's WebView and bridge but loads the login URL built from the app key and the
 * channel, and adds loginSuccess and loginFailure for the page to call. Both return the bean read
 * from the activity's intent, filled with the user or the message, under LOGIN_SUCCESS or
 * LOGIN_FAILURE.
 */
package com.torritor.sy.sdk.core.web.login;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.torritor.sy.sdk.core.SyGlobalUtils;
import com.torritor.sy.sdk.core.fun.auth.LoginActivityBean;
import com.torritor.sy.sdk.core.plugin.cps.CpsPlugins;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.web.WebFragment;

/**
 * The login page; it hands the logged-in user or the failure message to the login screen.
 */
public class LoginFragment extends WebFragment {

    @Override
    protected String url() {
        SyGlobalUtils util = SyGlobalUtils.syUtil();
        return util.url("LOGIN", "appkey", util.appKey(), "channel", util.channelId());
    }

    private LoginActivityBean bean() {
        return ActUtil.getSerializable(LoginActivityBean.class, getActivity().getIntent(), new LoginActivityBean());
    }

    @JavascriptInterface
    public void loginSuccess(String userInfo) {
        // A registration is reported to the CPS plugins on the calling thread, before finishWith
        // posts the finish.
        SyUserInfo info = new Gson().fromJson(userInfo, SyUserInfo.class);
        if (info.isRegister()) {
            CpsPlugins.registerSuccess(info.getUserId());
        }
        finishWith(LoginRegisterActivity.LOGIN_SUCCESS, bean().setSyUserInfo(info));
    }

    @JavascriptInterface
    public void loginFailure(String message) {
        finishWith(LoginRegisterActivity.LOGIN_FAILURE, bean().setMessage(message));
    }
}
