package com.garrobex.security.knoxlicensemanager;

public final class R {
    private R() {
    }
}
