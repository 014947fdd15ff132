/*
 * Base controller supplying three settings: the server host, the game's credentials and the debug
 * config. The host lookup reads the selected config name through JhGlobalUtils, so the debug
 * config must be stored there before hostConfig runs. Game id, secret and platform id come from
 * the manifest meta-data of the given context.
 */
package com.torritor.jh.sdk;

import android.app.Application;
import android.content.Context;

import com.torritor.jh.sdk.core.AbstractJSdkController;
import com.torritor.jh.sdk.core.JSdkConfig;
import com.torritor.jh.sdk.core.JhDebugConfigImpl;
import com.torritor.jh.sdk.core.JhGlobalUtils;
import com.torritor.jh.sdk.core.entity.HostConfig;
import com.torritor.jh.sdk.core.listener.DebugConfig;
import com.torritor.jh.sdk.core.utils.AppUtil;

import java.util.Map;

/**
 * The controllers' shared settings: the game's meta-data and the environment chosen in the jh
 * debug config (release when the stored name is unknown).
 */
public abstract class JhController extends AbstractJSdkController {

    @Override
    protected HostConfig hostConfig() {
        Map<String, String> host = BuildConfig.DEBUG_HOST_CONFIG_MAP
                .get(JhGlobalUtils.single().getDebugConfig().getConfig().getConfig());
        return new HostConfig(host == null ? BuildConfig.HOST_CONFIG : host);
    }

    @Override
    protected JSdkConfig params(Context ctx) {
        final String gameId = AppUtil.getMetaData(ctx, "WX_JH_GAME_ID", null);
        final String gameSecret = AppUtil.getMetaData(ctx, "WX_JH_GAME_SECRET", null);
        // Parsed right away, so a non-numeric channel id fails when params is called rather than
        // later.
        final int platformId = Integer.parseInt(AppUtil.getMetaData(ctx, "WX_JH_CHANNEL_ID", "1"));
        // The three values are read once and captured, so the getters repeat no meta-data lookups.
        return new JSdkConfig() {
            @Override
            public String getGameId() {
                return gameId;
            }

            @Override
            public String getGameSecret() {
                return gameSecret;
            }

            @Override
            public int getPlatformId() {
                return platformId;
            }
        };
    }

    @Override
    protected DebugConfig getDebugConfig(Application context) {
        // The debug config gets the same environment map as hostConfig, with release as its
        // default name.
        return new JhDebugConfigImpl(context, BuildConfig.DEBUG_HOST_CONFIG_MAP, BuildConfig.DEFAULT_CONFIG);
    }
}
