/*
 * Adapts a success listener to the two attestation classes by a type code. On success it casts the
 * stored attestation and hands the callback, bytes and result string to that class's
 * deliverSuccess.
 */
package com.garrobex.security.attestation;

import com.garrobex.attestation.AttestationSuccessListener;

public final class AttestationSuccessDispatch implements AttestationSuccessListener {
    public final int type;
    public final Attestation attestation;
    public final AttestationResultCallback callback;

    public AttestationSuccessDispatch(Attestation attestation, AttestationResultCallback attestationResultCallback, int i) {
        this.type = i;
        this.attestation = attestation;
        this.callback = attestationResultCallback;
    }

    @Override // com.garrobex.attestation.AttestationSuccessListener
    public final void onSuccess(byte[] bArr, String str) {
        int i = this.type;
        AttestationResultCallback attestationResultCallback = this.callback;
        Attestation attestation = this.attestation;
        // PlayIntegrityAttestation builds this with type 0 and SafetyNetAttestation with type 1.
        // Any non-zero type casts to SafetyNetAttestation, so a mismatched type and attestation
        // throws ClassCastException.
        switch (i) {
            case 0:
                ((PlayIntegrityAttestation) attestation).deliverSuccess(attestationResultCallback, bArr, str);
                return;
            default:
                ((SafetyNetAttestation) attestation).deliverSuccess(attestationResultCallback, bArr, str);
                return;
        }
    }
}
