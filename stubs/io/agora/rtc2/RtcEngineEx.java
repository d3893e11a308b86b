/*
 * Plain stand-in for the RTC SDK, a cloud service with native renderers that cannot run here. It
 * behaves toward one process as the service would, and has only what VideoReportLayout uses.
 * The engine's calls on a connection of its own, beside its one channel (see RtcEngine).
 */
package io.agora.rtc2;

import io.agora.rtc2.video.VideoCanvas;

public class RtcEngineEx extends RtcEngine {
    RtcEngineEx(RtcEngineConfig config) {
        super(config);
    }

    public int joinChannelEx(String token, RtcConnection connection, ChannelMediaOptions options, IRtcEngineEventHandler eventHandler) {
        if (find(connection) != null) {
            return FAILED;
        }
        join(connection.channelId, connection.localUid, eventHandler);
        return 0;
    }

    public int leaveChannelEx(RtcConnection connection) {
        Joined joined = find(connection);
        if (joined == null) {
            return FAILED;
        }
        leave(joined);
        return 0;
    }

    public int createDataStreamEx(DataStreamConfig config, RtcConnection connection) {
        Joined joined = find(connection);
        if (joined == null) {
            return FAILED;
        }
        streams.put(++lastStreamId, joined);
        return lastStreamId;
    }

    /** Delivers the data to the other connections in the channel of the stream's connection. */
    public int sendStreamMessageEx(int streamId, byte[] data, RtcConnection connection) {
        Joined sender = streams.get(streamId);
        if (sender == null) {
            return FAILED;
        }
        for (Joined other : channels.get(sender.channelId)) {
            if (other != sender) {
                deliver(() -> other.handler.onStreamMessage(sender.uid, streamId, data));
            }
        }
        return 0;
    }

    public int takeSnapshotEx(RtcConnection connection, int uid, String filePath) {
        Joined joined = find(connection);
        if (joined == null) {
            return FAILED;
        }
        return snapshot(joined.handler, uid, filePath);
    }

    public int muteLocalAudioStreamEx(boolean muted, RtcConnection connection) {
        return 0;
    }

    public int setupRemoteVideoEx(VideoCanvas canvas, RtcConnection connection) {
        return 0;
    }
}
