/*
 * Shows the SDK splash view when the activity is created, then reports RESULT_OK to the launching
 * activity and closes once the view's completion callback runs.
 */
package com.norteria.jsdk.Activity;

import android.app.Activity;
import android.os.Bundle;

import com.torritor.jh.sdk.JYwSDK;

public class JSplashScreenActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        JYwSDK.getInstance().showSplashView(this,
            () -> {
                setResult(RESULT_OK);
                finish();
            });
    }
}
