package stubs.sensors;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubs.Settings;

/**
 * Stands in for the attestation part of the engine: each time the engine starts or the device is
 * activated, once the attestation checker has registered, the engine asks it for each attestation
 * the server wants ("mtd.attestation.request", types SAFETY_NET, HARDWARE, KNOX, PLAY_INTEGRITY)
 * with a fresh nonce and the cloud project number ("mtd.attestation.project.number"), and keeps the
 * nonce it sent and each result the checker sends back. The hardware chain is that of a key made
 * with the nonce as challenge in the host's Android key store.
 */
public final class Attestations {
    private static final String TAG = "stubs.sensors";
    public static final HashMap<String, Map<String, Object>> results = new HashMap<>();
    public static final Map<String, String> nonces = new ConcurrentHashMap<>();
    public static Object checker;

    private Attestations() {}

    public static void registerNativeProxy(Object self) {
    }

    public static void ndkInit(Object self) {
        checker = self;
    }

    /** The engine's requests, with the settings in force now. */
    public static void requestAll() {
        if (checker == null) return;
        for (String type : Settings.list("mtd.attestation.request")) {
            request(type);
        }
    }

    /** The engine's request for one attestation type. */
    public static void request(String type) {
        byte[] nonce = new byte[24];
        new SecureRandom().nextBytes(nonce);
        String name = "start" + camel(type) + "Attestation";
        synchronized (results) {
            results.remove(type);
        }
        try {
            Class<?> optionClass = Class.forName("com.garrobex.security.attestation.AttestationOption");
            Constructor<?> constructor = optionClass.getDeclaredConstructor(String.class, String.class);
            constructor.setAccessible(true);
            String sent = Base64.getUrlEncoder().withoutPadding().encodeToString(nonce);
            nonces.put(type, sent);
            Object option = constructor.newInstance(sent, Settings.get("mtd.attestation.project.number"));
            Method start = checker.getClass().getDeclaredMethod(name, optionClass);
            start.setAccessible(true);
            start.invoke(checker, option);
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "attestation request " + type, e);
        }
    }

    private static String camel(String type) {
        StringBuilder out = new StringBuilder();
        for (String part : type.split("_")) {
            out.append(part.charAt(0)).append(part.substring(1).toLowerCase());
        }
        return out.toString();
    }

    public static void sendResult(Object self, String type, Map<String, Object> response) {
        synchronized (results) {
            results.put(type, response);
            results.notifyAll();
        }
        Log.i(TAG, "attestation " + type + ": " + response);
    }

    /** True when the checker's kept result for the type says it succeeded. */
    public static boolean passed(String type) {
        synchronized (results) {
            Map<String, Object> result = results.get(type);
            return result != null && Boolean.TRUE.equals(result.get("status"));
        }
    }

    /** The certificate chain of a new key attested with the challenge, or null without a key store. */
    public static Object getCertificateChain(Object self, String challenge) {
        String alias = "attestation";
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");
            generator.initialize(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setAttestationChallenge(challenge.getBytes(StandardCharsets.UTF_8))
                    .build());
            generator.generateKeyPair();
            KeyStore store = KeyStore.getInstance("AndroidKeyStore");
            store.load(null);
            Certificate[] chain = store.getCertificateChain(alias);
            return chain;
        } catch (Exception e) {
            Log.w(TAG, "no key store for hardware attestation", e);
            return null;
        }
    }
}
