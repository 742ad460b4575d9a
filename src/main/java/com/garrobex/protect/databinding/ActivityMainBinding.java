/*
 * Declares an empty final binding class with no fields or methods.
 */
package com.garrobex.protect.databinding;

public final class ActivityMainBinding {}
