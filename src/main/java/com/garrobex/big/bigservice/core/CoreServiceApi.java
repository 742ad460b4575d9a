/*
 * Declares an empty interface that CoreService implements; it has no methods of its own.
 */
package com.garrobex.big.bigservice.core;

public interface CoreServiceApi {
}
