/*
 * The three setters ignore their arguments here, unlike AppLog's InitConfig.
 */
package com.bytedance.applog;

/**
 * STAND-IN for AppLog's init settings (see AppLog).
 */
public class InitConfig {
    private final String aid;
    private final String channel;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() {
        return aid;
    }

    public String getChannel() {
        return channel;
    }

    public void setUriConfig(int uriConfig) {
    }

    public void setEnablePlay(boolean enablePlay) {
    }

    public void setAutoStart(boolean autoStart) {
    }
}
