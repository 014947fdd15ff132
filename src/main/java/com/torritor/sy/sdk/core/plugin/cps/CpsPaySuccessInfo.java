/*
 * Immutable paid-order event that CpsPlugins.paySuccess builds separately for each plugin, so one
 * order can reach two plugins with prices in different units.
 */
package com.torritor.sy.sdk.core.plugin.cps;

import java.math.BigDecimal;

public class CpsPaySuccessInfo {
    private final BigDecimal price;
    private final String product;
    private final String productId;

    public CpsPaySuccessInfo(BigDecimal price, String product, String productId) {
        this.price = price;
        this.product = product;
        this.productId = productId;
    }

    /**
     * In the unit of the plugin's MoneyType.
     */
    public BigDecimal getPrice() {
        return price;
    }

    public String getProduct() {
        return product;
    }

    public String getProductId() {
        return productId;
    }
}
