/*
 * A static Java front for native cryptographic routines. Each method that takes byte arrays first
 * checks that they are non-null and non-empty, throwing IllegalArgumentException if not, and then
 * calls the matching native method. Nonce, random-string and random-number calls pass straight
 * through. A key pair travels as a two-slot array of byte arrays, with the public key at index 0
 * and the private key at index 1. generateKeyPair allocates this array for the native side to
 * fill, and generateSelfSignedCertB64 expects it back in that form.
 */
package com.solmetro.gt.ndkproxy.crypto;

public class GTCrypto {
    private static native byte[] _extractPublicKey(byte[] certificate);

    private static native void _generateKeyPair(byte[][] keyPair, int i);

    private static native byte[] _generateNonce();

    private static native byte[] _generateSelfSignedCertB64(byte[][] keyPair, int i, int j, String name);

    private static native byte[] _getRandomStringBase64(int i);

    private static native int _randomNumber32Bits();

    private static native byte[] _sign(byte[] data, byte[] privateKey);

    private static native boolean _verify(byte[] data, byte[] signature, byte[] publicKey);

    public static byte[] extractPublicKey(byte[] certificate) {
        validateByteArray(certificate, "certificate data");
        return _extractPublicKey(certificate);
    }

    public static byte[][] generateKeyPair(int i) {
        // Only the outer array is allocated here. Both slots stay null until _generateKeyPair
        // fills them.
        byte[][] keyPair = new byte[2][];
        _generateKeyPair(keyPair, i);
        return keyPair;
    }

    public static byte[] generateNonce() {
        return _generateNonce();
    }

    public static byte[] generateSelfSignedCertB64(byte[][] keyPair, int i, int j, String name) {
        // The length is checked before indexing, so a wrong-sized array gives this message rather
        // than an ArrayIndexOutOfBoundsException.
        if (keyPair == null || keyPair.length != 2) {
            throw new IllegalArgumentException("keyPair must consist of a public and a private key");
        }
        validateByteArray(keyPair[0], "public key");
        validateByteArray(keyPair[1], "private key");
        return _generateSelfSignedCertB64(keyPair, i, j, name);
    }

    public static byte[] getRandomStringBase64(int i) {
        return _getRandomStringBase64(i);
    }

    public static int randomNumber32Bits() {
        return _randomNumber32Bits();
    }

    public static byte[] sign(byte[] data, byte[] privateKey) {
        validateByteArray(data, "signing data");
        validateByteArray(privateKey, "private key");
        return _sign(data, privateKey);
    }

    private static void validateByteArray(byte[] bytes, String description) {
        if (bytes == null || bytes.length == 0) {
            // The message is built from the description, for example "signature missing".
            // String.valueOf turns a null description into "null".
            throw new IllegalArgumentException(String.valueOf(description).concat(" missing"));
        }
    }

    public static boolean verify(byte[] data, byte[] signature, byte[] publicKey) {
        validateByteArray(data, "verify data");
        validateByteArray(signature, "signature");
        validateByteArray(publicKey, "public key");
        return _verify(data, signature, publicKey);
    }

    /**
     * The private constructor stops instantiation, so the class is used only through its static
     * methods.
     */
    private GTCrypto() {
    }
}
