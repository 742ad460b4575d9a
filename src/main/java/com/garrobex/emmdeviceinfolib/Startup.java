/*
 * When init is called, registers the "AppRestrictions" name with SecureContextWrapper for
 * encrypted shared preferences.
 */
package com.garrobex.emmdeviceinfolib;

import com.garrobex.emmdeviceinfolib.storage.SecureContextWrapper;

public class Startup {

    public void init() {
        SecureContextWrapper.addEncryptedSharedPrefs("AppRestrictions");
    }
}
