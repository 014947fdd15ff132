/*
 * Exposes one shared UnionJSDK through an enum holder; the enum constant creates it on first use
 * of getInstance. Its helpers read the global SDK state on every call: the two URLs append a fixed
 * path to the configured host, and params returns live views of the stored game ID, secret and
 * platform ID.
 */
package com.norteria.jsdk;

import android.content.Context;

import com.torritor.jh.sdk.core.JhGlobalUtils;

public class UnionJSDK extends CoreUnionJSDK {

    /**
     * 获取token的地址
     *
     * @return 地址
     */
    public String TOKEN_URL() {
        return JhGlobalUtils.single().getHost().getHost() + "/oauth/token";
    }

    /**
     * 支付回调测试的地址
     *
     * @return 地址
     */
    public String DEMO_NOTIFY() {
        return JhGlobalUtils.single().getHost().getHost() + "/oauth/test";
    }

    /**
     * 获取参数
     *
     * @param context 应用上下文
     * @return 参数
     */
    public Params params(final Context context) {
        // The context argument is not used; each getter reads the global params again on every
        // call.
        return new Params() {

            @Override
            public String getGameId() {
                return JhGlobalUtils.single().getParams().getGameId();
            }

            @Override
            public String getGameSecret() {
                return JhGlobalUtils.single().getParams().getGameSecret();
            }

            @Override
            public int getPlatformId() {
                return JhGlobalUtils.single().getParams().getPlatformId();
            }
        };
    }

    enum SDK {
        INSTANCE;
        /**
         * The enum constant creates and keeps the only instance that getInstance returns.
         */
        public UnionJSDK sdk = new UnionJSDK();
    }

    public static UnionJSDK getInstance() {
        return SDK.INSTANCE.sdk;
    }
}
