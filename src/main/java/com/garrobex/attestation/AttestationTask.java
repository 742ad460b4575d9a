package com.garrobex.attestation;

/**
 * The pending result of a SafetyNet attestation.
 */
public interface AttestationTask {
    AttestationTask addOnFailureListener(AttestationFailureListener listener);

    AttestationTask addOnSuccessListener(AttestationSuccessListener listener);
}
