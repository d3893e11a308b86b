/*
 * Checks that DataConvertUtil reads little-endian values at a byte offset.
 */
package com.calnetor.uniplugin_zhiyan.common.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DataConvertUtilTest {

    @Test
    public void readsLittleEndianAtAnOffset() {
        byte[] header = {0, (byte) 0x80, 0x07, (byte) 0xF0, (byte) 0x90, 0x5F, 0x01, (byte) 0xFF};
        // 0x80, 0x07 at offset 1 give 0x0780 = 1920. Shorts and bytes come back unsigned (0xFF07,
        // 255), while the int of four 0xFF bytes is -1.
        assertEquals(1920, DataConvertUtil.byteArray2Short(header, 1));
        assertEquals(0x015F90F0, DataConvertUtil.byteArray2Int(header, 3));
        assertEquals(0xFF07, DataConvertUtil.byteArray2Short(new byte[]{0x07, (byte) 0xFF}, 0));
        assertEquals(0xFF, DataConvertUtil.byteArray2Byte(header, 7));
        assertEquals(-1, DataConvertUtil.byteArray2Int(new byte[]{-1, -1, -1, -1}, 0));
    }
}
