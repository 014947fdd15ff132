/*
 * Lists the selectable environments and holds the chosen one. Config pairs a display alias with
 * its config string and a sort key, all strings exposed through getters only.
 */
package com.torritor.sy.sdk.core.listener;

import java.util.List;

/**
 * The sy SDK's environments, as a debug build lets a tester choose one.
 */
public interface DebugConfig {

    Config getConfig();

    Config getConfig(String defaultValue);

    List<Config> getDebugConfigSet();

    void setConfig(String config);

    class Config {
        private String aliasName;
        private String config;
        private String sort;

        public String getAliasName() {
            return aliasName;
        }

        public String getConfig() {
            return config;
        }

        public String getSort() {
            return sort;
        }
    }
}
