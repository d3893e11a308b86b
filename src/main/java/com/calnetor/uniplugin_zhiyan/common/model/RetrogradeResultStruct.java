/*
 * Reads a 16-byte result header of four ints: the rule id, the target count, and the offset and
 * length of the target records that follow. Those records are left unread.
 */
package com.calnetor.uniplugin_zhiyan.common.model;

import java.nio.ByteBuffer;

public class RetrogradeResultStruct {

    /**
     * 规则ID
     */
    public int wire_id ;

    /**
     * 本次目标结构的目标个数
     */
    public int obj_cnt ;

    /**
     * 后续目标结构内存区地址偏移
     */
    public int start_seek ;

    /**
     * 后续目标结构内存区总长度
     */
    public int data_len ;

    public RetrogradeResultStruct(ByteBuffer buffer) {
        wire_id = buffer.getInt();
        obj_cnt = buffer.getInt();
        start_seek = buffer.getInt();
        data_len = buffer.getInt();
    }
}
