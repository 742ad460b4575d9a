/*
 * Turns a byte array into a lowercase hex string with two characters per byte.
 */
package com.garrobex.big.core;

final class Hex {
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public Hex() {}

    public static String toHex(byte[] input) {
        final char[] buffer = new char[input.length << 1];
        int idxBuffer = 0;
        for (byte aBInput : input) {
            // Masking gives a value from 0 to 255, so negative bytes still index the table; byte
            // -1 becomes 255, which prints as "ff".
            final int b = aBInput & 0xff;
            buffer[idxBuffer++] = HEX[b >>> 4];
            buffer[idxBuffer++] = HEX[b & 15];
        }
        return new String(buffer);
    }
}
