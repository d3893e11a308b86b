package com.calnetor.uniplugin_zhiyan.common.model;

import java.nio.ByteBuffer;

public class RectStruct {

    public RegionRuleStruct.ANTS_COM_PERCENT x ;

    public RegionRuleStruct.ANTS_COM_PERCENT y ;

    public RegionRuleStruct.ANTS_COM_PERCENT w ;

    public RegionRuleStruct.ANTS_COM_PERCENT h ;

    /**
     * The four values are read back to back in the order x, y, w, h. Their byte size comes from
     * RegionRuleStruct.ANTS_COM_PERCENT.
     */
    public RectStruct(ByteBuffer buffer) {
        x = new RegionRuleStruct.ANTS_COM_PERCENT(buffer);
        y = new RegionRuleStruct.ANTS_COM_PERCENT(buffer);
        w = new RegionRuleStruct.ANTS_COM_PERCENT(buffer);
        h = new RegionRuleStruct.ANTS_COM_PERCENT(buffer);
    }
}
