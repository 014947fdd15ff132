/*
 * These events are only recorded in AppLog.CALLS, not sent as AppLog's helper does.
 */
package com.bytedance.applog;

/**
 * STAND-IN for AppLog's game events (see AppLog): records each call.
 */
public final class GameReportHelper {
    private GameReportHelper() {
    }

    public static void onEventRegister(String method, boolean success) {
        AppLog.record("onEventRegister", method, success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
                                       String currency, boolean success, int amount) {
        AppLog.record("onEventPurchase", type, name, id, num, channel, currency, success, amount);
    }

    public static void onEventCreateGameRole(String roleId) {
        AppLog.record("onEventCreateGameRole", roleId);
    }

    public static void onEventUpdateLevel(int level) {
        AppLog.record("onEventUpdateLevel", level);
    }
}
