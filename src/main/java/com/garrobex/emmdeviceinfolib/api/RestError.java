/*
 * Immutable record of one failed call: an HTTP status with the server's message, a caught
 * exception, or an invalid-credentials marker. Its helpers classify it by type and status and
 * format it for logs.
 */
package com.garrobex.emmdeviceinfolib.api;

/**
 * Error encountered by EMMApiCommand while
 * communicating with the server
 */
public class RestError {

    public static int UNDEFINED_VALUE;

    /**
     * INVALID_CREDENTIALS can be set only through the four-argument constructor.
     */
    public enum ErrorType {EXCEPTION, HTTP, INVALID_CREDENTIALS}

    public final ErrorType type;
    public final Exception exception;
    public final int errorCode;
    public final String serverMessage;

    public RestError(ErrorType eType, Exception error, int code, String message) {
        type = eType;
        exception = error;
        errorCode = code;
        serverMessage = message;
    }

    public RestError(int code, String message) {
        this(ErrorType.HTTP, null, code, message);
    }

    /**
     * The exception and message-only forms both use EXCEPTION type with code 0.
     */
    public RestError(Exception error) {
        this(ErrorType.EXCEPTION, error, 0, null);
    }

    public RestError(String message) {
        this(ErrorType.EXCEPTION, null, 0, message);
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * HTTP errors return the server message and others the exception's message, so the
     * message-only form returns null here.
     */
    public String getErrorMessage() {
        if (type == ErrorType.HTTP)
            return serverMessage;
        else if (exception != null)
            return exception.getMessage();
        return null;
    }

    public boolean hasInvalidCredentials() {
        return type == ErrorType.INVALID_CREDENTIALS;
    }

    /**
     * Errors built by HTTPFetcher never hold 404, since it rewrites that status to 401 first, so
     * they match here rather than isHttpNotFound.
     */
    public boolean isHttpAuthFailure() {
        return type == ErrorType.HTTP && errorCode == 401;
    }

    public boolean isHttpForbidden() {
        return type == ErrorType.HTTP && errorCode == 403;
    }

    public boolean isHttpNotFound() {
        return type == ErrorType.HTTP && errorCode == 404;
    }

    public boolean isInterruptedException() {
        return exception instanceof InterruptedException;
    }

    /**
     * An HTTP 403 with message Denied gives HTTP error: 403 "Denied"; a non-HTTP error without an
     * exception gives No Error! even when serverMessage is set.
     */
    public String stringForDiagnostics() {
        String result;
        if (type == ErrorType.HTTP) {
            result = "HTTP error: " + errorCode + " \"" + serverMessage + "\"";
        } else if (exception != null) {
            result = exception.toString();
        } else {
            result = "No Error!";
        }
        return result;
    }

    @Override
    public String toString() {
        // An INVALID_CREDENTIALS error without an exception prints only "RestError: ".
        return "RestError: " + (
                (type == ErrorType.HTTP) ? "HTTP error code = " + errorCode : (
                        (exception != null) ? "Exception = " + exception.toString() : ""
                )
        );
    }
}
