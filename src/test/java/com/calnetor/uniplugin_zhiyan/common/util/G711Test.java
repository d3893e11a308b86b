/*
 * Tests G.711 mu-law and A-law conversion between 8-bit codes and 16-bit linear samples. It also
 * tests decode, which turns a slice of codes into little-endian PCM bytes, two per code.
 */
package com.calnetor.uniplugin_zhiyan.common.util;

import com.calnetor.uniplugin_zhiyan.common.other.IntegerConstantResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class G711Test {

    @Test
    public void decodesKnownCodes() {
        // Mu-law 0xFF is zero, while 0x00 and 0x80 are the extremes, -32124 and 32124.
        assertEquals(0, G711.ulaw2linear((byte) 0xFF));
        assertEquals(-32124, G711.ulaw2linear((byte) 0x00));
        assertEquals(32124, G711.ulaw2linear((byte) 0x80));
        assertEquals(8, G711.alaw2linear((byte) 0xD5));
        assertEquals(-8, G711.alaw2linear((byte) 0x55));
        assertEquals(-32256, G711.alaw2linear((byte) 0x2A));
        assertEquals(32256, G711.alaw2linear((byte) 0xAA));
    }

    @Test
    public void ulawRoundTripsEveryCodeAndClipsAtTheEnds() {
        for (int code = 0; code < 256; code++) {
            if (code != 0x7F) { // the negative zero, which encodes back as 0xFF
                assertEquals(code, G711.linear2ulaw(G711.ulaw2linear((byte) code)) & 0xFF);
            }
        }
        // Samples beyond the largest code clip to it: 32767 encodes as 0x80 and -32768 as 0x00.
        assertEquals(0xFF, G711.linear2ulaw(0) & 0xFF);
        assertEquals(0x80, G711.linear2ulaw(32767) & 0xFF);
        assertEquals(0x00, G711.linear2ulaw(-32768) & 0xFF);
    }

    @Test
    public void decodeGivesLittleEndianPcmInTheNamedCodec() {
        byte[] data = {9, (byte) 0x80, (byte) 0xD5};
        // One code from index 1: 0x80 decodes to 32124 = 0x7D7C, written low byte first.
        assertArrayEquals(new byte[]{(byte) 0x7C, (byte) 0x7D}, G711.decode(data, 1, 1, IntegerConstantResource.AntsG711U));
        assertArrayEquals(new byte[]{8, 0}, G711.decode(data, 2, 1, IntegerConstantResource.AntsG711A));
        // A codec id matching neither constant gives null.
        assertNull(G711.decode(data, 0, 3, 7));
    }
}
