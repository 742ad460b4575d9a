/*
 * Method marker annotation that the compiler discards, so reflection cannot see it at run time.
 */
package com.garrobex.security.knoxlicensemanager.controller;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface JNIInvoke {
}
