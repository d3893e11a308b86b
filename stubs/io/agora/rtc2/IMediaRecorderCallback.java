/*
 * Plain stand-in for the RTC SDK, a cloud service with native renderers that cannot run here. It
 * behaves toward one process as the service would, and has only what VideoReportLayout uses.
 * Hears a recorder's state changes and its info.
 */
package io.agora.rtc2;

public interface IMediaRecorderCallback {
    void onRecorderStateChanged(String channelId, int uid, int state, int reason);

    void onRecorderInfoUpdated(String channelId, int uid, RecorderInfo info);
}
