/*
 * Shared relay that passes stream and voice callbacks to the one VideoDirectLayout set on it, and
 * drops the data while none is set. getInstance creates the single instance lazily, with a null
 * check both outside and inside a lock on the class.
 */
package com.calnetor.uniplugin_zhiyan.common.model;

import com.calnetor.uniplugin_zhiyan.VideoDirectLayout;

/**
 * 功能描述：接收视频流以及音频流数据的回调
 **/
public class StreamData {
    private static final String TAG = "StreamData";

    private static StreamData mSystemController;
    private VideoDirectLayout videoDirectLayout = null;
    private Integer lock = 1;


    public void setVideoDirectLayout(VideoDirectLayout videoDirectLayout) {
       this.videoDirectLayout = videoDirectLayout;
    }

    public static StreamData getInstance() {

            if (mSystemController == null) {
                synchronized (StreamData.class) {
                    if (mSystemController == null) {
                        mSystemController = new StreamData();
                    }
                }
            }

        return mSystemController;
    }

    public void StreamDataCB(long userHandler, int channel, int nDataType, byte [] pbBuf, int nBufSize, Object pUserData) {
        // Copies the field to a local first, so a concurrent setVideoDirectLayout(null) after the
        // check cannot make the call hit null.
        VideoDirectLayout videoDirectLayout = this.videoDirectLayout;
        if(videoDirectLayout != null){
            videoDirectLayout.StreamDataCB(userHandler, channel, nDataType, pbBuf, nBufSize, pUserData);
        }

    }

    public void VoiceDataCB(long mPlayHandle, byte[] pData, int nLen, int nAuMethod, Object userPrivate)
    {
        // Uses the same local copy and null check as StreamDataCB; voice data is dropped while no
        // layout is set.
        VideoDirectLayout videoDirectLayout = this.videoDirectLayout;
        if(videoDirectLayout != null){
            videoDirectLayout.VoiceDataCB(mPlayHandle, pData, nLen, nAuMethod, userPrivate);
        }
    }



}
