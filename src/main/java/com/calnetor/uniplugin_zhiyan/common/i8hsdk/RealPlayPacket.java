package com.calnetor.uniplugin_zhiyan.common.i8hsdk;

/**
 * One packet of the SDK's stream: a copy of its bytes and its size, so the SDK may reuse its
 * buffer once the callback returns.
 */
public class RealPlayPacket {
    private byte[] body;
    private int bodySize;

    /**
     * Copies the first size bytes of data.
     */
    public void setBody(byte[] data, int size) {
        body = java.util.Arrays.copyOf(data, size);
        bodySize = size;
    }

    public byte[] getBody() {
        return body;
    }

    public int getBodySize() {
        return bodySize;
    }
}
