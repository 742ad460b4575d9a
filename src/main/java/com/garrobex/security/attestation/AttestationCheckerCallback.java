/*
 * Routes an attestation response to one of three static dispatch methods on AttestationChecker.
 * The integer type fixed at construction chooses the method.
 */
package com.garrobex.security.attestation;

public final class AttestationCheckerCallback implements AttestationResultCallback {
    public final int type;
    public final AttestationChecker checker;

    public AttestationCheckerCallback(AttestationChecker attestationChecker, int i) {
        this.type = i;
        this.checker = attestationChecker;
    }

    @Override
    public final void sendResult(AttestationResponse attestationResponse) {
        int i = this.type;
        AttestationChecker attestationChecker = this.checker;
        // Type 0 goes to the SafetyNet handler and 1 to the hardware handler. Every other value,
        // negatives included, falls to the Knox handler.
        switch (i) {
            case 0:
                AttestationChecker.dispatchSafetyNetResult(attestationChecker, attestationResponse);
                return;
            case 1:
                AttestationChecker.dispatchHardwareResult(attestationChecker, attestationResponse);
                return;
            default:
                AttestationChecker.dispatchKnoxResult(attestationChecker, attestationResponse);
                return;
        }
    }
}
