/*
 * Declares an interface with no methods, so implementing it adds no behavior.
 */
package com.garrobex.protect.ui;

public interface CredentialsCallback {
}
