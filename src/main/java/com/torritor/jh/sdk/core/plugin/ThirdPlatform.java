/*
 * Picks the channel platform by asking who is calling. instance() walks the current stack trace
 * from the innermost frame outward and takes the first frame whose class name is a key of
 * PLATFORMS. It then builds that platform class reflectively through its no-argument constructor.
 * The call must therefore run inside code of a mapped controller; a call from anywhere else finds
 * no frame and throws.
 */
package com.torritor.jh.sdk.core.plugin;

import com.torritor.jh.sdk.core.exception.JSdkException;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands each controller its channel platform. One build carries several controllers, so the
 * platform is chosen by the controller whose constructor asks for it.
 */
public final class ThirdPlatform {
    private static final Map<String, String> PLATFORMS = new HashMap<String, String>() {{
        put("com.torritor.jh.sdk.wx.WxJhController", "com.torritor.jh.platform.wx.WxChannelPlatform");
        put("com.torritor.jh.sdk.yw.YwJhController", "com.torritor.jh.platform.wx.YwChannelPlatform");
    }};

    private ThirdPlatform() {
    }

    public static PlatformInterface instance() {
        // Keys must match the class names that stack frames report exactly, and only the matched
        // platform class is ever loaded.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            String platform = PLATFORMS.get(element.getClassName());
            if (platform != null) {
                try {
                    return (PlatformInterface) Class.forName(platform).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new JSdkException("平台加载失败:" + platform, e);
                }
            }
        }
        throw new JSdkException("没有找到对应的平台");
    }
}
