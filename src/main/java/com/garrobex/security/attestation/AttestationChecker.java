/*
 * Sends each attestation request to the implementation registered for its type and passes every
 * outcome to native code as a map. Each start method looks up its type in the map given to the
 * constructor. If an implementation is present, it requests attestation with a callback; otherwise
 * it reports the fixed not-initialized response at once. Results reach sendResult tagged with the
 * type's enum name, either from the callbacks or from the static dispatch helpers. init runs the
 * native setup.
 */
package com.garrobex.security.attestation;

import java.util.Map;

class AttestationChecker {
    public enum AttestationType {
        SAFETY_NET,
        HARDWARE,
        KNOX,
        PLAY_INTEGRITY
    }

    /**
     * Failure reported when a type has no registered implementation: unsuccessful, empty result,
     * code "-1" and message "Not initialized".
     */
    private static final AttestationResponse ERROR_RESPONSE = new AttestationResponse(false, "", "-1", "Not initialized");
    /**
     * Any type missing from this map, such as KNOX when the initializer did not add it, takes the
     * error path in its start method.
     */
    private final Map<AttestationType, Attestation> mAttestations;

    public AttestationChecker(Map<AttestationType, Attestation> attestations) {
        this.mAttestations = attestations;
    }

    public void init() {
        this.ndkInit();
    }

    public void startSafetyNetAttestation(AttestationOption option) {
        var safetyNetAttestation = mAttestations.get(AttestationType.SAFETY_NET);
        if (safetyNetAttestation != null) {
            var callback = new AttestationCheckerCallback(this, 0);
            safetyNetAttestation.requestAttestation(option, callback);
        } else {
            sendResult(AttestationType.SAFETY_NET.name(), AttestationUtils.convertToMap(ERROR_RESPONSE));
        }
    }

    public void startHardwareAttestation(AttestationOption option) {
        var hardwareAttestation = mAttestations.get(AttestationType.HARDWARE);
        if (hardwareAttestation != null) {
            var callback = new AttestationCheckerCallback(this, 1);
            hardwareAttestation.requestAttestation(option, callback);
        } else {
            sendResult(AttestationType.HARDWARE.name(), AttestationUtils.convertToMap(ERROR_RESPONSE));
        }


    }

    public void startKnoxAttestation(AttestationOption option) {
        var knoxAttestation = mAttestations.get(AttestationType.KNOX);
        if (knoxAttestation != null) {
            var callback = new AttestationCheckerCallback(this, 2);
            knoxAttestation.requestAttestation(option, callback);
        } else {
            sendResult(AttestationType.KNOX.name(), AttestationUtils.convertToMap(ERROR_RESPONSE));
        }
    }

    /**
     * Unlike the other three types, this one uses a lambda as its callback, which sends the result
     * directly under the tag "PLAY_INTEGRITY".
     */
    public void startPlayIntegrityAttestation(AttestationOption option) {
        Attestation playIntegrityAttestation = mAttestations.get(AttestationType.PLAY_INTEGRITY);
        if (playIntegrityAttestation != null) {
            String type = AttestationType.PLAY_INTEGRITY.name();
            playIntegrityAttestation.requestAttestation(option, attestationResponse -> sendResult(type, AttestationUtils.convertToMap(attestationResponse)));
        } else {
            sendResult(AttestationType.PLAY_INTEGRITY.name(), AttestationUtils.convertToMap(ERROR_RESPONSE));
        }
    }

    /**
     * Declared synchronized, so calls on one checker enter native code one at a time, even when
     * results arrive from several executor threads.
     */
    private synchronized native void sendResult(String attestationType, Map<String, Object> response);

    private native void ndkInit();


    private void onSafetyNetResult(AttestationResponse response) {
        sendResult(AttestationType.SAFETY_NET.name(), AttestationUtils.convertToMap(response));
    }

    private void onHardwareResult(AttestationResponse response) {
        sendResult(AttestationType.HARDWARE.name(), AttestationUtils.convertToMap(response));
    }

    private void onKnoxResult(AttestationResponse response) {
        sendResult(AttestationType.KNOX.name(), AttestationUtils.convertToMap(response));
    }

    /**
     * These static helpers give code outside the class a way to reach the private per-type result
     * handlers.
     */
    public static void dispatchSafetyNetResult(AttestationChecker target, AttestationResponse response) {
        target.onSafetyNetResult(response);
    }

    public static void dispatchHardwareResult(AttestationChecker target, AttestationResponse response) {
        target.onHardwareResult(response);
    }

    public static void dispatchKnoxResult(AttestationChecker target, AttestationResponse response) {
        target.onKnoxResult(response);
    }
}
