/*
 * Hosts the login screen and turns its finishing result into one callback for the caller. The
 * static login method starts the activity for a result from the UI handler, and the activity hands
 * its intent extras to a LoginFragment as arguments. When the activity finishes, the result code
 * chooses which of three ActivityResult constants decodes the returned bean. A back press finishes
 * with the cancel result, and activity and permission results are passed on to AppMarket's web
 * handlers.
 */
package com.torritor.sy.sdk.core.web.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.torritor.sy.sdk.core.base.ActivityResult;
import com.torritor.sy.sdk.core.base.BaseFragment;
import com.torritor.sy.sdk.core.base.ContainerActivity;
import com.torritor.sy.sdk.core.fun.auth.AuthInfo;
import com.torritor.sy.sdk.core.fun.auth.LoginActivityBean;
import com.torritor.sy.sdk.core.fun.auth.LoginCallback;
import com.torritor.sy.sdk.core.fun.auth.Result;
import com.torritor.sy.sdk.core.plugin.AppMarket;
import com.torritor.sy.sdk.core.utils.activity.ActUtil;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;

public class LoginRegisterActivity extends ContainerActivity {

    public final static String TAG = "sy—login";

    /**
     * Each constant pairs a result code with the bean type used to decode the result intent. Login
     * compares only the codes, so the three must differ from each other and from RESULT_CANCELED
     * (0), which the system returns when no result was set.
     */
    public final static ActivityResult<LoginActivityBean> LOGIN_SUCCESS = new ActivityResult<>(6666, LoginActivityBean.class);
    public final static ActivityResult<LoginActivityBean> LOGIN_FAILURE = new ActivityResult<>(9999, LoginActivityBean.class);
    public final static ActivityResult<LoginActivityBean> LOGIN_CANCEL = new ActivityResult<>(7777, LoginActivityBean.class);
    /**
     * Tracks the shown fragment; it is set on first creation and updated by replace.
     */
    private BaseFragment fragment;

    public static void login(Activity activity, LoginActivityBean bean, LoginCallback callback) {
        // A null bean is replaced with an empty one, so startActivityForResult always receives a
        // bean.
        final LoginActivityBean finalBean = bean == null ? new LoginActivityBean() : bean;
        // Posting to the UI handler keeps the activity start on the UI thread, whichever thread
        // calls login.
        SyHandler.getUi().post(() ->
                ActUtil.startActivityForResult(activity, LoginRegisterActivity.class, finalBean, (resultCode, data) -> {
                    if (resultCode == LOGIN_SUCCESS.getResultCode()) {
                        LoginActivityBean intentEntity = ActUtil.getResultIntentEntity(LOGIN_SUCCESS, data);
                        SyUserInfo syUserInfo = intentEntity.getSyUserInfo();
                        // Success without user info is reported as FAILURE with a fixed message,
                        // so callers never get SUCCESS without an AuthInfo.
                        if (syUserInfo == null) {
                            callback.loginResult(Result.FAILURE, null, "获取用户信息异常", intentEntity.isRestartLogin());
                        }else{
                            Log.d(TAG, "login: sdk登录成功并且回调");
                            callback.loginResult(Result.SUCCESS, new AuthInfo(syUserInfo.getAuthorizeCode(),syUserInfo.getUserId(),syUserInfo.getUserName(),syUserInfo.getAccessToken()), null, intentEntity.isRestartLogin());
                        }
                    } else if (resultCode == LOGIN_FAILURE.getResultCode()) {
                        Log.d(TAG, "login: sdk登录失败并且回调");
                        LoginActivityBean intentEntity = ActUtil.getResultIntentEntity(LOGIN_FAILURE, data);
                        String message = intentEntity.getMessage();
                        callback.loginResult(Result.FAILURE, null, message, intentEntity.isRestartLogin());
                    } else if (resultCode == LOGIN_CANCEL.getResultCode()) {
                        Log.d(TAG, "login: 登录取消");
                        LoginActivityBean intentEntity = ActUtil.getResultIntentEntity(LOGIN_CANCEL, data);
                        callback.loginResult(Result.CANCEL, null, null, intentEntity.isRestartLogin());
                    } else {
                        Log.d(TAG, "login: sdk登录发生未知情况并且回调");
                        // Any other code reaches the callback as NONE, with the code as its
                        // message and restartLogin false. For example, a code of 0 from an
                        // activity that finished without setting a result takes this path.
                        callback.loginResult(Result.NONE, null, String.valueOf(resultCode), false);
                    }
                }));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setup is posted to the container view, so it runs on a later pass of the UI thread after
        // onCreate returns.
        getContainer().post(() -> {
            smallContainer();
            // After recreation the fragment manager restores the previous fragment, so a
            // LoginFragment is added only on first creation. On recreation the field stays null
            // until replace is called.
            if (savedInstanceState == null) {
                fragment = new LoginFragment();
                fragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().replace(getContainerId(), fragment).commit();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The superclass handles the result first; AppMarket then receives the same request and
        // result codes.
        AppMarket.singleInstance().onWebActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppMarket.singleInstance().onWebRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void replace(BaseFragment fragment) {
        super.replace(fragment);
        // Keeps the field in step with the fragment that the superclass has just shown.
        this.fragment = fragment;
    }

    @Override
    public void onBackPressed() {
        // Returns the launch bean, or a fresh one if none is present, with a cancel message, so
        // the cancel branch in login can read isRestartLogin. setResult must run before
        // super.onBackPressed finishes the activity.
        setResult(LOGIN_CANCEL, ActUtil.getSerializable(LoginActivityBean.class, getIntent(), new LoginActivityBean()).setMessage("取消登录"));
        super.onBackPressed();
    }
}
