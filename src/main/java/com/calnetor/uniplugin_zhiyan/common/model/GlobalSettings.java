package com.calnetor.uniplugin_zhiyan.common.model;

import io.agora.rtc2.video.VideoEncoderConfiguration;

/**
 * The RTC engine's settings, each with its default: the area code (0, no area named), the video
 * encoding dimensions (640x360) and the frame rate as the name of a FRAME_RATE constant.
 */
public class GlobalSettings {

    //区域码
    private int areaCode = 0;
    //视频编码分辨率
    private VideoEncoderConfiguration.VideoDimensions videoEncodingDimension = new VideoEncoderConfiguration.VideoDimensions(640, 360);
    //视频编码帧率
    private String videoEncodingFrameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15.name();

    public int getAreaCode() {
        return areaCode;
    }

    public VideoEncoderConfiguration.VideoDimensions getVideoEncodingDimensionObject() {
        return videoEncodingDimension;
    }

    public String getVideoEncodingFrameRate() {
        return videoEncodingFrameRate;
    }
}
