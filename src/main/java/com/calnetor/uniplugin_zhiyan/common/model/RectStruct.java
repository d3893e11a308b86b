package com.calnetor.uniplugin_zhiyan.common.model;

import java.nio.ByteBuffer;

public class RectStruct {

    public CountRuleStruct.ANTS_COM_PERCENT x ;

    public CountRuleStruct.ANTS_COM_PERCENT y ;

    public CountRuleStruct.ANTS_COM_PERCENT w ;

    public CountRuleStruct.ANTS_COM_PERCENT h ;

    /**
     * The four values are read back to back in the order x, y, w, h. Their byte size comes from
     * CountRuleStruct.ANTS_COM_PERCENT.
     */
    public RectStruct(ByteBuffer buffer) {
        x = new CountRuleStruct.ANTS_COM_PERCENT(buffer);
        y = new CountRuleStruct.ANTS_COM_PERCENT(buffer);
        w = new CountRuleStruct.ANTS_COM_PERCENT(buffer);
        h = new CountRuleStruct.ANTS_COM_PERCENT(buffer);
    }
}
