/*
 * Checked exception that carries a RestError and picks its message text by the error's type.
 */
package com.garrobex.emmdeviceinfolib.api;

import android.text.TextUtils;

public class RestCommandException extends Exception {

    /**
     * Both message methods dereference error without a null check, so it must be non-null.
     */
    public RestError error;

    public RestCommandException(RestError anError) {
        this.error = anError;
    }

    public RestError getError() {
        return error;
    }

    /**
     * Prefers the exception's toString for EXCEPTION errors, else a non-empty server message, else
     * null; a message-only RestError falls through to its serverMessage.
     */
    public String getErrorMessage() {
        if (error.type == RestError.ErrorType.EXCEPTION && error.exception != null) {
            return error.exception.toString();
        } else if (!TextUtils.isEmpty(error.serverMessage)) {
            return error.serverMessage;
        }
        return null;
    }

    @Override
    public String toString() {
        String message;
        // An EXCEPTION error without an exception gives the fixed text with its code, 0 from the
        // short constructors; an HTTP 500 with message Boom gives "REST API response Error code:
        // 500; Message: Boom".
        if (error.type == RestError.ErrorType.EXCEPTION) {
            message = "Exception in processing the request: Error Code: " + error.errorCode;
            if (error.exception != null) {
                message = error.exception.toString();
            }
        } else {
            message = "REST API response Error code: " + error.errorCode;
            if (!TextUtils.isEmpty(error.serverMessage)) {
                message = message + "; Message: " + error.serverMessage;
            }
        }
        return message;
    }

}
