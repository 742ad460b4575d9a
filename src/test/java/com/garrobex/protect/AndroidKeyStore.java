package com.garrobex.protect;

import android.content.pm.PackageManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Enumerated;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.ASN1Boolean;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.ExtensionsGenerator;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.asn1.x9.X9ObjectIdentifiers;
import org.robolectric.RuntimeEnvironment;

/**
 * The device's Android key store as the host's part (Robolectric has none): a security provider
 * named "AndroidKeyStore" whose EC KeyPairGenerator takes a KeyGenParameterSpec, makes the key and
 * its certificate (the spec's subject, serial and validity) with the key attestation extension
 * (the spec's attestation challenge, the key's properties, the calling app, a verified boot state),
 * signed by the host's attestation root; its KeyStore hands back the chain (key certificate, root)
 * by alias. Certificates are built with BouncyCastle's ASN.1 classes, which Robolectric brings.
 * Installed by BoundServices before the application is created, as the platform does at start.
 */
public final class AndroidKeyStore extends Provider {
    static final String NAME = "AndroidKeyStore";
    /** The key attestation extension. */
    public static final String ATTESTATION_OID = "1.3.6.1.4.1.11129.2.1.17";
    private static final Map<String, Entry> entries = new ConcurrentHashMap<>();
    private static KeyPair root;
    private static Certificate rootCertificate;

    private AndroidKeyStore() {
        super(NAME, "1.0", "host stand-in for the device's Android key store");
        put("KeyPairGenerator.EC", Generator.class.getName());
        put("KeyStore." + NAME, Store.class.getName());
    }

    public static void install() {
        if (Security.getProvider(NAME) == null) Security.addProvider(new AndroidKeyStore());
    }

    private record Entry(PrivateKey key, Certificate[] chain, Date created) {}

    private static synchronized Certificate[] chain(KeyGenParameterSpec spec, PublicKey key) throws GeneralSecurityException, IOException {
        X500Name rootName = new X500Name("CN=Host Key Attestation Root");
        if (root == null) {
            root = KeyPairGenerator.getInstance("EC").generateKeyPair();
            ExtensionsGenerator extensions = new ExtensionsGenerator();
            extensions.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
            rootCertificate = certificate(BigInteger.ONE, rootName, rootName, new Date(0), new Date(2524608000000L),
                    root.getPublic(), extensions);
        }
        ExtensionsGenerator extensions = new ExtensionsGenerator();
        extensions.addExtension(new ASN1ObjectIdentifier(ATTESTATION_OID), false, keyDescription(spec));
        Certificate certificate = certificate(spec.getCertificateSerialNumber(), rootName,
                X500Name.getInstance(spec.getCertificateSubject().getEncoded()),
                spec.getCertificateNotBefore(), spec.getCertificateNotAfter(), key, extensions);
        return new Certificate[]{certificate, rootCertificate};
    }

    private static Certificate certificate(BigInteger serial, X500Name issuer, X500Name subject, Date from, Date to,
            PublicKey key, ExtensionsGenerator extensions) throws GeneralSecurityException, IOException {
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(X9ObjectIdentifiers.ecdsa_with_SHA256);
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(serial));
        tbs.setSignature(algorithm);
        tbs.setIssuer(issuer);
        tbs.setSubject(subject);
        tbs.setStartDate(new Time(from));
        tbs.setEndDate(new Time(to));
        tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(key.getEncoded()));
        tbs.setExtensions(extensions.generate());
        ASN1Encodable body = tbs.generateTBSCertificate();
        Signature signature = Signature.getInstance("SHA256withECDSA");
        signature.initSign(root.getPrivate());
        signature.update(body.toASN1Primitive().getEncoded(ASN1Encoding.DER));
        byte[] encoded = new DERSequence(new ASN1Encodable[]{body, algorithm, new DERBitString(signature.sign())}).getEncoded(ASN1Encoding.DER);
        return CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(encoded));
    }

    /** KeyDescription: KeyMint 300 in the trusted environment, the challenge, the two authorization lists. */
    private static ASN1Encodable keyDescription(KeyGenParameterSpec spec) throws IOException {
        ASN1EncodableVector purposes = new ASN1EncodableVector();
        int[] flags = {KeyProperties.PURPOSE_ENCRYPT, KeyProperties.PURPOSE_DECRYPT, KeyProperties.PURPOSE_SIGN, KeyProperties.PURPOSE_VERIFY};
        for (int i = 0; i < flags.length; i++) {
            if ((spec.getPurposes() & flags[i]) != 0) purposes.add(new ASN1Integer(i));
        }
        ASN1EncodableVector digests = new ASN1EncodableVector();
        for (String digest : spec.isDigestsSpecified() ? spec.getDigests() : new String[0]) {
            digests.add(new ASN1Integer(Arrays.asList("NONE", "MD5", "SHA-1", "SHA-224", "SHA-256", "SHA-384", "SHA-512").indexOf(digest)));
        }
        int size = keySize(spec);
        String patch = Build.VERSION.SECURITY_PATCH.replace("-", "");
        byte[] bootKey = new byte[32];
        ASN1Encodable hardware = new DERSequence(new ASN1Encodable[]{
                new DERTaggedObject(true, 1, new DERSet(purposes)),
                new DERTaggedObject(true, 2, new ASN1Integer(3)),  // EC
                new DERTaggedObject(true, 3, new ASN1Integer(size)),
                new DERTaggedObject(true, 5, new DERSet(digests)),
                new DERTaggedObject(true, 10, new ASN1Integer(size == 384 ? 2 : size == 521 ? 3 : 1)),
                new DERTaggedObject(true, 503, DERNull.INSTANCE),  // no user authentication
                new DERTaggedObject(true, 702, new ASN1Integer(0)),  // generated
                new DERTaggedObject(true, 704, new DERSequence(new ASN1Encodable[]{new DEROctetString(bootKey),
                        ASN1Boolean.TRUE, new ASN1Enumerated(0), new DEROctetString(bootKey)})),  // locked, verified
                new DERTaggedObject(true, 705, new ASN1Integer(osVersion())),
                new DERTaggedObject(true, 706, new ASN1Integer(patch.length() >= 6 ? Integer.parseInt(patch.substring(0, 6)) : 0))});
        ASN1Encodable software = new DERSequence(new ASN1Encodable[]{
                new DERTaggedObject(true, 701, new ASN1Integer(System.currentTimeMillis())),
                new DERTaggedObject(true, 709, new DEROctetString(applicationId()))});
        byte[] challenge = spec.getAttestationChallenge() == null ? new byte[0] : spec.getAttestationChallenge();
        return new DERSequence(new ASN1Encodable[]{new ASN1Integer(300), new ASN1Enumerated(1), new ASN1Integer(300),
                new ASN1Enumerated(1), new DEROctetString(challenge), new DEROctetString(new byte[0]), software, hardware});
    }

    /** AttestationApplicationId: the calling app's package and version (no signing certificates here). */
    private static byte[] applicationId() throws IOException {
        String name = RuntimeEnvironment.getApplication().getPackageName();
        long version = 0;
        try {
            version = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(name, 0).getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            // the app itself is always there
        }
        ASN1Encodable info = new DERSequence(new ASN1Encodable[]{new DEROctetString(name.getBytes()), new ASN1Integer(version)});
        return new DERSequence(new ASN1Encodable[]{new DERSet(info), new DERSet()}).getEncoded(ASN1Encoding.DER);
    }

    /** The OS version as KeyMint gives it: 15 is 150000. */
    private static int osVersion() {
        String major = Build.VERSION.RELEASE.replaceAll("\\D.*", "");
        return major.isEmpty() ? 0 : Integer.parseInt(major) * 10000;
    }

    private static int keySize(KeyGenParameterSpec spec) {
        return spec.getKeySize() > 0 ? spec.getKeySize() : 256;
    }

    public static final class Generator extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new IllegalArgumentException("a KeyGenParameterSpec is required");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is required");
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(new ECGenParameterSpec("secp" + keySize(spec) + "r1"));
                KeyPair pair = generator.generateKeyPair();
                entries.put(spec.getKeystoreAlias(), new Entry(pair.getPrivate(), chain(spec, pair.getPublic()), new Date()));
                return pair;
            } catch (GeneralSecurityException | IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            Entry entry = entries.get(alias);
            return entry == null ? null : entry.key();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            Entry entry = entries.get(alias);
            return entry == null ? null : entry.chain().clone();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Entry entry = entries.get(alias);
            return entry == null ? null : entry.chain()[0];
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            Entry entry = entries.get(alias);
            return entry == null ? null : entry.created();
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            entries.put(alias, new Entry((PrivateKey) key, chain.clone(), new Date()));
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException("encoded keys");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("trusted certificates");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            entries.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(entries.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return entries.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return entries.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return entries.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            for (Map.Entry<String, Entry> entry : entries.entrySet()) {
                if (entry.getValue().chain()[0].equals(cert)) return entry.getKey();
            }
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw new UnsupportedOperationException("the key store is not exported");
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
