/*
 * Runs Knox enhanced attestation on the shared executor and reports its outcome.
 * requestAttestation logs the request and queues a task. dispatchRequestAttestation leads to
 * performAttestation, which checks policy support again, then starts attestation with the request
 * nonce and answers from the policy's callback.
 */
package com.garrobex.security.attestation;

import com.solmetro.gt.ndkproxy.util.GTLog;
import com.samsung.android.knox.integrity.EnhancedAttestationPolicy;
import com.samsung.android.knox.integrity.EnhancedAttestationPolicyCallback;
import com.samsung.android.knox.integrity.EnhancedAttestationResult;

import java.util.Base64;
import java.util.concurrent.ExecutorService;

class KnoxAttestation implements Attestation {

    private final EnhancedAttestationPolicy mEnhancedAttestationPolicy;
    private final ExecutorService mExecutorService;

    public KnoxAttestation(ExecutorService executorService, EnhancedAttestationPolicy policy) {
        this.mEnhancedAttestationPolicy = policy;
        this.mExecutorService = executorService;
    }

    @Override
    public void requestAttestation(AttestationOption option, AttestationResultCallback response) {
        GTLog.DBGPRINTF(14, "VM::" + getClass().getSimpleName(), "requestAttestation for knox");
        var task = new AttestationTask2(this, response, option);
        mExecutorService.submit(task);
    }

    public static void dispatchRequestAttestation(KnoxAttestation target, AttestationResultCallback response, AttestationOption option) {
        target.performAttestation(response, option);
    }

    private void performAttestation(AttestationResultCallback callback, AttestationOption option) {
        // Support is checked again at run time. An unsupported policy yields code "-1" with the
        // message "Not Supported", the same code AttestationChecker uses when Knox is absent.
        if (!mEnhancedAttestationPolicy.isSupported()) {
            callback.sendResult(new AttestationResponse(false, "", "-1", "Not Supported"));
            return;
        }

        String nonce = option.getNonce();
        // The response is sent from onAttestationFinished rather than after startAttestation
        // returns.
        mEnhancedAttestationPolicy.startAttestation(nonce, new EnhancedAttestationPolicyCallback() {
            @Override
            public void onAttestationFinished(EnhancedAttestationResult result) {
                String output = "knox attestation result code: " + result.getError();
                GTLog.DBGPRINTF(14, "VM::" + getClass().getSimpleName(), output);
                // An error value of 0 means success: the blob is Base64-encoded as the result,
                // with an empty code and message. Any other value becomes its decimal string, so
                // error -5 gives "-5", with the policy's reason as the message.
                if (result.getError() == 0) {
                    byte[] msg = result.getBlob();
                    String base64Msg = Base64.getEncoder().encodeToString(msg);
                    callback.sendResult(new AttestationResponse(true, base64Msg, "", ""));
                } else {
                    String errorCode = String.valueOf(result.getError());
                    String errorMessage = result.getReason();
                    callback.sendResult(new AttestationResponse(false, "", errorCode, errorMessage));
                }
            }
        });
    }

}
