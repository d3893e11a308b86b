/*
 * Parses one region rule from a ByteBuffer in declaration order: detection type, time, minimum
 * area, a fixed arrow block, then the vertex count and the offset and length of the vertex data.
 * Every nested fraction is read as two ints, so one rule takes 192 bytes: 4 + 4, then 8 for the
 * area, 164 for the arrow and 12 for the last three ints.
 */
package com.calnetor.uniplugin_zhiyan.common.model;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class RegionRuleStruct {

    /**
     * 本规则的区域
     * 分为
     * ANTS_COM_FUNC_NONE 未定义
     * ANTS_COM_FUNC_ENTER_AREA 进入电子围栏
     * ANTS_COM_FUNC_INVADED_AREA 入侵检测
     * ANTS_COM_FUNC_LEAVE_AREA 离开防区
     * ANTS_COM_FUNC_LOITER 徘徊
     * ANTS_COM_FUNC_LINGER 滞留
     * ANTS_COM_FUNC_PARKING 停车
     * ANTS_COM_FUNC_LOSS_OBJECT 物品丢失*
     * ANTS_COM_FUNC_LEFTOVER 物品遗留
     */
    public int detect_type;

    /**
     *  进入电子围栏、滞留、停车,物品丢失*,物品遗留可设置的时间信息
     */
    public int time;

    /**
     * 防区目标最小面积阈值、百分比
     */
    public ANTS_COM_RELATIVE_AREA min_area;

    /**
     * 方向箭头的数据
     */
    public ANTS_COM_ARROW_STRUCT arrow;

    /**
     * 需要画出的点的数量；采用字节偏移的方式，获取其点的信息
     */
    public int vertex_cnt;

    /** 后续空间结构内存区地址偏移 */
    public int start_seek;

    /** 后续空间结构内存区长度，将所有的空间结构累计加和，即为data_len */
    public int data_len;

    /**
     * Stops right after data_len; the vertex records it points to are not read here and are left
     * to the caller.
     */
    public RegionRuleStruct(ByteBuffer buffer) {
        detect_type = buffer.getInt();
        time = buffer.getInt();
        min_area = new ANTS_COM_RELATIVE_AREA(buffer);
        arrow = new ANTS_COM_ARROW_STRUCT(buffer);
        vertex_cnt = buffer.getInt();
        start_seek = buffer.getInt();
        data_len = buffer.getInt();
    }

    /**
     * A point made of two fractions, so it takes 16 bytes.
     */
    public static class ANTS_COM_ABS_POINT{
        public ANTS_COM_PERCENT x;

        public ANTS_COM_PERCENT y;

        public ANTS_COM_ABS_POINT(ByteBuffer buffer){
            x = new ANTS_COM_PERCENT(buffer);
            y= new ANTS_COM_PERCENT(buffer);
        }

    }

    /**
     * Two ints read area first, then total_area, 8 bytes in all.
     */
    public static class ANTS_COM_RELATIVE_AREA {
        public int area;

        public int total_area;

        public ANTS_COM_RELATIVE_AREA(ByteBuffer buffer){
            area = buffer.getInt();
            total_area = buffer.getInt();
        }

    }


    /**
     * Reads two ints, 8 bytes; the fraction is kept as raw numerator and denominator, and no
     * division happens here.
     */
    public static class ANTS_COM_PERCENT {

        /**
         * 分子
         */
        public int numerator;

        /**
         * 分母
         */
        public int denominator;

        public ANTS_COM_PERCENT(ByteBuffer buffer) {
            numerator = buffer.getInt();
            denominator = buffer.getInt();
        }

    }

    public static class ANTS_COM_ARROW_STRUCT {
        public int mask ;

        public List<ANTS_COM_ABS_POINT> points;

        /**
         * Always reads the mask and exactly 10 points, whatever the mask holds. The points use
         * the point type nested here.
         */
        public ANTS_COM_ARROW_STRUCT(ByteBuffer buffer) {
            mask = buffer.getInt();

            points = new ArrayList<>();
            // Ten points of 16 bytes each, plus the 4-byte mask, make the arrow 164 bytes.
            for ( int i = 0 ; i< 10; i++){

                points.add(new ANTS_COM_ABS_POINT(buffer));
            }

        }

    }

}
