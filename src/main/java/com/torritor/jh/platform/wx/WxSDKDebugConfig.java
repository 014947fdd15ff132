/*
 * Wraps an sy-SDK DebugConfig so it can be used through the jh DebugConfig interface. Each read
 * converts sy Config entries into new jh Config objects, copying config, alias name and sort,
 * while setConfig passes the string straight through. The wrapper keeps no copy of its own, so
 * reads always reflect the wrapped config's current values.
 */
package com.torritor.jh.platform.wx;

import com.torritor.jh.sdk.core.listener.DebugConfig;
import com.torritor.jh.sdk.core.utils.ListUtil;

import java.util.List;

public class WxSDKDebugConfig implements DebugConfig {

    private final com.torritor.sy.sdk.core.listener.DebugConfig config;

    public WxSDKDebugConfig(com.torritor.sy.sdk.core.listener.DebugConfig config) {
        this.config = config;
    }

    @Override
    public List<Config> getDebugConfigSet() {
        return ListUtil
                .map(config.getDebugConfigSet(), getConfigMapListener());
    }

    private ListUtil
            .MapListener<com.torritor.sy.sdk.core.listener.DebugConfig.Config, Config> getConfigMapListener() {
        // The mapper reads fields from its input, so a null sy Config would throw.
        return it -> new Config()
                .setConfig(it.getConfig())
                .setAliasName(it.getAliasName())
                .setSort(it.getSort());
    }

    @Override
    public Config getConfig() {
        return getConfigMapListener().map(config.getConfig());
    }

    @Override
    public void setConfig(String s) {
        config.setConfig(s);
    }

    @Override
    public Config getConfig(String defaultValue) {
        return getConfigMapListener().map(config.getConfig(defaultValue));
    }
}
