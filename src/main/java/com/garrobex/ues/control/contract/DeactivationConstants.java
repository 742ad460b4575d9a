/*
 * Defines the key that records what triggered a deactivation, and the value used when the server
 * triggered it.
 */
package com.garrobex.ues.control.contract;

/**
 * Contains keys related to deactivation
 */
public final class DeactivationConstants {
    public static final String KEY_DEACTIVATE_TRIGGERED_BY = "deactivated.by";
    public static final String VALUE_DEACTIVATE_TRIGGERED_BY_SERVER = "server";
    public static final DeactivationConstants INSTANCE = new DeactivationConstants();

    private DeactivationConstants() {}
}
