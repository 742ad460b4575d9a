/*
 * Defines the integer status codes used for attestation failures and turns each one into a short
 * lowercase reason string. The IntDef annotation limits which ints may be passed wherever
 * AttestationErrorCode is declared. getErrorReason is the runtime lookup that
 * ApiExceptionProcessor and DefaultExceptionProcessor pair with each code they choose.
 */
package com.garrobex.security.attestation;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

final class AttestationStatusCode {
    /**
     * SOURCE retention means lint and other tools check the annotation, but it is absent from
     * compiled code, so nothing rejects an arbitrary int at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({SERVICE_MISSING,
            SERVICE_VERSION_UPDATE_REQUIRED,
            SERVICE_DISABLED,
            SIGN_IN_REQUIRED,
            INVALID_ACCOUNT,
            RESOLUTION_REQUIRED,
            NETWORK_ERROR,
            INTERNAL_ERROR,
            SERVICE_INVALID,
            DEVELOPER_ERROR,
            LICENSE_CHECK_FAILED,
            TIMEOUT,
            INTERRUPTED,
            SIGN_IN_FAILED,
            SERVICE_UPDATING,
            SERVICE_MISSING_PERMISSION,
            RESTRICTED_PROFILE,
            API_NOT_CONNECTED,
            UNSUPPORTED_SDK_VERSION,
            ERROR,
            UNKNOWN
    })
    public @interface AttestationErrorCode {
    }

    /**
     * Values run from 1 to 22 with 19 skipped. They must stay distinct, because the switch in
     * getErrorReason would not compile with duplicate case labels.
     */
    static final int SERVICE_MISSING = 1;
    static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;
    static final int SERVICE_DISABLED = 3;
    static final int SIGN_IN_REQUIRED = 4;
    static final int INVALID_ACCOUNT = 5;
    static final int RESOLUTION_REQUIRED = 6;
    static final int NETWORK_ERROR = 7;
    static final int INTERNAL_ERROR = 8;
    static final int SERVICE_INVALID = 9;
    static final int DEVELOPER_ERROR = 10;
    static final int LICENSE_CHECK_FAILED = 11;
    static final int TIMEOUT = 12;
    static final int INTERRUPTED = 13;
    static final int SIGN_IN_FAILED = 14;
    static final int SERVICE_UPDATING = 15;
    static final int SERVICE_MISSING_PERMISSION = 16;
    static final int RESTRICTED_PROFILE = 17;
    static final int API_NOT_CONNECTED = 18;
    static final int UNSUPPORTED_SDK_VERSION = 20;
    static final int ERROR = 21;
    static final int UNKNOWN = 22;

    /**
     * Looks the code up in the switch. UNKNOWN has no case of its own and, like any unlisted value
     * such as 0 or 19, falls out to "unknown". For example, 16 (SERVICE_MISSING_PERMISSION)
     * returns "service missing permission" and 21 (ERROR) returns "error".
     */
    @NonNull
    public static String getErrorReason(@AttestationErrorCode int errorCode) {
        switch (errorCode) {
            case SERVICE_MISSING:
                return "missing play services";
            case SERVICE_VERSION_UPDATE_REQUIRED:
                return "need to update play services";
            case SERVICE_MISSING_PERMISSION:
                return "service missing permission";
            case SERVICE_UPDATING:
                return "service updating";
            case SERVICE_DISABLED:
                return "play services disabled";
            case SERVICE_INVALID:
                return "invalid service";
            case SIGN_IN_REQUIRED:
                return "required sign in";
            case RESOLUTION_REQUIRED:
                return "resolution required";
            case INTERNAL_ERROR:
                return "internal error";
            case INTERRUPTED:
                return "interrupted";
            case TIMEOUT:
                return "timeout";
            case DEVELOPER_ERROR:
                return "developer error";
            case API_NOT_CONNECTED:
                return "api not connected";
            case NETWORK_ERROR:
                return "network error";
            case RESTRICTED_PROFILE:
                return "restricted profile";
            case UNSUPPORTED_SDK_VERSION:
                return "unsupported sdk version";
            case INVALID_ACCOUNT:
                return "invalid account";
            case LICENSE_CHECK_FAILED:
                return "failed license check";
            case SIGN_IN_FAILED:
                return "failed sign in";
            case ERROR:
                return "error";
        }
        return "unknown";
    }

}
