/*
 * Carries a channel and a link mode, both set once in the constructor, and turns them into JSON
 * with Gson.
 */
package com.calnetor.uniplugin_zhiyan.common.model;

import com.google.gson.Gson;

public class I8hClientParam {

    private int Channel;//通道
    private int LinkMode;//连接方式

    public I8hClientParam(int channel, int linkMode) {
        Channel = channel;
        LinkMode = linkMode;
    }

    /**
     * Default Gson uses field names as keys, giving {"Channel":c,"LinkMode":m}.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
