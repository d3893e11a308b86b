/*
 * Plain stand-in for the RTC SDK, a cloud service with native renderers that cannot run here. It
 * behaves toward one process as the service would, and has only what VideoReportLayout uses.
 * A video frame; none flows here, as the stand-in has no video.
 */
package io.agora.base;

public class VideoFrame {
    private final long timestampNs;

    public VideoFrame(long timestampNs) {
        this.timestampNs = timestampNs;
    }

    public long getTimestampNs() {
        return timestampNs;
    }
}
