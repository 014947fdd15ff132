/*
 * Lists and persists named debug environments. configMap maps each environment name to its
 * parameters, from which make builds a Config with an alias and a sort value. The chosen name
 * lives in a private SharedPreferences file under one key, and a default name is used when none is
 * stored.
 */
package com.torritor.jh.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.torritor.jh.sdk.core.listener.DebugConfig;
import com.torritor.jh.sdk.core.utils.ListUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * @Package: com.torritor.jh.sdk.core
 */
public class JhDebugConfigImpl implements DebugConfig {

    public static final String TAG = "jh-debug-config";
    /**
     * Outer key is the environment name; the inner map may hold "CONFIG_NAME" and "sort".
     */
    private final Map<String, Map<String, String>> configMap;
    private final String defaultConfig;
    private Context context;

    public static final String DEBUG_CONFIG_SP_NAME = "jh-debug-config";
    public static final String DEBUG_CONFIG_SP_KEY = "jh-debug-config-key";

    public JhDebugConfigImpl(Context context,
                             Map<String, Map<String, String>> configMap,
                             String defaultConfig) {
        this.context = context;
        this.configMap = configMap;
        this.defaultConfig = defaultConfig;
    }

    private SharedPreferences sp() {
        return context.getSharedPreferences(DEBUG_CONFIG_SP_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public List<Config> getDebugConfigSet() {
        // The keys become Configs gathered in a set and then sorted by Config's own ordering, so
        // the list order does not follow the map.
        HashSet<Config> set = ListUtil.mapToSet(configMap.keySet(), this::make);
        ArrayList<Config> configs = new ArrayList<>(set);
        Collections.sort(configs);
        return configs;
    }

    @Override
    public Config getConfig() {
        // Returns a Config even for a stored name absent from configMap; its alias and sort then
        // equal the name.
        return make(sp().getString(DEBUG_CONFIG_SP_KEY, defaultConfig));
    }

    @Override
    public void setConfig(String newConfig) {
        // apply writes in the background; the value is read back only through getConfig.
        sp().edit().putString(DEBUG_CONFIG_SP_KEY, newConfig).apply();
        Log.d(TAG, String.format("setDebugConfig: 设置环境为 %s 重启后生效", newConfig));
    }

    @Override
    public Config getConfig(String defaultValue) {
        return make(sp().getString(DEBUG_CONFIG_SP_KEY, defaultValue));
    }


    private Config make(String config) {
        return new Config()
                .setConfig(config)
                .setAliasName(getDebugConfigParam(config, "CONFIG_NAME"))
                .setSort(getDebugConfigParam(config, "sort"))
                ;
    }

    /**
     * Falls back to the environment name when the name has no entry or the parameter is missing or
     * empty; with "dev" mapped to {CONFIG_NAME: "Dev"}, the alias is "Dev" and the sort is "dev".
     */
    private String getDebugConfigParam(String name, String paramName) {
        if (TextUtils.isEmpty(paramName)) {
            return name;
        }
        Map<String, String> map = configMap.get(name);
        if (map == null) {
            return name;
        }
        String s = map.get(paramName);
        if (TextUtils.isEmpty(s)) {
            return name;
        }
        return s;
    }
}
