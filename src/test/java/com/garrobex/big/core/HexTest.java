package com.garrobex.big.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HexTest {
    @Test
    public void writesTwoLowerCaseDigitsPerByteWithoutSign() {
        assertEquals("00ff7f80", Hex.toHex(new byte[] {0, -1, 127, -128}));
    }
}
