package com.calnetor.uniplugin_zhiyan.common.model;

/**
 * A point as fractions of the picture, from 0 (left, top) to 1 (right, bottom).
 */
public class PointParam {

    public float x;

    public float y;

    public PointParam(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
