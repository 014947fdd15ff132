/*
 * Process-wide holder for four values set up at startup, reached through single(). Setters return
 * the instance so setup can chain them; getters return null until the matching setter runs, and
 * nothing guards concurrent access. JhController reads the debug config here to pick its host.
 */
package com.torritor.jh.sdk.core;

import com.torritor.jh.sdk.core.entity.HostConfig;
import com.torritor.jh.sdk.core.listener.DebugConfig;

/**
 * What the controller set up at application start: host, params and the debug configs.
 */
public final class JhGlobalUtils {
    /**
     * Created eagerly, so single() never returns null.
     */
    private static final JhGlobalUtils SINGLE = new JhGlobalUtils();

    private HostConfig host;
    private JSdkConfig params;
    private DebugConfig debugConfig;
    private DebugConfig platformDebugConfig;

    public static JhGlobalUtils single() {
        return SINGLE;
    }

    public HostConfig getHost() {
        return host;
    }

    public JhGlobalUtils setHost(HostConfig host) {
        this.host = host;
        return this;
    }

    public JSdkConfig getParams() {
        return params;
    }

    public JhGlobalUtils setParams(JSdkConfig params) {
        this.params = params;
        return this;
    }

    public DebugConfig getDebugConfig() {
        return debugConfig;
    }

    public JhGlobalUtils setDebugConfig(DebugConfig debugConfig) {
        this.debugConfig = debugConfig;
        return this;
    }

    public DebugConfig getPlatformDebugConfig() {
        return platformDebugConfig;
    }

    public JhGlobalUtils setPlatformDebugConfig(DebugConfig platformDebugConfig) {
        this.platformDebugConfig = platformDebugConfig;
        return this;
    }
}
