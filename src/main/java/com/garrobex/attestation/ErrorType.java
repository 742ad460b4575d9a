package com.garrobex.attestation;

/**
 * What kind of failure an attestation met: the service answered with an error, or Play services
 * could not be reached.
 */
public enum ErrorType {
    API_ERROR,
    CONNECTION_ERROR
}
