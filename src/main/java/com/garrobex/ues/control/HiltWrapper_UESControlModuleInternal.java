/*
 * Empty final class with no fields or methods of its own.
 */
package com.garrobex.ues.control;

public final class HiltWrapper_UESControlModuleInternal {
}
