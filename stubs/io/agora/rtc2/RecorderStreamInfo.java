/*
 * Plain stand-in for the RTC SDK, a cloud service with native renderers that cannot run here. It
 * behaves toward one process as the service would, and has only what VideoReportLayout uses.
 * The stream a recorder records: a uid in a channel.
 */
package io.agora.rtc2;

public class RecorderStreamInfo {
    public String channelId;
    public int uid;
}
