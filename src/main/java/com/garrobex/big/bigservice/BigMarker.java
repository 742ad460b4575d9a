/*
 * Declares no members, so implementing it adds no methods to a type.
 */
package com.garrobex.big.bigservice;

public interface BigMarker {
}
