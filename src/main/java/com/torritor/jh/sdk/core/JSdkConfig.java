/*
 * Three read-only values identifying the game to the aggregation server.
 */
package com.torritor.jh.sdk.core;

/**
 * The game's aggregation settings.
 */
public interface JSdkConfig {
    String getGameId();

    String getGameSecret();

    int getPlatformId();
}
