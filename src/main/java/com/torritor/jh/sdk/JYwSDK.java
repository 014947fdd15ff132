/*
 * Exposes one process-wide JSdkController backed by YwJhController: the enum holder builds it on
 * first access, and every call on the returned proxy is dispatched to that controller's invoke
 * method.
 */
package com.torritor.jh.sdk;

import com.torritor.jh.sdk.core.JSdkController;
import com.torritor.jh.sdk.yw.YwJhController;

import java.lang.reflect.Proxy;

/**
 * @Package: com.torritor.jh.sdk
 */
public final class JYwSDK {

    public static JSdkController getInstance() {
        return Single.INSTANCE.instance;
    }

    private enum Single {
        INSTANCE(new YwJhController());

        public final JSdkController instance;

        Single(YwJhController sdkInterface) {
            instance = (JSdkController) Proxy.newProxyInstance(getClass()
                    .getClassLoader(), new Class[]{JSdkController.class}, sdkInterface);
        }
    }
}
