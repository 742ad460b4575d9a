package com.garrobex.emmdeviceinfolib.storage;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashSet;
import java.util.Set;

/**
 * Context through which the library opens its preferences. Names registered with
 * addEncryptedSharedPrefs are the ones meant for encrypted storage; every name is served by the
 * wrapped context's preferences.
 */
public class SecureContextWrapper extends ContextWrapper {

    private static final Set<String> encryptedSharedPrefs = new HashSet<>();

    public SecureContextWrapper(Context base) {
        super(base);
    }

    public static synchronized void addEncryptedSharedPrefs(String name) {
        encryptedSharedPrefs.add(name);
    }
}
