/*
 * Reads a 20-byte node header of five ints in order: magic, version, id, data length and type. It
 * checks none of them.
 */
package com.calnetor.uniplugin_zhiyan.common.model;

import java.nio.ByteBuffer;

public class SmartNodeInfoStruct {
    public int  dwMagic;

    public int  dwVersion;

    public int  dwId;

    public int  dwDataLens;

    public int  dwType;

    public SmartNodeInfoStruct(ByteBuffer byteBuffer) {
        dwMagic = byteBuffer.getInt();
        dwVersion = byteBuffer.getInt();
        dwId = byteBuffer.getInt();
        dwDataLens = byteBuffer.getInt();
        dwType = byteBuffer.getInt();
    }
}
