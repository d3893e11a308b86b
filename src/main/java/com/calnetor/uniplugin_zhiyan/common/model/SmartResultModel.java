/*
 * Base result holder with frame type, entity id and a list of extra rectangles;
 * SmartResultCountModel extends it. The list is null until set, and the setter keeps the caller's
 * reference.
 */
package com.calnetor.uniplugin_zhiyan.common.model;

import java.util.List;

public class SmartResultModel {

    public int ivsFrameType;//帧类型 1关键帧 2P帧

    public int dwId;  //实体结构的id值

    public List<RectParam> extRectsArray ;


    public int getDwId() {
        return dwId;
    }

    public void setDwId(int dwId) {
        this.dwId = dwId;
    }

    public List<RectParam> getExtRectsArray() {
        return extRectsArray;
    }

    public void setExtRectsArray(List<RectParam> extRectsArray) {
        this.extRectsArray = extRectsArray;
    }

    public int getIvsFrameType() {
        return ivsFrameType;
    }

    public void setIvsFrameType(int ivsFrameType) {
        this.ivsFrameType = ivsFrameType;
    }

}
