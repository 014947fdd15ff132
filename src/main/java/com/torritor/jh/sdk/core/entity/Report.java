/*
 * Kinds of role event passed to reportedData together with a RoleMessage.
 */
package com.torritor.jh.sdk.core.entity;

public enum Report {
    SELECT_SERVER_PAGE, CREATE_ROLE_PAGE, CREATE_ROLE, ENTER_GAME, UPGRADE_LEVEL, UPGRADE_POWER, TOTAL_RECHARGE
}
