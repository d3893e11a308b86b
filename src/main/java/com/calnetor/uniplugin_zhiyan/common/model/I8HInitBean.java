/*
 * Holds six start-up settings; init fills them with fixed values except the key path, which the
 * caller passes in. Before init, the ints read 0 and KeyPath is null.
 */
package com.calnetor.uniplugin_zhiyan.common.model;

public class I8HInitBean {

    private int Async;//异步解码 为1
    private String KeyPath;//文件存储路径
    private int UnicastSTX;//单播 STX
    private int UnicastETX;//单播 ETX
    private int EnableHeartBeat;//心跳关闭 0
    private int CaptureJPEGIntervalTime;//抓拍间隔为 3S

    public int getAsync() {
        return Async;
    }

    public void setAsync(int async) {
        Async = async;
    }

    public String getKeyPath() {
        return KeyPath;
    }

    public void setKeyPath(String keyPath) {
        KeyPath = keyPath;
    }

    public int getUnicastSTX() {
        return UnicastSTX;
    }

    public void setUnicastSTX(int unicastSTX) {
        UnicastSTX = unicastSTX;
    }

    public int getUnicastETX() {
        return UnicastETX;
    }

    public void setUnicastETX(int unicastETX) {
        UnicastETX = unicastETX;
    }

    public int getEnableHeartBeat() {
        return EnableHeartBeat;
    }

    public void setEnableHeartBeat(int enableHeartBeat) {
        EnableHeartBeat = enableHeartBeat;
    }

    public int getCaptureJPEGIntervalTime() {
        return CaptureJPEGIntervalTime;
    }

    public void setCaptureJPEGIntervalTime(int captureJPEGIntervalTime) {
        CaptureJPEGIntervalTime = captureJPEGIntervalTime;
    }

    /**
     * Overwrites every field, so values from earlier setter calls are lost. For example, init(p)
     * yields Async 1, KeyPath p, STX and ETX 0, heartbeat 0 and a capture interval of 3.
     */
    public void init(String pathStr){
        setAsync(1);
        setKeyPath(pathStr);
        setUnicastETX(0);
        setUnicastSTX(0);
        setEnableHeartBeat(0);
        setCaptureJPEGIntervalTime(3);
    }


}
