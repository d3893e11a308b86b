/*
 * Plain stand-in for the RTC SDK, a cloud service with native renderers that cannot run here. It
 * behaves toward one process as the service would, and has only what VideoReportLayout uses.
 * The options of a join: the role, what it subscribes to and what it publishes.
 */
package io.agora.rtc2;

public class ChannelMediaOptions {
    public int clientRoleType;
    public boolean autoSubscribeAudio;
    public boolean autoSubscribeVideo;
    public boolean publishMicrophoneTrack;
    public boolean publishCameraTrack;
}
