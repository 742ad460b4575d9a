/*
 * An interface with no methods, so implementing it requires nothing.
 */
package com.garrobex.protect.update;

public interface UpdateListener {
}
