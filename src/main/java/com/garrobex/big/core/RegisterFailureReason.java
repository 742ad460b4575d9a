package com.garrobex.big.core;

/** Reason for failure to register */
public enum RegisterFailureReason {
    /** Cancelled by client */
    CANCELLED,

    /** Other error */
    FAILED,

    /** Subscription service doesn't resolve the user ID */
    INVALID_USER_ID,

    /** Access code is not accepted */
    INVALID_TOKEN,

    /** Subscription no longer enabled */
    DISABLED,

    /** In effect 401 - endpoint doesn't exist on server */
    ENDPOINT_GONE,

    /** Some other in-progress operation is being cancelled */
    BUSY,
}
