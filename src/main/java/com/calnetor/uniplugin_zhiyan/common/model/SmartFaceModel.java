/*
 * Holds one face result as plain values: version, frame type, id, a rectangle, liveness, a mask
 * flag and two temperatures kept as strings. The fields are public and the accessors only get and
 * set them without checks or conversion, so direct writes and setters change the same state.
 * Nothing here reads from a buffer; a caller fills it.
 */
package com.calnetor.uniplugin_zhiyan.common.model;

public class SmartFaceModel {
    public int dwVersion ;

    public int ivsFrameType ;

    public int dwId ;

    public RectParam rectParam ;

    /**
     * temp and max_temp are strings, so any parsing or formatting of the readings is left to
     * callers.
     */
    public String temp ;

    public int liveness ;

    public int temp_valid ;

    public int emask ;

    public String max_temp ;

    public int getDwId() {
        return dwId;
    }

    public void setDwId(int dwId) {
        this.dwId = dwId;
    }

    public RectParam getRectParam() {
        return rectParam;
    }

    public void setRectParam(RectParam rectParam) {
        this.rectParam = rectParam;
    }

    public int getIvsFrameType() {
        return ivsFrameType;
    }

    public void setIvsFrameType(int ivsFrameType) {
        this.ivsFrameType = ivsFrameType;
    }

    public String getTemp() {
        return temp;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public int getLiveness() {
        return liveness;
    }

    public void setLiveness(int liveness) {
        this.liveness = liveness;
    }

    public int getTemp_valid() {
        return temp_valid;
    }

    public void setTemp_valid(int temp_valid) {
        this.temp_valid = temp_valid;
    }

    public int getEmask() {
        return emask;
    }

    public void setEmask(int emask) {
        this.emask = emask;
    }

    public String getMax_temp() {
        return max_temp;
    }

    public void setMax_temp(String max_temp) {
        this.max_temp = max_temp;
    }

    public int getDwVersion() {
        return dwVersion;
    }

    public void setDwVersion(int dwVersion) {
        this.dwVersion = dwVersion;
    }
}
