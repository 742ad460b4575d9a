package com.garrobex.attestation;

import android.content.Context;

import java.util.logging.Logger;

/**
 * Builds attestation clients.
 */
public interface AttestationBuilder {
    AttestationClient createClient(Context context);

    AttestationClient createClient(Context context, AttestationType type);

    AttestationBuilder setLogger(Logger logger);
}
