/*
 * Requests Play Integrity attestation asynchronously and reports through an
 * AttestationResultCallback. requestAttestation submits an AttestationTask2 of type 2, whose run
 * calls attestWithOption on an executor thread. attestWithOption parses the option and calls the
 * client's attest. Success is wired through AttestationSuccessDispatch type 0 back to
 * deliverSuccess, and a failure is answered by a lambda with an error response.
 */
package com.garrobex.security.attestation;

import com.garrobex.attestation.AttestationClient;
import com.solmetro.gt.ndkproxy.util.GTLog;

import java.util.concurrent.ExecutorService;

final class PlayIntegrityAttestation implements Attestation {
    private final String TAG = "VM::PlayIntegrityAttestation";
    private final ExecutorService mExecutorService;
    private final AttestationClient mAttestationClient;

    public PlayIntegrityAttestation(ExecutorService executorService, AttestationClient attestationClient) {
        mExecutorService = executorService;
        mAttestationClient = attestationClient;
    }

    @Override
    public void requestAttestation(AttestationOption option, AttestationResultCallback callback) {
        GTLog.DBGPRINTF(14, TAG, "request play integrity attestation");
        // Returns at once. The returned Future is not kept, so the caller learns the outcome only
        // through the callback.
        mExecutorService.submit(new AttestationTask2(this, option, callback, 2));
    }

    /**
     * The byte array is not used. Only the result string is passed on, as the second field of a
     * success response with an empty code and message.
     */
    void deliverSuccess(AttestationResultCallback callback, byte[] bytes, String result) {
        GTLog.DBGPRINTF(14, TAG, "Play integrity attestation response received successfully");
        callback.sendResult(new AttestationResponse(true, result, "", ""));
    }

    void attestWithOption(AttestationOption option, AttestationResultCallback callback) {
        // The project id must parse as a decimal long. Otherwise the request fails before attest
        // runs, and the callback gets a failure response.
        final byte[] nonce;
        final long projectId;
        try {
            nonce = option.getNonce().getBytes();
            projectId = Long.parseLong(option.getProjectId());
        } catch (RuntimeException e) {
            final String errorMessage = "Play integrity attestation failed with exception " + e.getMessage();
            GTLog.DBGPRINTF(13, TAG, errorMessage);
            callback.sendResult(new AttestationResponse(false, "", "0", errorMessage));
            return;
        }
        mAttestationClient.attest(nonce, projectId)
                .addOnSuccessListener(new AttestationSuccessDispatch(this, callback, 0))
                .addOnFailureListener((bytes, e, errorCode) -> {
                    final String errorMessage = "Play integrity attestation failed with exception " + e.getMessage();
                    GTLog.DBGPRINTF(13, TAG, errorMessage);
                    callback.sendResult(new AttestationResponse(false, "", String.valueOf(errorCode), errorMessage));
                });
    }

}
