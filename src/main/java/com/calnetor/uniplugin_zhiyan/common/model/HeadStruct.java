/*
 * Parses a frame header from a ByteBuffer in field order, using the buffer's current byte order.
 * It reads six 4-byte ints, then the nested smart header, then a timestamp with padding around it.
 */
package com.calnetor.uniplugin_zhiyan.common.model;

import java.nio.ByteBuffer;

public class HeadStruct {

    public int  uiStartId;                  //开始标志符

    public int  uiFrameType;                //帧类型:::1:关键帧 2:P帧
    public int  uiFrameNo;                  //帧号
    public int  uiFrameTime;                //帧时间
    public int  uiFrameTickCount;           //GetTickCount()
    public int  uiFrameLen;                 //帧长,包含帧头和帧尾长度

    public ANTS_SMART_HEADER  smart_header;           //smartocx头信息

    public int  uiTimeStamp;                //时间戳
    public HeadStruct(ByteBuffer buffer) {
        uiStartId = buffer.getInt();
        uiFrameType = buffer.getInt();
        uiFrameNo = buffer.getInt();
        uiFrameTime = buffer.getInt();
        uiFrameTickCount = buffer.getInt();
        uiFrameLen = buffer.getInt();
        smart_header = new ANTS_SMART_HEADER(buffer);
        // Skips 6 bytes after the 2 bytes read by the smart header; that header's recv2 and recv4
        // are never filled and stay 0.
        buffer.position(buffer.position()+6);
        // The short is sign-extended into the int, so a raw 0xFFFF gives -1.
        uiTimeStamp = buffer.getShort();
        // After this skip the position sits 36 bytes past its start: 24 for the ints, plus 2, 6, 2
        // and 2.
        buffer.position(buffer.position()+2);
    }

     public static class ANTS_SMART_HEADER{

        public short ivs_node_num;           /*帧中包含的ivs节点数量*/
        public short recv2;
        public int   recv4;

        public ANTS_SMART_HEADER(ByteBuffer buffer) {
            ivs_node_num = buffer.getShort();
        }
    }
}
