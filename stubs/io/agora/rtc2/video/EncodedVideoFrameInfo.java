/*
 * Plain stand-in for the RTC SDK, a cloud service with native renderers that cannot run here. It
 * behaves toward one process as the service would, and has only what VideoReportLayout uses.
 * What comes with an encoded video frame; none flows here.
 */
package io.agora.rtc2.video;

public class EncodedVideoFrameInfo {
    public int uid;
    public int width;
    public int height;
    public long decodeTimeMs;
}
