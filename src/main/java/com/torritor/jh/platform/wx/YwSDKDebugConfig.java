/*
 * Wraps an SDK debug config behind the platform's DebugConfig, turning each SDK Config into a new
 * platform Config with the same config, alias name and sort. Every read goes through one shared
 * mapper, and setConfig is passed straight to the SDK object.
 */
package com.torritor.jh.platform.wx;

import com.torritor.jh.sdk.core.listener.DebugConfig;
import com.torritor.jh.sdk.core.utils.ListUtil;

import java.util.List;

public class YwSDKDebugConfig implements DebugConfig {
    private final com.torritor.sy.sdk.core.listener.DebugConfig config;

    public YwSDKDebugConfig(com.torritor.sy.sdk.core.listener.DebugConfig config) {
        this.config = config;
    }

    @Override
    public List<Config> getDebugConfigSet() {
        return ListUtil.map(config.getDebugConfigSet(), getConfigMapListener());
    }

    private ListUtil.MapListener<com.torritor.sy.sdk.core.listener.DebugConfig.Config, Config> getConfigMapListener() {
        return config -> new Config()
                .setConfig(config.getConfig())
                .setAliasName(config.getAliasName())
                .setSort(config.getSort());
    }

    @Override
    public Config getConfig() {
        return getConfigMapListener().map(config.getConfig());
    }

    @Override
    public void setConfig(String config) {
        this.config.setConfig(config);
    }

    @Override
    public Config getConfig(String config) {
        // The mapper calls getConfig() on its input, so a null result from the name lookup throws
        // NullPointerException.
        return getConfigMapListener().map(this.config.getConfig(config));
    }
}
