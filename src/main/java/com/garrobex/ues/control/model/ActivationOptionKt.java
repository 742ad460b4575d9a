/*
 * Accepts an activation option only when neither its client id nor its eid URL is blank.
 */
package com.garrobex.ues.control.model;

import kotlin.text.StringsKt;

public final class ActivationOptionKt {
    public static final boolean isValid(ActivationOption option) {
        return !StringsKt.isBlank(option.getClientId()) && !StringsKt.isBlank(option.getEidUrl());
    }
}
