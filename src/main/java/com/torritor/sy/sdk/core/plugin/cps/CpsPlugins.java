/*
 * Finds the CPS plugins once and passes SDK events to each of them in turn. plugins() loads them
 * through ServiceLoader on first use and keeps only classes that carry @Cps. each() runs an event
 * on every plugin in load order. registerSuccess and paySuccess build their event for each plugin.
 */
package com.torritor.sy.sdk.core.plugin.cps;

import com.torritor.auto.service.channel.Cps;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;
import java.util.function.Consumer;

/**
 * The @Cps plugins of this build, listed in META-INF/services.
 */
public final class CpsPlugins {
    private static List<AbstractCpsFactory> plugins;

    private CpsPlugins() {
    }

    private static synchronized List<AbstractCpsFactory> plugins() {
        // Lazy and synchronized, so the ServiceLoader scan runs once, and later callers, even
        // concurrent ones, share the same list.
        if (plugins == null) {
            plugins = new ArrayList<>();
            for (AbstractCpsFactory plugin : ServiceLoader.load(AbstractCpsFactory.class, AbstractCpsFactory.class.getClassLoader())) {
                if (plugin.getClass().isAnnotationPresent(Cps.class)) {
                    plugins.add(plugin);
                }
            }
        }
        return plugins;
    }

    public static void each(Consumer<AbstractCpsFactory> event) {
        for (AbstractCpsFactory plugin : plugins()) {
            event.accept(plugin);
        }
    }

    public static void registerSuccess(String userId) {
        // The id is parsed with Integer.valueOf, so it must be a decimal integer string. Otherwise
        // NumberFormatException is thrown at the first plugin, and with no plugins nothing is
        // parsed.
        each(plugin -> plugin.registerSuccess(new CpsRegisterSuccess(Integer.valueOf(userId))));
    }

    /**
     * A paid order of amount fen, priced for each plugin in the unit its paySuccess asks.
     */
    public static void paySuccess(BigDecimal amount, String product, String productId) {
        each(plugin -> {
            MoneyType moneyType;
            try {
                // getMethod always finds at least the public paySuccess declared in
                // AbstractCpsFactory, so the catch cannot fire. A plugin that does not override
                // paySuccess gets that inherited method, which has no MoneyType and therefore gets
                // fen.
                moneyType = plugin.getClass().getMethod("paySuccess", CpsPaySuccessInfo.class).getAnnotation(MoneyType.class);
            } catch (NoSuchMethodException e) {
                throw new IllegalStateException(e);
            }
            // Example: an amount of 600 becomes 6.00 for an RMB_YUAN plugin and stays 600 for
            // RMB_FEN or for no annotation.
            BigDecimal price = moneyType != null && moneyType.value() == MoneyType.Type.RMB_YUAN
                    ? amount.movePointLeft(2) : amount;
            plugin.paySuccess(new CpsPaySuccessInfo(price, product, productId));
        });
    }
}
