package com.garrobex.big.core;

/** The network is in one of these states */
public enum NetworkState {
    /** Attempting to sync with server */
    STARTING,

    /** Healthy and ready to send */
    READY,

    /** Network or server issues are being resolved */
    RETRYING,

    /** Stopped completely */
    STOPPED
}
