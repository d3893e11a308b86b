/*
 * Extends LineBean with an optional Bitmap. The three-argument constructor leaves bitmap null, and
 * the four-argument one stores the given bitmap.
 */
package com.calnetor.uniplugin_zhiyan.common.model;

import android.graphics.Bitmap;

import com.calnetor.uniplugin_zhiyan.common.util.CoordinateTransformationUtil;

public class TextBean extends LineBean{

    public Bitmap bitmap;

    public TextBean(CoordinateTransformationUtil.drawType type, float[] coordinate, int[] color) {
        super(type, coordinate, color);
    }

    public TextBean(CoordinateTransformationUtil.drawType type, float[] coordinate, int[] color, Bitmap bitmap) {
        super(type, coordinate, color);
        this.bitmap = bitmap;
    }
}
