package com.garrobex.big.core;

/** Level of decoding for server rendezvous */
public enum DecodeLevel {
    /** No details */
    NONE,

    /** Log summary details */
    SUMMARY,

    /** Log as much detail as possible */
    FULL
}
