/*
 * Embeds a real-time video channel in a uni-app page as a SurfaceView component. It exposes
 * JS-callable methods that create the engine, join a channel to watch a remote user, open an audio
 * intercom, take snapshots, record, and observe stream data, metadata and frames. Each method
 * reports back through one kept-alive UniJSCallback as a JSON string whose "type" field names the
 * event, often with the engine return code under "ret". The engine event handler updates shared
 * state (joined, myUid, remoteUid, streamId) that later calls check, so the needed order is
 * createRtcEngine, joinChannel, wait for onJoinChannelSuccess, then the in-channel actions.
 * playType, fixed at join time, chooses between the plain channel API and the connection-based Ex
 * API for later calls.
 */
package com.calnetor.uniplugin_zhiyan;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.calnetor.uniplugin_zhiyan.common.model.GlobalSettings;
import com.calnetor.uniplugin_zhiyan.common.model.StatisticsInfo;
import com.calnetor.uniplugin_zhiyan.common.util.DigitalTrans;

import io.agora.base.VideoFrame;
import io.agora.rtc2.AgoraMediaRecorder;
import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.Constants;
import io.agora.rtc2.DataStreamConfig;
import io.agora.rtc2.IMediaRecorderCallback;
import io.agora.rtc2.IMetadataObserver;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RecorderInfo;
import io.agora.rtc2.RecorderStreamInfo;
import io.agora.rtc2.RtcConnection;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.RtcEngineEx;
import io.agora.rtc2.video.EncodedVideoFrameInfo;
import io.agora.rtc2.video.IVideoEncodedFrameObserver;
import io.agora.rtc2.video.IVideoFrameObserver;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;
import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoReportLayout extends UniComponent<SurfaceView> {
    private final static String TAG = "xwj";
    /**
     * Null until createRtcEngine succeeds and again after destroyRtcEngine; most methods check it
     * and answer "engineUncreated" while it is null.
     */
    private RtcEngineEx engine;
    private GlobalSettings globalSettings;
    /**
     * Set true only by onJoinChannelSuccess, not by joinChannel itself, so in-channel methods
     * answer "channelUnjoined" until the engine confirms the join; cleared by leaveChannel,
     * destroyRtcEngine and when the watched or own user goes offline.
     */
    private boolean joined = false;
    /**
     * Reset to -1 by onLeaveChannel and onUserOffline.
     */
    private int myUid;
    private String myChannelId;
    /**
     * Holds only the stats that pass the reportUid filters in the set*Stats methods below.
     */
    private final StatisticsInfo statisticsInfo = new StatisticsInfo();

    /**
     * Connection for the watched channel, filled in by joinChannel and reused for leaving, the
     * data stream, messages, snapshots and remote view binding.
     */
    RtcConnection rtcConnection = new RtcConnection();
    /**
     * Stays -1 until setReportUid is called, so the uid filters in the stats setters reject stats
     * for real users until then.
     */
    private int reportUid = -1;

    /**
     * Set when the host view is created; createRtcEngine hands it to the engine config, and
     * onUserJoined stops early while it is null.
     */
    private Context context = null;
    /**
     * Data stream id from createDataStreamEx in onUserJoined; -1 until a remote user has joined
     * and replaced on each later join.
     */
    private int streamId = -1;
    private int intercomUid = -1;
    private String intercomChannelId = "";
    /**
     * Last user reported by onUserJoined; target of remote video binding, snapshots and recording.
     */
    private int remoteUid;

    //    playType 为 0 表示加入 channel，
//    1 表示通过连接（Ex 接口）加入
    private int playType = 0;

    /**
     * Kept alive across calls, so every event goes to the same JS function; while it is null all
     * events are dropped without error.
     */
    public UniJSCallback uniJSCallback = null;

    public VideoReportLayout(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        Log.e(TAG,"VideoReportLayout.init");
    }

    @Override
    protected SurfaceView initComponentHostView(Context context) {
        this.context = context;
        Log.e(TAG,"VideoReportLayout.override");
        // The engine's renderer view becomes the host view that onUserJoined binds the remote
        // video to.
        return RtcEngine.CreateRendererView(context.getApplicationContext());
    }

    @UniJSMethod
    public void setUniCallback(UniJSCallback fun) {
        uniJSCallback = fun;
    }

    //    通话状态信息区
    public void setReportUid(int uid) {
        reportUid = uid;
    }

    public int getReportUid() {
        return reportUid;
    }

    /**
     * Unlike the other three setters, local audio stats are stored without the reportUid check.
     */
    public void setLocalAudioStats(IRtcEngineEventHandler.LocalAudioStats stats) {
       statisticsInfo.setLocalAudioStats(stats);
    }

    public void setLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        // Only stats whose uid equals the one chosen with setReportUid are kept.
        if (stats.uid != reportUid) {
            return;
        }

        statisticsInfo.setLocalVideoStats(stats);
    }

    public void setRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        if (stats.uid != reportUid) {
            return;
        }

        statisticsInfo.setRemoteAudioStats(stats);
    }

    public void setRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        if (stats.uid != reportUid) {
            return;
        }

        statisticsInfo.setRemoteVideoStats(stats);
    }

    @UniJSMethod
    public void createRtcEngine(String appId) {
//        如果引擎已经创建，则不在创建
        if (engine != null) {
            // A second call does not rebuild the engine; it only reports "engineCreated" and keeps
            // the earlier appId and settings.
            setCallbackData("engineCreated");
            return;
        }
//        创建引擎
        try {
            RtcEngineConfig config = new RtcEngineConfig();
            // context is null until initComponentHostView has run, so the view must exist before
            // the engine is created.
            config.mContext = context;
            config.mAppId = appId;

            Log.e(TAG, appId);
            config.mChannelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING;
            // The shared handler drives the join, offline and stats state that the rest of the
            // component reads.
            config.mEventHandler = iRtcEngineEventHandler;
            config.mAudioScenario = Constants.AudioScenario.getValue(Constants.AudioScenario.DEFAULT);
            // getGlobalSettings creates default settings on first use, and the area code and
            // encoder values below come from them.
            config.mAreaCode = getGlobalSettings().getAreaCode();
//            日志文件路径配置
            RtcEngineConfig.LogConfig logConfig = new RtcEngineConfig.LogConfig();
            logConfig.filePath = getLogFilePath();
            config.mLogConfig = logConfig;
            // Cast to RtcEngineEx so the connection-based Ex methods used for playType 1, the
            // intercom and the data stream are available.
            engine = (RtcEngineEx) RtcEngineEx.create(config);

            engine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);

            engine.setParameters("{\"che.audio.custom_payload_type\": 0}");

            // The ret sent here is the result of setVideoEncoderConfiguration, not of engine
            // creation; any exception while creating is caught below and reported as -1.
            setCallbackData("createRtcEngine",
                    engine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                            getGlobalSettings().getVideoEncodingDimensionObject(),
                            VideoEncoderConfiguration.FRAME_RATE.valueOf(getGlobalSettings().getVideoEncodingFrameRate()),
                            0,
                            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE
                    ))
            );
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, String.valueOf(e.getMessage()));
            setCallbackData("createRtcEngine", -1);
        }
    }

    @UniJSMethod
    public void updateViewFrame(int w, int h) {
        // Reuses the host view's existing layout params, so this needs a view that already has
        // them; w and h are applied as pixel sizes.
        ViewGroup.LayoutParams lp = getHostView().getLayoutParams();
        lp.width = w;
        lp.height = h;
        getHostView().setLayoutParams(lp);
    }

    @UniJSMethod
    public void joinChannel(String channelName, String token, int uid, int playtype) {
//        如果已经加入到频道，则不再加入
        if (joined) {
            // joined only turns true in onJoinChannelSuccess, so this guard reflects a join the
            // engine has confirmed.
            setCallbackData("channelJoined");
            return;
        }

//        如果引擎未创建
        if (engine == null) {
            setCallbackData("engineUncreated");
            return;
        }

//        启动影音
        engine.enableVideo();
        // Audio stays off at engine level after this; enableAudio turns it back on.
        engine.disableAudio();
        engine.startPreview();

//        设置频道模式
        engine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        engine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        engine.setEnableSpeakerphone(true);

//        加入到频道
        ChannelMediaOptions option = new ChannelMediaOptions();
        option.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER;
        // Both subscribe flags are on while both publish flags are off, so in this channel the
        // client receives remote media without sending any.
        option.autoSubscribeAudio = true;
        option.autoSubscribeVideo = true;
        option.publishMicrophoneTrack = false;
        option.publishCameraTrack = false;

        // rtcConnection is filled in for both play types because leaveChannel, createDataStreamEx
        // in onUserJoined and sendStreamMessage use it either way.
        rtcConnection.localUid = uid;
        rtcConnection.channelId = channelName;

        myUid = uid;
        myChannelId = channelName;
        // Stored before the join result is known; later methods branch on it until the next
        // joinChannel.
        playType = playtype;

        int joinState;
        // Example: playtype 1 joins through joinChannelEx with the shared handler attached to this
        // connection; 0 or any other value uses joinChannel.
        if (playtype == 1) {
            joinState = engine.joinChannelEx(token, rtcConnection, option, iRtcEngineEventHandler);
        } else {
            joinState = engine.joinChannel(token, channelName, uid, option);
        }
        // joinState is only the immediate call result; the join itself is confirmed later by
        // onJoinChannelSuccess.
        setCallbackData("joinChannel", joinState);
    }

    @UniJSMethod
    public void leaveChannel() {
//        如果引擎未创建
        if (engine == null) {
            setCallbackData("engineUncreated");
            return;
        }

        // Leaves through rtcConnection in both play types and clears joined at once instead of
        // waiting for onLeaveChannel.
        final int err = engine.leaveChannelEx(rtcConnection);
        joined = false;
        setCallbackData("leaveChannel", err);
    }

    @UniJSMethod
    public void destroyRtcEngine() {
//        如果引擎未创建
        if (engine == null) {
            setCallbackData("engineUncreated");
            return;
        }

//        销毁引擎
        RtcEngine.destroy();
        engine = null;
        // The channel goes with the engine, and no onLeaveChannel comes after it.
        joined = false;
        setCallbackData("destroyRtcEngine");
    }

    @UniJSMethod
    public void openIntercom(String channelName, String token, int uid) {
        // The watched channel must be joined and confirmed before the intercom can open.
        if (!joined)  {
            setCallbackData("channelUnjoined");
            return;
        }
        if (engine == null) {
            setCallbackData("engineUncreated");
            return;
        }

        /*
         * 以主播身份加入，只发布麦克风音频
         */
        ChannelMediaOptions option = new ChannelMediaOptions();
        option.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER;
        option.autoSubscribeAudio = false;
        option.autoSubscribeVideo = false;
        option.publishMicrophoneTrack = true;
        option.publishCameraTrack = false;

        // Capture is turned on before joining so the published microphone track carries audio;
        // closeIntercom turns it off again.
        engine.enableLocalAudio(true);

        int joinState;
        // With playType 1 the intercom uses its own intercomRtcConnection, so it runs as a second
        // connection beside the watched channel and can be left on its own.
        if (playType == 1) {
            intercomRtcConnection.localUid = uid;
            intercomRtcConnection.channelId = channelName;
            engine.muteLocalAudioStreamEx(false, intercomRtcConnection);
            joinState = engine.joinChannelEx(token, intercomRtcConnection, option, iRtcEngineEventHandler);
            setCallbackData("openIntercomEx", joinState);
        } else {
            // With playType 0 the intercom is a plain joinChannel using the given channel name and
            // uid.
            engine.muteLocalAudioStream(false);
            joinState = engine.joinChannel(token, channelName, uid, option);
            setCallbackData("openIntercom", joinState);
        }
    }

    @UniJSMethod
    public void closeIntercom() {
        if (!joined)  {
            setCallbackData("channelUnjoined");
            return;
        }
        if (engine == null) {
            setCallbackData("engineUncreated");
            return;
        }
        // Undoes openIntercom step by step: stop capture, mute the stream on the intercom
        // connection, then leave that connection.
        engine.enableLocalAudio(false);
        engine.muteLocalAudioStreamEx(true, intercomRtcConnection);
        int ret = engine.leaveChannelEx(intercomRtcConnection);

        setCallbackData("closeIntercom", ret);
    }

    /**
     * Engine callbacks for both join paths: the config registers it for joinChannel, while
     * joinChannelEx and openIntercom pass it per connection.
     */
    final private IRtcEngineEventHandler iRtcEngineEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onError(int err) {
            super.onError(err);
//            token 无效或已过期时离开频道
            if (err == 110 || err == 109) {
                engine.leaveChannel();
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            Log.i(TAG, String.format("local user %d leaveChannel!", myUid));
            // Only myUid is reset here; joined is cleared by leaveChannel itself.
            myUid = -1;
            setCallbackData("onLeaveChannel");
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            Log.i(TAG, String.format("onJoinChannelSuccess channel %s uid %d", channel, uid));
            // Replaces the uid and channel stored by joinChannel with the values the engine
            // confirms.
            myUid = uid;
            myChannelId = channel;
            joined = true;

            setCallbackDataUid("onJoinChannelSuccess", uid);
        }

        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
            Log.i(TAG, "onRemoteAudioStateChanged->" + uid + ", state->" + state + ", reason->" + reason);
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            Log.i(TAG, "onRemoteVideoStateChanged->" + uid + ", state->" + state + ", reason->" + reason);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            Log.i(TAG, "onUserJoined->" + uid);
            // Without a context no JS event is sent, the remote view is not bound and no data
            // stream is created.
            if (context == null) {
                Log.i(TAG, "context is null");
                return;
            } else {
                setCallbackDataUid("onUserJoined", uid);
            }
            // Each join replaces remoteUid, so with several remote users the latest one is the one
            // watched, snapshotted and recorded.
            remoteUid = uid;

            if (playType == 1) {
                // Binds the joined user's video to this component's SurfaceView through the call
                // that matches playType.
                engine.setupRemoteVideoEx(new VideoCanvas(getHostView(), 3, uid), rtcConnection);
            } else {
                engine.setupRemoteVideo(new VideoCanvas(getHostView(), 3, uid));
            }

            DataStreamConfig config = new DataStreamConfig();
            // A new data stream is created on each user join, and sendStreamMessage uses the most
            // recent id.
            streamId = engine.createDataStreamEx(config, rtcConnection);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            Log.i(TAG, String.format("user %d offline! reason:%d", uid, reason));
            // Only the watched remote user or this client going offline resets state; any other
            // uid returns early and keeps its view binding.
            if (remoteUid == uid ) {
                joined = false;
                myUid = -1;
                myChannelId = "";
                setCallbackDataUid("onUserOffline", uid);
            } else if (myUid == uid) {
                joined = false;
                myUid = -1;
                myChannelId = "";
                setCallbackDataUid("onUserOffline", uid);
            } else {
                return;
            }

            // Passing a null view unbinds the offline user's video from the host view.
            if (playType == 1) {
                engine.setupRemoteVideoEx(new VideoCanvas(null, 3, uid), rtcConnection);
            } else {
                engine.setupRemoteVideo(new VideoCanvas(null, 3, uid));
            }
        }

        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            super.onRemoteAudioStats(stats);
            // Goes through the reportUid filter before being stored.
            setRemoteAudioStats(stats);
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            super.onRemoteVideoStats(stats);
            setRemoteVideoStats(stats);
        }

        @Override
        public void onSnapshotTaken(int uid, String filePath, int width, int height, int errCode) {
            super.onSnapshotTaken(uid, filePath, width, height, errCode);
            Log.d(TAG, String.format(Locale.US, "onSnapshotTaken uid=%d, filePath=%s, width=%d, height=%d, errorCode=%d", uid, filePath, width, height, errCode));
            // filePath and errCode are forwarded unchanged so JS can tell whether the file named
            // by takeSnapshot was written.
            setCallbackDataCapture("onSnapshotTaken", uid, filePath, width, height, errCode);
        }

        @Override
        public void onStreamMessage(int uid, int streamId, byte[] data) {
            // Incoming data-stream messages are only logged as byte lists and not forwarded to JS.
            Log.e(TAG,Arrays.toString(data));
        }
    };

    @UniJSMethod
    public void takeSnapshot(int channelUid, String channelName) {
        if (!joined)  {
            setCallbackData("channelUnjoined");
            return;
        }
        if (engine == null) {
            setCallbackData("engineUncreated");
            return;
        }

        // The file name carries a millisecond timestamp, so repeated snapshots get distinct files
        // under DCIM/Camera.
        String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera/img_" + System.currentTimeMillis() + ".jpg";
        Log.e(TAG, "uid:"  + myUid + " imagePath:" + imagePath);

        int ret;
        // Captures remoteUid's video, through rtcConnection when playType is 1.
        if (playType == 1) {
            ret = engine.takeSnapshotEx(rtcConnection, remoteUid, imagePath);
            setCallbackData("takeSnapshotEx", ret);
        } else {
            ret = engine.takeSnapshot(remoteUid, imagePath);
            setCallbackData("takeSnapshot", ret);
        }
    }

    //    获取相册中首张图片的文件路径
    public String getAlbumStorageDir() {
        // Queries the image provider with no selection or sort order, so "first" is whatever row
        // the provider returns first; the result is an empty string when the cursor is null or has
        // no rows.
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        String albumDir = "";
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getColumnCount() > 0) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                albumDir = cursor.getString(columnIndex);
            }
            cursor.close();
        }
        return albumDir;
    }

    /**
     * Second connection used only by the intercom methods; openIntercom fills it in for playType
     * 1.
     */
    RtcConnection intercomRtcConnection = new RtcConnection();

    @UniJSMethod
    public void enableAudio() {
        if (!joined) {
            setCallbackData("channelUnjoined");
            return;
        }

//        如果引擎未创建
        if (engine == null) {
            setCallbackData("engineUncreated");
            return;
        }
        // Turns back on the audio module that joinChannel disabled.
        int ret = engine.enableAudio();
        setCallbackData("enableAudio", ret);
    }

    @UniJSMethod
    public void disableAudio() {
        if (!joined) {
            setCallbackData("channelUnjoined");
            return;
        }

//        如果引擎未创建
        if (engine == null) {
            setCallbackData("engineUncreated");
            return;
        }
        int ret = engine.disableAudio();
        setCallbackData("disableAudio", ret);
    }

    @UniJSMethod
    public void sendStreamMessage(String message) {
        if (!joined) {
            setCallbackData("channelUnjoined");
            return;
        }

//        如果引擎未创建
        if (engine == null) {
            setCallbackData("engineUncreated");
            return;
        }

        // The UTF-8 bytes go out on streamId over rtcConnection; streamId is -1 until onUserJoined
        // has created a stream.
        byte[] data = message.getBytes(StandardCharsets.UTF_8);
        int ret = engine.sendStreamMessageEx(streamId, data, rtcConnection);
        setCallbackData("sendStreamMessage", ret);
    }

    public String getLogFilePath() {
        // Log directory for the engine config, under the public Documents folder.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath() + "/log";
        Log.e(TAG, path);
        return path;
    }

    @UniJSMethod
    public void startRecording(int maxDurationMs, int recorderInfoUpdateInterval, int streamType) {
        if (!joined) {
            setCallbackData("channelUnjoined");
            return;
        }

//        如果引擎未创建
        if (engine == null) {
            setCallbackData("engineUncreated");
            return;
        }

        RecorderStreamInfo info = new RecorderStreamInfo();
        // Records the last joined remote user in the channel stored by the last join.
        info.channelId = myChannelId;
        info.uid = remoteUid;

        // Records remoteUid in the channel last joined. Each call stops and destroys the recorder
        // of an earlier call, then creates a new one.
        if (agoraMediaRecorder != null) {
            agoraMediaRecorder.stopRecording();
            engine.destroyMediaRecorder(agoraMediaRecorder);
        }
        agoraMediaRecorder = engine.createMediaRecorder(info);
        agoraMediaRecorder.setMediaRecorderObserver(iMediaRecorderCallback);
        // The file name is the channel id plus a millisecond timestamp, under DCIM/Camera.
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera/" + myChannelId + "_" + System.currentTimeMillis() + ".mp4";
        // The arguments are the storage path, the container format, then streamType,
        // the maximum duration in ms and the info update interval.
        AgoraMediaRecorder.MediaRecorderConfiguration config = new AgoraMediaRecorder.MediaRecorderConfiguration(path,
                1,
                streamType, maxDurationMs, recorderInfoUpdateInterval);

        // ret is only the start call result; state and progress arrive later through
        // iMediaRecorderCallback.
        int ret = agoraMediaRecorder.startRecording(config);
        setCallbackData("startRecording", ret);
    }

    @UniJSMethod
    public void stopRecording() {
        if (!joined) {
            setCallbackData("channelUnjoined");
            return;
        }

//        如果引擎未创建
        if (engine == null) {
            setCallbackData("engineUncreated");
            return;
        }
        // Without a recorder from startRecording this answers -1. The recorder is destroyed and
        // cleared, so the next recording creates a fresh one.
        if (agoraMediaRecorder == null) {
            setCallbackData("stopRecording", -1);
            return;
        }
        int ret = agoraMediaRecorder.stopRecording();

        engine.destroyMediaRecorder(agoraMediaRecorder);
        agoraMediaRecorder = null;

        setCallbackData("stopRecording", ret);
    }

    /**
     * At most one recorder exists at a time: startRecording replaces it and stopRecording destroys
     * and clears it.
     */
    private AgoraMediaRecorder agoraMediaRecorder = null;
    /**
     * Forwards recorder state changes and the periodic info (file name, duration, size) to JS.
     */
    private final IMediaRecorderCallback iMediaRecorderCallback = new IMediaRecorderCallback() {
        @Override
        public void onRecorderStateChanged(String channelId, int uid, int state, int reason) {
            setCallbackData("onRecorderStateChanged", channelId, uid, state, reason);
        }

        @Override
        public void onRecorderInfoUpdated(String channelId, int uid, RecorderInfo info) {
            setCallbackData("onRecorderInfoUpdated", channelId, uid, info);
        }
    };

    /**
     * Reads the first four bytes as a big-endian int and ignores any further bytes; null or fewer
     * than four bytes give 0. Example: {0x00, 0x00, 0x01, 0x02} gives (1 << 8) + 2 = 258.
     */
    public static int byteArrayToInt(byte[] b) {

        int value = 0;

        if (b == null || b.length < 4) {
            return value;
        }

//        由高位到低，每次左移8位叠加

        for (int i = 0; i < 4; i++) {

            // shift is 24, 16, 8 and 0 for i from 0 to 3.
            int shift = (4 - 1 - i) * 8;

            // Masking with 0xFF stops sign extension of negative bytes, and the shifted bytes
            // never overlap, so adding equals OR-ing; a first byte of 0x80 or more sets the sign
            // bit, e.g. {0xFF, 0, 0, 0} gives -16777216.
            value += (b[i] & 0xFF) << shift;

        }

        return value;

    }

    @UniJSMethod
    public void openMetadataObserver() {
//        如果引擎未创建
        if (engine == null) {
            setCallbackData("engineUncreated");
            return;
        }

        // The same second argument 0 is used here and in closeMetadataObserver, so closing removes
        // this registration.
        int ret = engine.registerMediaMetadataObserver(iMetadataObserver, 0);
        setCallbackData("openMetadataObserver", ret);
    }

    @UniJSMethod
    public void closeMetadataObserver() {
//        如果引擎未创建
        if (engine == null) {
            setCallbackData("engineUncreated");
            return;
        }
        int ret = engine.unregisterMediaMetadataObserver(iMetadataObserver, 0);
        setCallbackData("closeMetadataObserver", ret);
    }

    private final IMetadataObserver iMetadataObserver = new IMetadataObserver() {
        @Override
        public int getMaxMetadataSize() {
            // Reports 1024 bytes as this observer's metadata size limit to the engine.
            return 1024;
        }

        @Override
        public byte[] onReadyToSendMetadata(long timeStampMs, int sourceType) {
            // Answers every send request with an empty array.
            return new byte[0];
        }

        @Override
        public void onMetadataReceived(byte[] bytes, int uid, long timeStampMs) {
            Log.d(TAG, "uid: "  + uid + " timeStampMs :" + timeStampMs);
            // In the JSON, timeStampMs carries the first four payload bytes read as an int and
            // buffer carries the payload as hex; the engine's own timeStampMs argument is only
            // logged.
            setCallbackTimeMs("onMetadataReceived", uid, byteArrayToInt(bytes), DigitalTrans.byte2hex(bytes));
        }
    };

    //    设置视频帧数据 Observer
    @UniJSMethod
    public void registerFrameObserver() {
        if (engine == null) {
            setCallbackData("engineUncreated");
            return;
        }
        // After registration only rendered frames reach JS; the capture, pre-encode and media
        // player hooks return false without doing anything.
        int ret = engine.registerVideoFrameObserver(iVideoFrameObserver);
        setCallbackData("registerFrameObserver", ret);
    }

    //    视频帧数据 Observer
    private final IVideoFrameObserver iVideoFrameObserver = new IVideoFrameObserver() {
        @Override
        public boolean onCaptureVideoFrame(int sourceType, VideoFrame videoFrame) {
            return false;
        }

        @Override
        public boolean onPreEncodeVideoFrame(int sourceType, VideoFrame videoFrame) {
            return false;
        }

        @Override
        public boolean onMediaPlayerVideoFrame(VideoFrame videoFrame, int mediaPlayerId) {
            return false;
        }

        @Override
        public boolean onRenderVideoFrame(String channelId, int uid, VideoFrame frame) {
            // Sends the frame timestamp in nanoseconds under the timeStampMs key and the channel
            // id under buffer; this runs for each rendered frame, so JS gets one event per frame.
            setCallbackTimeMs("onRenderVideoFrame", uid, frame.getTimestampNs(), channelId);
            return false;
        }

        @Override
        public int getVideoFrameProcessMode() {
            return 0;
        }

        @Override
        public int getVideoFormatPreference() {
            return 0;
        }

        @Override
        public boolean getRotationApplied() {
            return false;
        }

        @Override
        public boolean getMirrorApplied() {
            return false;
        }

        @Override
        public int getObservedFramePosition() {
            return 0;
        }
    };

    //    设置视频编码帧数据 Observer
    @UniJSMethod
    public void setVideoEncodedFrameObserver() {
        if (engine == null) {
            setCallbackData("engineUncreated");
            return;
        }
        // Once registered, each encoded frame the engine delivers produces one JS event.
        int ret = engine.registerVideoEncodedFrameObserver(iVideoEncodedFrameObserver);
        setCallbackData("setVideoEncodedFrameObserver", ret);
    }

    private final IVideoEncodedFrameObserver iVideoEncodedFrameObserver = new IVideoEncodedFrameObserver() {
        @Override
        public boolean onEncodedVideoFrameReceived(ByteBuffer byteBuffer, EncodedVideoFrameInfo encodedVideoFrameInfo) {
            // Only frame info (uid, size, decode time) is forwarded; the encoded bytes in
            // byteBuffer are not read.
            Log.d(TAG, "uid: "  + encodedVideoFrameInfo.uid + " width:" + encodedVideoFrameInfo.width +
                    " height:" + encodedVideoFrameInfo.height + " decodeTimeMs:" + encodedVideoFrameInfo.decodeTimeMs);
            setCallbackDataFrameData("onEncodedVideoFrameReceived" , encodedVideoFrameInfo);
            return true;
        }
    };

    public GlobalSettings getGlobalSettings() {
        // Created on first use and reused afterwards, so createRtcEngine always gets the same
        // settings object.
        if (globalSettings == null) {
            globalSettings = new GlobalSettings();
        }
        return globalSettings;
    }

    /**
     * Every callback helper follows this pattern: build a JSON object with "type" plus its own
     * fields, log it, and send the string to JS; with no callback set it returns without building
     * anything.
     */
    public void setCallbackData(String types) {
        if (uniJSCallback == null) return;

        try {
            JSONObject data = new JSONObject();
            data.put("type", types);
            Log.e(TAG, data.toString());
            uniJSCallback.invokeAndKeepAlive(data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, Objects.requireNonNull(e.getMessage()));
        }
    }

    public void setCallbackDataUid(String types, int uid) {
        if (uniJSCallback == null) return;

        try {
            JSONObject data = new JSONObject();
            data.put("type", types);
            // The uid goes under "channelUid" here, while the other helpers use "uid".
            data.put("channelUid",  uid);
            Log.e(TAG, data.toString());
            uniJSCallback.invokeAndKeepAlive(data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, Objects.requireNonNull(e.getMessage()));
        }
    }

    public void setCallbackDataCapture(String types, int uid, String filePath, int width, int height, int errCode) {
        if (uniJSCallback == null) return;

        try {
            JSONObject data = new JSONObject();
            data.put("type", types);
            data.put("uid", uid);
            data.put("filePath", filePath);
            data.put("width", width);
            data.put("height", height);
            data.put("errCode", errCode);
            Log.e(TAG, data.toString());
            uniJSCallback.invokeAndKeepAlive(data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, Objects.requireNonNull(e.getMessage()));
        }
    }

    public void setCallbackTimeMs(String types, int uid, long timeStampMs, String  metadata) {
        if (uniJSCallback == null) return;

        try {
            JSONObject data = new JSONObject();
            data.put("type", types);
            data.put("uid", uid);
            data.put("timeStampMs", timeStampMs);
            data.put("buffer", metadata);

            Log.e(TAG, data.toString());
            uniJSCallback.invokeAndKeepAlive(data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, Objects.requireNonNull(e.getMessage()));
        }
    }

    public void setCallbackDataFrameData(String types, EncodedVideoFrameInfo frameInfo) {
        if (uniJSCallback == null) return;

        try {
            JSONObject data = new JSONObject();
            data.put("type", types);
            data.put("uid", frameInfo.uid);
            data.put("decodeTimeMs", frameInfo.decodeTimeMs);
            data.put("width",  frameInfo.width);
            data.put("height",  frameInfo.height);
            Log.e(TAG, data.toString());
            uniJSCallback.invokeAndKeepAlive(data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * Carries most method results: ret is the engine return code, or -1 set by this class for a
     * failed engine creation or a stop with no recorder.
     */
    public void setCallbackData(String types, int ret) {
        if (uniJSCallback == null) return;

        try {
            JSONObject data = new JSONObject();
            data.put("type", types);
            data.put("ret", ret);
            Log.e(TAG, data.toString());
            uniJSCallback.invokeAndKeepAlive(data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * Payload for recorder state changes, with the channel and uid being recorded.
     */
    public void setCallbackData(String types, String channelId, int uid, int state, int reason) {
        if (uniJSCallback == null) return;

        try {
            JSONObject data = new JSONObject();
            data.put("type", types);
            data.put("channelId", channelId);
            data.put("uid", uid);
            data.put("state", state);
            data.put("reason", reason);
            Log.e(TAG, data.toString());
            uniJSCallback.invokeAndKeepAlive(data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, Objects.requireNonNull(e.getMessage()));
        }
    }

    /**
     * The recorder info fields are copied into flat keys of the same JSON object.
     */
    public void setCallbackData(String types, String channelId, int uid, RecorderInfo info) {
        if (uniJSCallback == null) return;

        try {
            JSONObject data = new JSONObject();
            data.put("type", types);
            data.put("channelId", channelId);
            data.put("uid", uid);
            data.put("fileName", info.fileName);
            data.put("durationMs", info.durationMs);
            data.put("fileSize", info.fileSize);
            Log.e(TAG, data.toString());
            uniJSCallback.invokeAndKeepAlive(data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e(TAG, Objects.requireNonNull(e.getMessage()));
        }
    }
}
