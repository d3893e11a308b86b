/*
 * Plain stand-in for the RTC SDK, a cloud service with native renderers that cannot run here. It
 * behaves toward one process as the service would, and has only what VideoReportLayout uses.
 * A connection: a local uid in a channel. The engine knows a joined connection by these two.
 */
package io.agora.rtc2;

public class RtcConnection {
    public String channelId;
    public int localUid;
}
