package com.calnetor.uniplugin_zhiyan.common.util;

/**
 * Turns bytes into text.
 */
public class DigitalTrans {

    /**
     * The bytes as hex text, two upper-case digits a byte with nothing between, so {0x0A, (byte) 0xFF}
     * gives "0AFF".
     */
    public static String byte2hex(byte[] b) {
        StringBuilder hex = new StringBuilder();
        for (byte value : b) {
            hex.append(String.format("%02X", value & 0xFF));
        }
        return hex.toString();
    }
}
