package com.torritor.jh.sdk.yw;

import com.torritor.jh.sdk.JhController;

/**
 * JYwSDK's controller; ThirdPlatform hands it the yw channel platform.
 */
public class YwJhController extends JhController {
}
