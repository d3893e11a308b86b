package com.calnetor.uniplugin_zhiyan.common.model;

/**
 * A rectangle as fractions of the picture, from 0 to 1: x and y are its left and top edges, w and
 * h its width and height.
 */
public class RectParam {

    public float x;

    public float y;

    public float w;

    public float h;

    public RectParam(float x, float y, float w, float h) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }
}
