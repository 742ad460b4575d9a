/*
 * Builds the set of attestation implementations once per process and hands them to an
 * AttestationChecker. The static initialize method creates the single instance. Its constructor
 * stores the context, the key and the Knox license handler, then builds SafetyNet, Play Integrity
 * and hardware attestations that all share one cached thread pool. Knox is added only when the
 * Knox API level and policy allow it. After registering the native proxy, it builds the checker
 * and runs the checker's native init.
 */
package com.garrobex.security.attestation;

import android.content.Context;
import android.text.TextUtils;

import com.garrobex.attestation.AttestationClient;
import com.garrobex.attestation.AttestationType;
import com.garrobex.attestation.impl.AttestationBuilderImpl;
import com.garrobex.security.knoxlicensemanager.KnoxLicenseHandler;
import com.solmetro.gt.ndkproxy.util.GTLog;
import com.samsung.android.knox.EnterpriseKnoxManager;
import com.samsung.android.knox.integrity.EnhancedAttestationPolicy;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AttestationInitializer {

    /**
     * Set by the first successful initialize call and never cleared, so later calls do nothing.
     */
    private static AttestationInitializer INSTANCE = null;

    private final Context mAppContext;
    private final KnoxLicenseHandler mKnoxLicenseHandler;
    private final String mSafetyNetAttestationApiKey;

    private AttestationInitializer(Context context, String apiKey) {
        this.mAppContext = context;
        this.mSafetyNetAttestationApiKey = apiKey;
        this.mKnoxLicenseHandler = KnoxLicenseHandler.getInstance();
        initialize();
    }

    public static synchronized void initialize(Context context, String apiKey) {
        if (null == INSTANCE) {
            // The key is checked only on the first call. Once an instance exists, a call with an
            // empty key is accepted and ignored.
            if (TextUtils.isEmpty(apiKey)) {
                throw new IllegalArgumentException("SafetyNet attestation api key is empty.");
            }
            INSTANCE = new AttestationInitializer(context, apiKey);
        }
    }

    private boolean isKnoxAttestationSupported() {
        if (isKnoxVersion34andHigher()) {
            EnterpriseKnoxManager knoxManager = EnterpriseKnoxManager.getInstance(mAppContext);
            EnhancedAttestationPolicy policy = knoxManager.getEnhancedAttestationPolicy();
            return policy.isSupported();
        }
        return false;
    }

    /**
     * Knox attestation needs an API level above 28: a level of 28 logs a message and returns
     * false, while 29 returns true.
     */
    private boolean isKnoxVersion34andHigher() {
        var apiLevel = mKnoxLicenseHandler.getApiLevel();
        if (apiLevel <= 28) {
            GTLog.DBGPRINTF(14, "VM::" + getClass().getSimpleName() + "\n", "Knox version doesn't support Knox attestation");
            return false;
        }
        return true;
    }

    private void initialize() {

        GTLog.DBGPRINTF(14, "VM::" + getClass().getSimpleName() + "\n", "Initialization of attestations started");
        // A cached pool starts a thread for each concurrent task and reuses idle threads. Every
        // attestation built below submits its work to this same pool.
        ExecutorService executorService = Executors.newCachedThreadPool();
        AttestationBuilderImpl attestationBuilderImpl = new AttestationBuilderImpl();

        HashMap<AttestationChecker.AttestationType, Attestation> attestations = new HashMap<>();

        // The plain createClient overload supplies the SafetyNet client; the second call asks for
        // a Play Integrity client explicitly.
        AttestationClient safetyNetClient = attestationBuilderImpl.createClient(mAppContext);
        SafetyNetAttestation safeAttestation = new SafetyNetAttestation(executorService, mSafetyNetAttestationApiKey, safetyNetClient);
        attestations.put(AttestationChecker.AttestationType.SAFETY_NET, safeAttestation);

        AttestationClient playIntegrityClient = attestationBuilderImpl.createClient(mAppContext, AttestationType.PLAY_INTEGRITY);
        PlayIntegrityAttestation playIntegrityAttestation = new PlayIntegrityAttestation(executorService, playIntegrityClient);
        attestations.put(AttestationChecker.AttestationType.PLAY_INTEGRITY, playIntegrityAttestation);

        HardwareAttestation hardAttestation = new HardwareAttestation(executorService, new CertificateProvider());
        attestations.put(AttestationChecker.AttestationType.HARDWARE, hardAttestation);

        // Knox is added only when both the API level check and the policy report support.
        // Otherwise the checker answers Knox requests with its not-initialized response.
        if (isKnoxVersion34andHigher()) {
            EnterpriseKnoxManager knoxManager = EnterpriseKnoxManager.getInstance(mAppContext);
            EnhancedAttestationPolicy policy = knoxManager.getEnhancedAttestationPolicy();
            if (policy.isSupported()) {
                KnoxAttestation knoxAttestation = new KnoxAttestation(executorService, policy);
                attestations.put(AttestationChecker.AttestationType.KNOX, knoxAttestation);
            }
        }

        // Runs before the checker is created, so the native proxy is registered by the time
        // ndkInit runs inside checker.init.
        registerNativeProxy();

        AttestationChecker checker = new AttestationChecker(attestations);
        checker.init();

        GTLog.DBGPRINTF(14, "VM::" + getClass().getSimpleName() + "\n", "Initialization of attestations completed");
    }

    private native void registerNativeProxy();
}
