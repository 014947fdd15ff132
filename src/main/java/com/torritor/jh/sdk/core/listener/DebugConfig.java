/*
 * Contract for choosing among named debug configurations. Config pairs an alias with its actual
 * value and an optional string sort key, and orders itself so lists of configurations can be
 * sorted.
 */
package com.torritor.jh.sdk.core.listener;

import java.util.List;

public interface DebugConfig {

    Config getConfig();

    Config getConfig(String name);

    List<Config> getDebugConfigSet();

    void setConfig(String server);

    /**
     * 选择配置
     */
    class Config implements Comparable<Config> {
        private String aliasName;//别名
        private String config;//实际数据

        /**
         * Optional, set only through setSort and has no getter.
         */
        private String sort;

        public String getAliasName() {
            return aliasName;
        }

        public Config setAliasName(String aliasName) {
            this.aliasName = aliasName;
            return this;
        }

        public String getConfig() {
            return config;
        }

        public Config setConfig(String config) {
            this.config = config;
            return this;
        }

        public Config setSort(String sort) {
            this.sort = sort;
            return this;
        }

        @Override
        public String toString() {
            // %S upper-cases the alias, so alias "dev" with config "x" prints "DEV(x)", and a null
            // alias prints "NULL(x)".
            return String.format("%S(%s)", aliasName, config);
        }

        @Override
        public int compareTo(Config o) {
            // Sorts compare as strings, so "10" comes before "9". A config with a sort comes
            // before one without, and two without compare by config.
            if (sort != null && o.sort != null) return sort.compareTo(o.sort);
            if (sort != null || o.sort != null) return sort != null ? -1 : 1;
            return config.compareTo(o.config);
        }
    }
}
