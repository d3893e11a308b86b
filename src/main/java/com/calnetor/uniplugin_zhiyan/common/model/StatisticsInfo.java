/*
 * Each setter stores the caller's object itself rather than a copy, so later changes the caller
 * makes to it show through here, and passing null empties that slot.
 */
package com.calnetor.uniplugin_zhiyan.common.model;

import io.agora.rtc2.IRtcEngineEventHandler;

/**
 * Keeps the latest of each of the four kinds of call stats that it is given.
 */
public class StatisticsInfo {

    /**
     * All four start as null until their setter is first called.
     */
    private IRtcEngineEventHandler.LocalAudioStats localAudioStats;
    private IRtcEngineEventHandler.LocalVideoStats localVideoStats;
    private IRtcEngineEventHandler.RemoteAudioStats remoteAudioStats;
    private IRtcEngineEventHandler.RemoteVideoStats remoteVideoStats;

    public void setLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats stats) {
        localAudioStats = stats;
    }

    public void setLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        localVideoStats = stats;
    }

    public void setRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        remoteAudioStats = stats;
    }

    public void setRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        remoteVideoStats = stats;
    }
}
