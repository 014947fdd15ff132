/*
 * Hosts the game view, wires up its message bridge and forwards every lifecycle event to
 * UnionJSDK. Start-up runs as a chain: the splash is started for a result, its return triggers
 * init, and init's answer 909 triggers the login action 355, whose answer goes to SDKUtil.onLogin.
 */
package com.xxy.wanxin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.norteria.jsdk.Activity.JSplashScreenActivity;
import com.norteria.jsdk.UnionJSDK;
import com.sh.msg.MessageManager;

import org.egret.egretnativeandroid.EgretNativeAndroid;

/**
 * The game app's start: the Egret game, its message bridge, the splash, then the union SDK's
 * init and login.
 */
public class MainActivity extends Activity {
    /**
     * The request code that onActivityResult matches; every other request code is forwarded to the
     * union SDK.
     */
    public static final int REQUEST_SPLASH = 1;

    public EgretNativeAndroid nativeAndroid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nativeAndroid = new EgretNativeAndroid(this);
        setContentView(nativeAndroid.getRootFrameLayout());
        MessageManager.ins.initMsgs(this);
        UnionJSDK.getInstance().onCreate(this, savedInstanceState);
        // Started after UnionJSDK.onCreate; init waits until the splash returns.
        startActivityForResult(new Intent(this, JSplashScreenActivity.class), REQUEST_SPLASH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so the splash starts init whatever result code it
        // returns.
        if (requestCode == REQUEST_SPLASH) {
            UnionJSDK.getInstance().init(this, 0, false, (code, json) -> {
                // 909 is the answer UnionJSDKTest expects from an init given an activity; any
                // other answer leaves the login unstarted.
                if (code == 909) {
                    UnionJSDK.getInstance().invokeAction(this, 355, null, (loginCode, loginJson) ->
                            SDKUtil.onLogin(this, loginCode, loginJson));
                }
            });
        } else {
            UnionJSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        UnionJSDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        UnionJSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UnionJSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UnionJSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        UnionJSDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UnionJSDK.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        UnionJSDK.getInstance().onNewIntent(this, intent);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes the activity itself; action 273 opens the
        // exit dialog, as the tests show.
        UnionJSDK.getInstance().onBackPressed(this);
        UnionJSDK.getInstance().invokeAction(this, 273, null, null);
    }
}
