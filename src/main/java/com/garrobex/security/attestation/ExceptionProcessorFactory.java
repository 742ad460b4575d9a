/*
 * Chooses a processor by error type: API_ERROR and CONNECTION_ERROR get their own processors, and
 * every other value, null included, gets the default one.
 */
package com.garrobex.security.attestation;

import com.garrobex.attestation.ErrorType;

class ExceptionProcessorFactory {

    public static ExceptionProcessor create(ErrorType errorType) {
        if (errorType == ErrorType.API_ERROR) {
            return new ApiExceptionProcessor();
        } else if (errorType == ErrorType.CONNECTION_ERROR) {
            return new ConnectionExceptionProcessor();
        } else {
            return new DefaultExceptionProcessor();
        }
    }

}
