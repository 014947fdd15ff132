/*
 * Abstract full-screen activity that hosts SplashPictureFragment. The fragment plays the splash
 * images and then finishes this activity. Back presses do nothing, so the sequence cannot be cut
 * short.
 */
package com.torritor.jh.sdk.yw.splash;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.norteria.jsdk.R;

public abstract class SplashScreenActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yw_jh_activity_web_container);
        //设置全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        SplashPictureFragment splashPictureFragment = new SplashPictureFragment();
        //一定要判断是否为null，否则会重叠加载
        if (savedInstanceState == null) {
            // On recreation the fragment manager restores the earlier fragment itself, so the new
            // instance built above is only used on a fresh start.
            getSupportFragmentManager().beginTransaction().replace(R.id.sy_fl_web_container,
                    splashPictureFragment).commit();
        }
    }

    @Override
    public void onBackPressed() {
        //禁止返回
    }
}
