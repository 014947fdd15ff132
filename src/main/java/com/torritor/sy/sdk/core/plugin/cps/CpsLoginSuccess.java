/*
 * Carries the logged-in user's id as a boxed Integer, which may be null.
 */
package com.torritor.sy.sdk.core.plugin.cps;

public class CpsLoginSuccess {
    private final Integer userId;

    public CpsLoginSuccess(Integer userId) {
        this.userId = userId;
    }

    public Integer getUserId() {
        return userId;
    }
}
