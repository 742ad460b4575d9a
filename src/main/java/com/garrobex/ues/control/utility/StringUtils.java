package com.garrobex.ues.control.utility;

import android.util.Base64;

import kotlin.text.Charsets;

public final class StringUtils {
    public static final StringUtils INSTANCE = new StringUtils();

    private StringUtils() {}

    /**
     * To deobfuscate a value
     * First un-shuffle the bytes then decode them from base64
     */
    public static String deobfuscate(String obfuscatedValue) {
        // The stored text is shuffled Base64, so unshuffling must come before decoding. Swapping
        // the steps would hand scrambled text to the decoder.
        byte[] byteArray = obfuscatedValue.getBytes(Charsets.UTF_8);
        byteArray = unshuffleBytes(byteArray);
        // Flag 0 is Base64.DEFAULT; input that is not valid Base64 throws
        // IllegalArgumentException.
        return new String(Base64.decode(byteArray, 0), Charsets.UTF_8);
    }

    /**
     * A simple double ended shuffle of a byte array
     * i.e. after the first byte, the following bytes are placed alternately at the end and at the start
     */
    public final byte[] shuffleBytes(byte[] bytes) {
        // Example: ABCDE becomes ACEDB and ABCD becomes ACDB; inputs of length 1 and 2 come out
        // unchanged.
        byte[] outBytes = new byte[bytes.length];
        // An empty array throws ArrayIndexOutOfBoundsException here, so the input needs at least
        // one byte.
        outBytes[0] = bytes[0];
        int startIterator = 1;
        int endIterator = bytes.length - 1;
        int source = 1;

        while (startIterator <= endIterator) {
            outBytes[endIterator] = bytes[source];
            if (startIterator != endIterator) {
                outBytes[startIterator] = bytes[source + 1];
            }
            startIterator++;
            endIterator--;
            source += 2;
        }

        return outBytes;
    }

    /**
     * Un-shuffles a byte array that has been shuffled with the {@link #shuffleBytes} method
     */
    public static byte[] unshuffleBytes(byte[] encodedBytes) {
        // Reads from both ends inward, so ACEDB gives back ABCDE. Unlike shuffleBytes, an empty
        // array returns empty.
        byte[] outBytes = new byte[encodedBytes.length];
        int high = encodedBytes.length - 1;
        int low = 0;
        int index = 0;

        while (low <= high) {
            outBytes[index] = encodedBytes[low];
            if (low != high) {
                outBytes[index + 1] = encodedBytes[high];
            }
            low++;
            high--;
            index += 2;
        }

        return outBytes;
    }
}
