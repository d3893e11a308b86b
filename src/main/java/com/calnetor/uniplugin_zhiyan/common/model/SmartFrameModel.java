/*
 * Holds one frame's drawing data: frame type, entity id, two point lists and a detect-type count.
 * The lists start null, and the setters store the caller's references without copying, so later
 * edits to a passed list show here. Unlike SmartResultModel it extends nothing, and it holds
 * points rather than rectangles.
 */
package com.calnetor.uniplugin_zhiyan.common.model;

import java.util.List;

public class SmartFrameModel {

    public int ivsFrameType;//帧类型 1关键帧 2P帧

    public int dwId;//实体结构的id值

    /**
     * 进出主结构：点坐标列表
     */
    public List<PointParam> arrowPointsArr ;
    /**
     * 进出拓展结构：点坐标列表
     */
    public List<PointParam> extPointsArr ;
    /**
     * 区域规则是否有顶点下推，如果有顶点下推，结构中存在动态区域顶点信息
     *	非0表示有顶点
     */
    public int counter_DetectType ;

    public int getIvsFrameType() {
        return ivsFrameType;
    }

    public void setIvsFrameType(int ivsFrameType) {
        this.ivsFrameType = ivsFrameType;
    }

    public int getDwId() {
        return dwId;
    }

    public void setDwId(int dwId) {
        this.dwId = dwId;
    }

    public List<PointParam> getArrowPointsArr() {
        return arrowPointsArr;
    }

    public void setArrowPointsArr(List<PointParam> arrowPointsArr) {
        this.arrowPointsArr = arrowPointsArr;
    }

    public List<PointParam> getExtPointsArr() {
        return extPointsArr;
    }

    public void setExtPointsArr(List<PointParam> extPointsArr) {
        this.extPointsArr = extPointsArr;
    }

    public int getCounter_DetectType() {
        return counter_DetectType;
    }

    public void setCounter_DetectType(int counter_DetectType) {
        this.counter_DetectType = counter_DetectType;
    }

}
