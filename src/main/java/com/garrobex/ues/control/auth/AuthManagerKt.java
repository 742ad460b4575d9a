/*
 * Declares an empty final class with no fields or methods, so it adds nothing at run time.
 */
package com.garrobex.ues.control.auth;

public final class AuthManagerKt {}
