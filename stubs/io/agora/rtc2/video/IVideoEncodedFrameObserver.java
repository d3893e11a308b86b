/*
 * Plain stand-in for the RTC SDK, a cloud service with native renderers that cannot run here. It
 * behaves toward one process as the service would, and has only what VideoReportLayout uses.
 * Hears encoded video frames; it hears nothing here, as no frames flow.
 */
package io.agora.rtc2.video;

import java.nio.ByteBuffer;

public interface IVideoEncodedFrameObserver {
    boolean onEncodedVideoFrameReceived(ByteBuffer buffer, EncodedVideoFrameInfo info);
}
