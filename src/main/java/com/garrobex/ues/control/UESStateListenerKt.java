/*
 * Private constants: category codes 0 for app, 1 for push and 2 for service, plus a count of 100.
 */
package com.garrobex.ues.control;

public final class UESStateListenerKt {
    private static final int STATE_CATEGORY_APP = 0;
    private static final int STATE_CATEGORY_PUSH = 1;
    private static final int STATE_CATEGORY_SERVICE = 2;
    private static final int STATE_COUNT = 100;
}
