package com.garrobex.security.threat.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the method whose name is handed to native code as the threat state change callback.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ThreatStateCallback{

}
