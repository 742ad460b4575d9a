/*
 * Converts an exception into a status code and its reason text.
 */
package com.garrobex.security.attestation;

import androidx.core.util.Pair;

interface ExceptionProcessor {
    Pair<Integer, String> process(Exception attestationException);
}
