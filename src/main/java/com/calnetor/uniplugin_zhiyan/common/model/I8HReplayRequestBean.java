package com.calnetor.uniplugin_zhiyan.common.model;

/**
 * The arguments of one SDK control request: the handle it goes to, the channel (or command),
 * the JSON context string, and any request data of type T.
 */
public class I8HReplayRequestBean<T> {
    private long userHandler;
    private int channel;
    private String context;
    private T requestData;

    public long getUserHandler() {
        return userHandler;
    }

    public void setUserHandler(long userHandler) {
        this.userHandler = userHandler;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setRequestData(T requestData) {
        this.requestData = requestData;
    }
}
