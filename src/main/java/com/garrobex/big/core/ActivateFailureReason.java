package com.garrobex.big.core;

/** Reason for failure to activate */
public enum ActivateFailureReason {
    /** Other error */
    FAILED,

    /** OS has set some restriction on the app */
    OS_RESTRICTION,

    /** Registration required before activation */
    NOT_PROVISIONED
}
