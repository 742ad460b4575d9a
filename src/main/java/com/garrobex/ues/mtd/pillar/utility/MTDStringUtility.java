/*
 * Exposes a UUID string generator that is implemented in native code.
 */
package com.garrobex.ues.mtd.pillar.utility;

/**
 * Native UUID generation
 */
public final class MTDStringUtility  {

    public final native String generateUUID();
}
