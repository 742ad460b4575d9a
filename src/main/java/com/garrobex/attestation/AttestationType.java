/*
 * Selects which attestation path a builder wires into each client it creates.
 */
package com.garrobex.attestation;

public enum AttestationType {


    SAFETY_NET,

    PLAY_INTEGRITY


}
