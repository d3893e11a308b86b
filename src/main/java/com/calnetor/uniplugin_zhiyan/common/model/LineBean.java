/*
 * Describes one shape to draw: its kind, a coordinate array and an RGB colour array. The
 * constructor keeps the caller's array references, so later changes to those arrays show in the
 * bean.
 */
package com.calnetor.uniplugin_zhiyan.common.model;

import com.calnetor.uniplugin_zhiyan.common.util.CoordinateTransformationUtil;

/**
 * 功能描述：绘制的图形，坐标，颜色，类型
 **/
public class LineBean {

    public CoordinateTransformationUtil.drawType type;
    public float[] coordinate;//坐标（线条2个点，各加x，y）
    public int[] color;//线的颜色（rgb）

    public LineBean(CoordinateTransformationUtil.drawType type, float[] coordinate, int[] color) {
        this.type = type;
        this.coordinate = coordinate;
        this.color = color;
    }


}
