/*
 * Mutable holder for the inputs to creating a public key credential, typed with the FIDO2 entity
 * and preference classes from Play services. Fields are public, start null, and nothing here
 * validates them.
 */
package credential;

import com.google.android.gms.fido.fido2.api.common.AttestationConveyancePreference;
import com.google.android.gms.fido.fido2.api.common.AuthenticationExtensions;
import com.google.android.gms.fido.fido2.api.common.AuthenticatorSelectionCriteria;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialRpEntity;
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialUserEntity;

import java.util.List;

/**
 * Holds the parameters used to create a public key credential.
 */
public final class CredentialCreationOptions {
    public PublicKeyCredentialRpEntity rp;
    public PublicKeyCredentialUserEntity user;
    public byte[] challenge;
    /**
     * Boxed Double, so it stays null unless a timeout is set.
     */
    public Double timeoutSeconds;

    // Signature Algorithms
    public List pubKeyCredParams;

    /**
     * Raw List, so the element type is not checked at compile time.
     */
    public List excludeCredentials;
    public AuthenticatorSelectionCriteria authenticatorSelection;
    public AttestationConveyancePreference attestationPreference;
    public AuthenticationExtensions extensions;
}
