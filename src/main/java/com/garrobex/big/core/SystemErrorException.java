/*
 * A checked exception that carries only a message string.
 */
package com.garrobex.big.core;

public class SystemErrorException extends Exception {
    public SystemErrorException(final String message) {
        super(message);
    }
}
