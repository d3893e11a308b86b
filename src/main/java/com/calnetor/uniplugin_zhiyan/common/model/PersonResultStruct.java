/*
 * Reads a 12-byte header of three ints: the person count, then the offset and total length of the
 * person records that follow. It does not read those records.
 */
package com.calnetor.uniplugin_zhiyan.common.model;

import java.nio.ByteBuffer;

public class PersonResultStruct {

    /**
     * 本次规则包含的人员人数;
     */
    public int  result_cnt ;

    /**
     *  后续人员结构内存区地址偏移;
     */
    public int  start_seek ;

    /**
     * 后续人员结构内存区域总长度;
     */
    public int  data_len ;

    public PersonResultStruct(ByteBuffer buffer) {
        result_cnt = buffer.getInt();
        start_seek = buffer.getInt();
        data_len = buffer.getInt();
    }
}
