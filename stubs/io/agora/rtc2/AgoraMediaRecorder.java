/*
 * Plain stand-in for the RTC SDK, a cloud service with native renderers that cannot run here. It
 * behaves toward one process as the service would, and has only what VideoReportLayout uses.
 * A recorder of one stream. Start and stop report the state to the observer; stop also reports the
 * info, with the file name from the configuration. No video flows, so no file is written.
 */
package io.agora.rtc2;

import android.os.SystemClock;

public class AgoraMediaRecorder {
    static final int STATE_RECORDING = 1;
    static final int STATE_STOPPED = 2;

    private final RtcEngine engine;
    private final RecorderStreamInfo stream;
    private IMediaRecorderCallback observer;
    private MediaRecorderConfiguration recording;
    private long startedAt;

    AgoraMediaRecorder(RtcEngine engine, RecorderStreamInfo stream) {
        this.engine = engine;
        this.stream = stream;
    }

    public int setMediaRecorderObserver(IMediaRecorderCallback callback) {
        observer = callback;
        return 0;
    }

    public int startRecording(MediaRecorderConfiguration config) {
        recording = config;
        startedAt = SystemClock.elapsedRealtime();
        IMediaRecorderCallback to = observer;
        engine.deliver(() -> to.onRecorderStateChanged(stream.channelId, stream.uid, STATE_RECORDING, 0));
        return 0;
    }

    public int stopRecording() {
        if (recording == null) {
            return RtcEngine.FAILED;
        }
        RecorderInfo info = new RecorderInfo();
        info.fileName = recording.storagePath;
        info.durationMs = (int) (SystemClock.elapsedRealtime() - startedAt);
        recording = null;
        IMediaRecorderCallback to = observer;
        engine.deliver(() -> to.onRecorderStateChanged(stream.channelId, stream.uid, STATE_STOPPED, 0));
        engine.deliver(() -> to.onRecorderInfoUpdated(stream.channelId, stream.uid, info));
        return 0;
    }

    public static class MediaRecorderConfiguration {
        public final String storagePath;
        public final int containerFormat;
        public final int streamType;
        public final int maxDurationMs;
        public final int recorderInfoUpdateInterval;

        public MediaRecorderConfiguration(String storagePath, int containerFormat, int streamType, int maxDurationMs, int recorderInfoUpdateInterval) {
            this.storagePath = storagePath;
            this.containerFormat = containerFormat;
            this.streamType = streamType;
            this.maxDurationMs = maxDurationMs;
            this.recorderInfoUpdateInterval = recorderInfoUpdateInterval;
        }
    }
}
