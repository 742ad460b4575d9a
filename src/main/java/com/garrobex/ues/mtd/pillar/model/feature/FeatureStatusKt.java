/*
 * Private integer constants numbering five feature statuses 0 to 4, from admin-disabled through
 * pending, user-disabled to enabled.
 */
package com.garrobex.ues.mtd.pillar.model.feature;

public final class FeatureStatusKt {
    private static final int ADMIN_DISABLED_VALUE = 0;
    private static final int ADMIN_ENABLED_VALUE = 1;
    private static final int PENDING_ENABLED_VALUE = 2;
    private static final int USER_DISABLED_VALUE = 3;
    private static final int ENABLED_VALUE = 4;
}
