/*
 * Declares an empty final class with no constants or methods.
 */
package com.garrobex.ues.control;

public final class UESControlConstants {
}
