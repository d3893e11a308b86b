package com.calnetor.uniplugin_zhiyan.common.util;

/**
 * Reads the SDK's packet header, which is little-endian: for example the bytes 0x80 0x07 at an
 * offset give the short 1920.
 */
public class DataConvertUtil {

    /** The unsigned 16-bit value at offset. */
    public static int byteArray2Short(byte[] data, int offset) {
        return (data[offset] & 0xFF) | (data[offset + 1] & 0xFF) << 8;
    }

    /** The 32-bit value at offset. */
    public static int byteArray2Int(byte[] data, int offset) {
        return byteArray2Short(data, offset) | byteArray2Short(data, offset + 2) << 16;
    }

    /** The unsigned byte at offset. */
    public static int byteArray2Byte(byte[] data, int offset) {
        return data[offset] & 0xFF;
    }
}
