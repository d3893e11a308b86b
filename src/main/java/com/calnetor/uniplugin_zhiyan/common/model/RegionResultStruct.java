package com.calnetor.uniplugin_zhiyan.common.model;

import java.nio.ByteBuffer;

public class RegionResultStruct {

    /**
     * 区域唯一ID，区域管理定义生成
     */
    public int  region_id ;

    /**
     * 区域的功能,分为
     * ANTS_COM_FUNC_NONE 未定义,
     * ANTS_COM_FUNC_ENTER_AREA 进入电子围栏,
     * ANTS_COM_FUNC_INVADED_AREA 入侵检测
     * ANTS_COM_FUNC_LEAVE_AREA 离开防区
     * ANTS_COM_FUNC_LOITER 徘徊
     * ANTS_COM_FUNC_LINGER 滞留
     * ANTS_COM_FUNC_PARKING 停车
     * ANTS_COM_FUNC_LOSS_OBJECT 物品丢失*
     * ANTS_COM_FUNC_LEFTOVER 物品遗留
     * */
    public int  detect_type ;

    /**
     * 本次目标结构的目标个数
     */
    public int  obj_cnt ;

    /** 后续目标结构内存区地址偏移，以该结构体开始为基址，偏移start_seek个字节，则开始读取人员结构 */
    public int  start_seek ;

    /** 后续目标结构内存区总长度，将所有的人员结构累计加和，即为data_len */
    public int  data_len ;

    /**
     * Consumes 20 bytes (five ints). The target records are not read, so the caller has to seek
     * from this struct's start by start_seek.
     */
    public RegionResultStruct(ByteBuffer buffer) {
        region_id = buffer.getInt();
        detect_type = buffer.getInt();
        obj_cnt = buffer.getInt();
        start_seek = buffer.getInt();
        data_len = buffer.getInt();
    }
}
