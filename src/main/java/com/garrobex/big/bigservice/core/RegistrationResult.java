/*
 * Pairs a registration's RegisterInfo, which may be null, with the ConnectResult of starting the
 * service, as an immutable value with field-based equality and text.
 */
package com.garrobex.big.bigservice.core;

import com.garrobex.big.bigservice.ConnectResult;
import com.garrobex.big.core.RegisterInfo;

import kotlin.jvm.internal.Intrinsics;

public final class RegistrationResult {
    public final RegisterInfo registerInfo;
    public final ConnectResult serviceStartResult;

    public RegistrationResult(RegisterInfo registerInfo, ConnectResult serviceStartResult) {
        this.registerInfo = registerInfo;
        this.serviceStartResult = serviceStartResult;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RegistrationResult)) {
            return false;
        }
        RegistrationResult registrationResult = (RegistrationResult) other;
        // registerInfo is compared null-safely with equals, but serviceStartResult is compared by
        // reference, so two equal but distinct ConnectResult objects make the pairs unequal.
        return Intrinsics.areEqual(this.registerInfo, registrationResult.registerInfo) && this.serviceStartResult == registrationResult.serviceStartResult;
    }

    @Override
    public final int hashCode() {
        RegisterInfo registerInfo = this.registerInfo;
        // A null registerInfo counts as 0, so the hash is then just serviceStartResult's hash;
        // that field must not be null.
        return ((registerInfo == null ? 0 : registerInfo.hashCode()) * 31) + this.serviceStartResult.hashCode();
    }

    @Override
    public final String toString() {
        return "RegistrationResult(registerInfo=" + this.registerInfo + ", serviceStartResult=" + this.serviceStartResult + ")";
    }
}
