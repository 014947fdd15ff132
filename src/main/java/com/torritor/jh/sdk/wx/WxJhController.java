package com.torritor.jh.sdk.wx;

import com.torritor.jh.sdk.JhController;

/**
 * JWxSDK's controller; ThirdPlatform hands it the wx channel platform.
 */
public class WxJhController extends JhController {
}
