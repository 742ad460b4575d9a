/*
 * Obtains a certificate chain for a nonce from native code as an array.
 */
package com.garrobex.security.attestation;

import java.security.cert.Certificate;

class CertificateProvider {

    private native Object getCertificateChain(String challenge);

    public Certificate[] getCertificates(String nonce) {
        return (Certificate[]) getCertificateChain(nonce);
    }

}
