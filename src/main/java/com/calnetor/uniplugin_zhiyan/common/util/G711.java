package com.calnetor.uniplugin_zhiyan.common.util;

import com.calnetor.uniplugin_zhiyan.common.other.IntegerConstantResource;

/**
 * G.711 A-law and µ-law (ITU-T G.711) to and from 16-bit PCM, shared by AudioPlayUtil,
 * AudioPlayUtil2 and AudioRecordUtil2.
 */
public class G711 {
    private static final int BIAS = 0x84;
    private static final int CLIP = 8159;

    /** One A-law byte to PCM: 0xD5 gives 8, 0x2A gives -32256. */
    public static int alaw2linear(byte a) {
        int v = (a ^ 0x55) & 0xFF;
        int t = (v & 0x0F) << 4;
        int seg = (v & 0x70) >> 4;
        if (seg == 0) {
            t += 8;
        } else {
            t = (t + 0x108) << (seg - 1);
        }
        return (v & 0x80) != 0 ? t : -t;
    }

    /** One µ-law byte to PCM: 0xFF gives 0, 0x00 gives -32124. */
    public static int ulaw2linear(byte u) {
        int v = ~u & 0xFF;
        int t = (((v & 0x0F) << 3) + BIAS) << ((v & 0x70) >> 4);
        return (v & 0x80) != 0 ? BIAS - t : t - BIAS;
    }

    /** One PCM sample to µ-law: 0 gives 0xFF, 32767 gives 0x80. */
    public static byte linear2ulaw(int pcm) {
        pcm >>= 2;
        int mask = 0xFF;
        if (pcm < 0) {
            pcm = -pcm;
            mask = 0x7F;
        }
        // The top of the range (8159 + 33 = 8192) is held at 0x1FFF, the last code of segment 7.
        pcm = Math.min(Math.min(pcm, CLIP) + (BIAS >> 2), 0x1FFF);
        int seg = Math.max(0, 31 - Integer.numberOfLeadingZeros(pcm >> 5));
        return (byte) (((seg << 4) | ((pcm >> (seg + 1)) & 0x0F)) ^ mask);
    }

    /**
     * Decodes length bytes from offset, in the codec named by IntegerConstantResource.AntsG711A or
     * AntsG711U, to 16-bit little-endian PCM, two bytes a sample as AudioTrack takes them. Null
     * for any other codec.
     */
    public static byte[] decode(byte[] data, int offset, int length, int codec) {
        if (codec != IntegerConstantResource.AntsG711A && codec != IntegerConstantResource.AntsG711U) {
            return null;
        }
        byte[] pcm = new byte[Math.max(0, length) * 2];
        for (int i = 0; i < pcm.length / 2; i++) {
            byte b = data[offset + i];
            int sample = codec == IntegerConstantResource.AntsG711A ? alaw2linear(b) : ulaw2linear(b);
            pcm[2 * i] = (byte) sample;
            pcm[2 * i + 1] = (byte) (sample >> 8);
        }
        return pcm;
    }

    /** Encodes count samples as µ-law. */
    public static byte[] encodeUlaw(short[] pcm, int count) {
        byte[] out = new byte[count];
        for (int i = 0; i < count; i++) {
            out[i] = linear2ulaw(pcm[i]);
        }
        return out;
    }
}
