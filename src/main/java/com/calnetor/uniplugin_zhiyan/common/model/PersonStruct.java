/*
 * Reads one person rectangle as four fractions x, y, w and h; each fraction is two shorts, so one
 * record takes 16 bytes.
 */
package com.calnetor.uniplugin_zhiyan.common.model;

import java.nio.ByteBuffer;

public class PersonStruct {

    /**
     * 单个人员结构：内存区域：PersonRect数组
     */

    /**
     * 横坐标
     */
    public ANTS_COM_PERCENT_U16 x;

    /**
     * 纵坐标
     */
    public ANTS_COM_PERCENT_U16 y;

    /**
     * 宽度
     */
    public ANTS_COM_PERCENT_U16 w;


    /**
     * 高度
     */
    public ANTS_COM_PERCENT_U16 h;

    public PersonStruct(ByteBuffer buffer) {
        x  = new ANTS_COM_PERCENT_U16(buffer);
        y  = new ANTS_COM_PERCENT_U16(buffer);
        w  = new ANTS_COM_PERCENT_U16(buffer);
        h  = new ANTS_COM_PERCENT_U16(buffer);
    }

    /**
     * Unlike RegionRuleStruct.ANTS_COM_PERCENT, which reads two ints, this reads two 2-byte
     * shorts. They are signed, so a raw 40000 reads as -25536.
     */
    public static class ANTS_COM_PERCENT_U16 {
        /**
         * 分子
         */
        public short numerator;
        /**
         * 分母
         */
        public short denominator;

        public ANTS_COM_PERCENT_U16(ByteBuffer buffer) {
            this.numerator = buffer.getShort();
            this.denominator = buffer.getShort();
        }
    }
}
