/*
 * Plain stand-in for the RTC SDK, a cloud service with native renderers that cannot run here. It
 * behaves toward one process as the service would, and has only what VideoReportLayout uses.
 * RtcEngine.create gives the one engine of the process and destroy ends it. The engine keeps, for
 * each channel name, the connections joined in this process; a join or leave is told to the
 * connection's own handler and, as onUserJoined or onUserOffline, to the others in that channel.
 * Events come after the call returns, on the main thread, and none comes once the engine is gone.
 * Refused calls give FAILED. With no video, renderers show nothing and no frames or metadata flow.
 */
package io.agora.rtc2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc2.video.IVideoEncodedFrameObserver;
import io.agora.rtc2.video.IVideoFrameObserver;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RtcEngine {
    static final int FAILED = -1;
    private static RtcEngine engine;

    private final Handler events = new Handler(Looper.getMainLooper());
    private final IRtcEngineEventHandler handler;
    final Map<String, List<Joined>> channels = new HashMap<>();
    final Map<Integer, Joined> streams = new HashMap<>();
    int lastStreamId = 0;
    private Joined engineChannel;

    /** A connection joined in this process. */
    static class Joined {
        final String channelId;
        final int uid;
        final IRtcEngineEventHandler handler;
        final long since = SystemClock.elapsedRealtime();

        Joined(String channelId, int uid, IRtcEngineEventHandler handler) {
            this.channelId = channelId;
            this.uid = uid;
            this.handler = handler;
        }

        int elapsed() {
            return (int) (SystemClock.elapsedRealtime() - since);
        }
    }

    RtcEngine(RtcEngineConfig config) {
        handler = config.mEventHandler;
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) {
        if (engine == null) {
            engine = new RtcEngineEx(config);
        }
        return engine;
    }

    public static synchronized void destroy() {
        engine = null;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /** Runs the event on the main thread after the current call, while this engine lives. */
    void deliver(Runnable event) {
        events.post(() -> {
            if (engine == this) {
                event.run();
            }
        });
    }

    Joined find(RtcConnection connection) {
        for (Joined joined : channels.getOrDefault(connection.channelId, new ArrayList<>())) {
            if (joined.uid == connection.localUid) {
                return joined;
            }
        }
        return null;
    }

    Joined join(String channelId, int uid, IRtcEngineEventHandler to) {
        Joined me = new Joined(channelId, uid, to);
        List<Joined> there = channels.computeIfAbsent(channelId, name -> new ArrayList<>());
        deliver(() -> to.onJoinChannelSuccess(channelId, uid, me.elapsed()));
        for (Joined other : there) {
            deliver(() -> other.handler.onUserJoined(uid, other.elapsed()));
        }
        there.add(me);
        return me;
    }

    void leave(Joined me) {
        List<Joined> there = channels.get(me.channelId);
        there.remove(me);
        streams.values().removeIf(me::equals);
        if (me == engineChannel) {
            engineChannel = null;
        }
        deliver(() -> me.handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        for (Joined other : there) {
            deliver(() -> other.handler.onUserOffline(me.uid, 0));
        }
    }

    /** No video flows, so the report carries FAILED and no file is written. */
    int snapshot(IRtcEngineEventHandler to, int uid, String filePath) {
        deliver(() -> to.onSnapshotTaken(uid, filePath, 0, 0, FAILED));
        return 0;
    }

    public int joinChannel(String token, String channelName, int uid, ChannelMediaOptions options) {
        if (engineChannel != null) {
            return FAILED;
        }
        engineChannel = join(channelName, uid, handler);
        return 0;
    }

    public int leaveChannel() {
        if (engineChannel == null) {
            return FAILED;
        }
        leave(engineChannel);
        return 0;
    }

    public int takeSnapshot(int uid, String filePath) {
        return snapshot(handler, uid, filePath);
    }

    public AgoraMediaRecorder createMediaRecorder(RecorderStreamInfo info) {
        return new AgoraMediaRecorder(this, info);
    }

    public int destroyMediaRecorder(AgoraMediaRecorder recorder) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int disableAudio() {
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int registerMediaMetadataObserver(IMetadataObserver observer, int type) {
        return 0;
    }

    public int unregisterMediaMetadataObserver(IMetadataObserver observer, int type) {
        return 0;
    }

    public int registerVideoFrameObserver(IVideoFrameObserver observer) {
        return 0;
    }

    public int registerVideoEncodedFrameObserver(IVideoEncodedFrameObserver observer) {
        return 0;
    }
}
