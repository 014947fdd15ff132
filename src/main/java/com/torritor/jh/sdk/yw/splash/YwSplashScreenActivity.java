package com.torritor.jh.sdk.yw.splash;

/**
 * The example splash: shows the pictures of assets/splash and finishes.
 */
public class YwSplashScreenActivity extends SplashScreenActivity {
}
