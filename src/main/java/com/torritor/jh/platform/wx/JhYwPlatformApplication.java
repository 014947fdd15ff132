/*
 * An application class with an empty body, so all behavior comes from YwApplication.
 */
package com.torritor.jh.platform.wx;

import com.torritor.sy.sdk.yw.YwApplication;

public class JhYwPlatformApplication extends YwApplication {

}
