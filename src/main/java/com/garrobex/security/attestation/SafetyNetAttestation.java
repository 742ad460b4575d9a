/*
 * Requests SafetyNet attestation with a fixed API key and reports through an
 * AttestationResultCallback. requestAttestation checks the key on the caller's thread, then
 * submits an AttestationTask2 of type 3 so attestWithOption runs on the executor. Success is
 * routed through AttestationSuccessDispatch type 1 to deliverSuccess. A failure is mapped by an
 * ExceptionProcessorFactory processor into an error code and message.
 */
package com.garrobex.security.attestation;

import androidx.core.util.Pair;

import com.garrobex.attestation.AttestationClient;
import com.garrobex.attestation.playServices.AttestationPlayServicesException;
import com.solmetro.gt.ndkproxy.util.GTLog;

import java.util.concurrent.ExecutorService;

class SafetyNetAttestation implements Attestation {
    private final String TAG = "VM::SafetyNetAttestation";
    private final String mApiKey;
    private final AttestationClient mAttestationClient;
    private final ExecutorService mExecutorService;

    public SafetyNetAttestation(ExecutorService executorService, String apiKey, AttestationClient attestationClient) {
        mApiKey = apiKey;
        mAttestationClient = attestationClient;
        mExecutorService = executorService;
    }

    @Override
    public void requestAttestation(AttestationOption option, AttestationResultCallback callback) {
        // A null key fails synchronously with IllegalArgumentException before anything is queued,
        // so the callback is never called.
        if (mApiKey == null) throw new IllegalArgumentException("API key is null");

        GTLog.DBGPRINTF(14,TAG,"request safety net attestation");

        mExecutorService.submit(new AttestationTask2(this, option, callback, 3));
    }

    /**
     * Only the result string reaches the callback; the byte array is ignored.
     */
    void deliverSuccess(AttestationResultCallback callback, byte[] bytes, String result) {
        GTLog.DBGPRINTF(14,TAG,"SafetyNet attestation response received successfully");
        callback.sendResult(new AttestationResponse(true, result, "", ""));
    }

    void attestWithOption(AttestationOption option, AttestationResultCallback callback) {
        // Only a null nonce is rejected here. An empty nonce passes through and is sent as an
        // empty byte array.
        if (option.getNonce() == null) {
            final String errorMessage = "SafetyNet attestation failed with exception missing nonce";
            GTLog.DBGPRINTF(13,TAG,errorMessage);
            callback.sendResult(new AttestationResponse(false, "", "0", errorMessage));
            return;
        }
        mAttestationClient.attest(option.getNonce().getBytes(), mApiKey)
                .addOnSuccessListener(new AttestationSuccessDispatch(this, callback, 1))
                .addOnFailureListener((bytes, e) -> {
                    // The processor is chosen by the Play Services error type when the exception
                    // carries one, and by null otherwise.
                    Pair<Integer,String> exceptionInfo = ExceptionProcessorFactory.create(e instanceof AttestationPlayServicesException
                            ? ((AttestationPlayServicesException) e).getErrorType() : null).process(e);
                    // A null code from the processor becomes 0. For example, a pair of null and
                    // "timeout" yields code "0" with that message.
                    int errorCode = exceptionInfo.first != null ? exceptionInfo.first : 0;
                    final String errorMessage = "SafetyNet attestation failed with exception "+ exceptionInfo.second;
                    GTLog.DBGPRINTF(13,TAG,errorMessage);
                    callback.sendResult(new AttestationResponse(false, "", String.valueOf(errorCode), errorMessage));
                });
    }

}
