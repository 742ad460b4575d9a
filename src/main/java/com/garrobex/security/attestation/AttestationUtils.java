/*
 * Flattens an AttestationResponse into a new map keyed by strings, the form in which
 * AttestationChecker hands results to native code.
 */
package com.garrobex.security.attestation;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

class AttestationUtils {

    static final String STATUS = "status";
    static final String ATTESTATION_RESPONSE = "attestationResponse";
    static final String ERROR_MESSAGE = "errorMessage";
    static final String ERROR_CODE = "errorCode";

    @NonNull
    public static Map<String, Object> convertToMap(@NonNull AttestationResponse response) {
        // HashMap accepts null values, so a response holding null strings still converts. Each
        // call returns a new map that the caller may change.
        Map<String, Object> responseMap = new HashMap<>();
        responseMap.put(STATUS, response.isSuccess());
        responseMap.put(ATTESTATION_RESPONSE, response.getResult());
        responseMap.put(ERROR_CODE, response.getErrorCode());
        responseMap.put(ERROR_MESSAGE, response.getErrorMessage());

        return responseMap;
    }
}
