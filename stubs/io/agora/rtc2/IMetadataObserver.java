/*
 * Plain stand-in for the RTC SDK, a cloud service with native renderers that cannot run here. It
 * behaves toward one process as the service would, and has only what VideoReportLayout uses.
 * Sends and hears the metadata of video frames; it hears nothing here, as no frames flow.
 */
package io.agora.rtc2;

public interface IMetadataObserver {
    int getMaxMetadataSize();

    byte[] onReadyToSendMetadata(long timeStampMs, int sourceType);

    void onMetadataReceived(byte[] buffer, int uid, long timeStampMs);
}
