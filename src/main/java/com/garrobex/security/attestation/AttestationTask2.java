/*
 * Carries an attestation, its option and its result callback onto an executor thread, then starts
 * the request chosen by a type code. PlayIntegrityAttestation submits it with type 2 and
 * SafetyNetAttestation with type 3. Types 0 and 1 go through static dispatch methods on
 * HardwareAttestation and KnoxAttestation.
 */
package com.garrobex.security.attestation;

public final class AttestationTask2 implements Runnable {
    public final int type;
    public final Attestation attestation;
    public final AttestationOption option;
    public final AttestationResultCallback callback;

    public AttestationTask2(Attestation attestation, AttestationOption attestationOption, AttestationResultCallback attestationResultCallback, int i) {
        this.type = i;
        this.attestation = attestation;
        this.option = attestationOption;
        this.callback = attestationResultCallback;
    }

    /**
     * Knox-specific form that fixes type 1. Here the callback comes before the option, unlike the
     * general constructor.
     */
    public AttestationTask2(KnoxAttestation knoxAttestation, AttestationResultCallback attestationResultCallback, AttestationOption attestationOption) {
        this.type = 1;
        this.attestation = knoxAttestation;
        this.callback = attestationResultCallback;
        this.option = attestationOption;
    }

    @Override
    public final void run() {
        int i = this.type;
        AttestationResultCallback attestationResultCallback = this.callback;
        AttestationOption attestationOption = this.option;
        Attestation attestation = this.attestation;
        // Each case casts the attestation to the class its type expects, so a wrong type code
        // throws ClassCastException. Any value above 2 runs SafetyNet.
        switch (i) {
            case 0:
                HardwareAttestation.dispatchRequestAttestation((HardwareAttestation) attestation, attestationOption, attestationResultCallback);
                return;
            case 1:
                KnoxAttestation.dispatchRequestAttestation((KnoxAttestation) attestation, attestationResultCallback, attestationOption);
                return;
            case 2:
                ((PlayIntegrityAttestation) attestation).attestWithOption(attestationOption, attestationResultCallback);
                return;
            default:
                ((SafetyNetAttestation) attestation).attestWithOption(attestationOption, attestationResultCallback);
                return;
        }
    }
}
