/*
 * Checked exception that carries only a text message, with no cause.
 */
package com.garrobex.ues.mtd.pillar.smsscanner;

public final class PermissionException extends Exception
{
    public PermissionException(String message)
    {
        super(message);
    }
}
