/*
 * Pairs a validity flag with an AuthInfo; the constructor checks neither.
 */
package com.garrobex.big.bigservice;

public final class AuthResult {
    public final boolean isValid;
    public final AuthInfo authInfo;
    public AuthResult(boolean isValid, AuthInfo authInfo) {
        this.isValid = isValid;
        this.authInfo = authInfo;
    }
}
