/*
 * Produces a hardware attestation from a certificate chain obtained for the request nonce.
 * requestAttestation only queues a task on the shared executor. dispatchRequestAttestation is the
 * static route into performAttestation, which fetches the chain, converts it to PEM blocks,
 * Base64-encodes that text once more and reports one response to the callback. Conversion failures
 * travel as ErrorCodeException and become an unsuccessful response whose code is the enum name.
 */
package com.garrobex.security.attestation;

import android.util.Log;

import com.solmetro.gt.ndkproxy.util.GTLog;

import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.util.Base64;
import java.util.concurrent.ExecutorService;

class HardwareAttestation implements Attestation {
    private final CertificateProvider mCertificateProvider;
    private final ExecutorService mExecutorService;

    public HardwareAttestation(ExecutorService executorService, CertificateProvider certificateProvider) {
        this.mCertificateProvider = certificateProvider;
        this.mExecutorService = executorService;
    }

    /**
     * Rejects a null or empty chain first. Otherwise the DER bytes of each certificate become one
     * BEGIN/END block, so a chain of three certificates yields three blocks in chain order.
     */
    private String convert(Certificate[] certificates) throws ErrorCodeException {
        StringBuilder pemBuilder = new StringBuilder();

        if (certificates == null || certificates.length == 0) {
            GTLog.DBGPRINTF(12, "Certificate array is null or empty\n");
            throw new ErrorCodeException(ErrorCodes.CERTIFICATE_ARRAY_IS_NULL_OR_EMPTY, "Failed to retrieve the certificate. Certificate array is null or empty.");
        }

        try {
            for (var cert : certificates) {
                String base64ConvertedCert = Base64.getEncoder().encodeToString(cert.getEncoded());
                pemBuilder.append("-----BEGIN CERTIFICATE-----\n")
                        .append(base64ConvertedCert)
                        .append("\n-----END CERTIFICATE-----\n");
            }
        } catch (CertificateEncodingException e) {
            GTLog.DBGPRINTF(12, "Failed to encode the certificate array " + Log.getStackTraceString(e) + "\n");
            throw new ErrorCodeException(ErrorCodes.CERTIFICATE_ARRAY_FAIL_TO_ENCODE, "Failed to encode the certificate array.");
        }

        return pemBuilder.toString();
    }

    private void performAttestation(AttestationOption option, AttestationResultCallback response) {
        var certificates = mCertificateProvider.getCertificates(option.getNonce());
        // The defaults describe success: if convert returns, the response carries the code "NONE"
        // and an empty message.
        ErrorCodes errorCode = ErrorCodes.NONE;
        String errorMessage = "";
        String convertedCertificates = "";
        boolean success = true;
        try {
            convertedCertificates = convert(certificates);
        } catch (ErrorCodeException errorCodeException) {
            success = false;
            errorCode = errorCodeException.getErrorCode();
            errorMessage = errorCodeException.getErrorMessage();
        }

        // Text is present only on success. A failure leaves the result empty, and the empty string
        // is not encoded. PEM text is ASCII, so the default charset does not change the bytes.
        if (!convertedCertificates.isEmpty()) {
            convertedCertificates = Base64.getEncoder().encodeToString(convertedCertificates.getBytes());
        }
        // An exception thrown by the callback is logged here rather than escaping into the
        // executor task.
        try {
            response.sendResult(new AttestationResponse(success, convertedCertificates, errorCode.name(), errorMessage));
        } catch (Exception e) {
            GTLog.DBGPRINTF(13, "sending hardware attestation result with exception ", e);
        }
    }

    @Override
    public void requestAttestation(AttestationOption option, AttestationResultCallback response) {
        var task = new AttestationTask2(this, option, response, 0);
        mExecutorService.submit(task);
    }

    public static void dispatchRequestAttestation(HardwareAttestation target, AttestationOption option, AttestationResultCallback response) {
        target.performAttestation(option, response);
    }

    public enum ErrorCodes {
        NONE,
        CERTIFICATE_ARRAY_IS_NULL_OR_EMPTY,
        CERTIFICATE_ARRAY_FAIL_TO_ENCODE
    }

    /**
     * Carries an enum code and a message. The superclass message stays null, so callers read
     * getErrorMessage instead.
     */
    public static class ErrorCodeException extends Exception {
        private final ErrorCodes mErrorCode;
        private final String mErrorMessage;

        public ErrorCodeException(ErrorCodes errorCode, String errorMessage) {
            this.mErrorCode = errorCode;
            this.mErrorMessage = errorMessage;
        }

        public ErrorCodes getErrorCode() {
            return mErrorCode;
        }

        public String getErrorMessage() {
            return mErrorMessage;
        }
    }

}
