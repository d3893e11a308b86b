/*
 * Hosts a uni-app component that shows a camera's live or recorded video and drives its audio,
 * intercom, recording and snapshots through the I8H SDK. JS methods call the SDK, some of them on
 * new threads, and report outcomes as a JSON object with type and result through the kept-alive
 * callback. Stream callbacks push video packets into a bounded queue that a single PlayVideoThread
 * drains; it reads each packet by fixed header offsets, writes it to an open record file and feeds
 * it to a MediaCodec that renders onto the play view's surface. The login, live, replay and
 * intercom handles are shared fields, and a zero handle means that session is not open; when both
 * are set, the play thread serves live play before replay.
 */
package com.calnetor.uniplugin_zhiyan;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.calnetor.uniplugin_zhiyan.common.i8hsdk.RealPlayPacket;
import com.calnetor.uniplugin_zhiyan.common.model.FileUtils;
import com.calnetor.uniplugin_zhiyan.common.model.I8HInitBean;
import com.calnetor.uniplugin_zhiyan.common.model.I8HReplayRequestBean;
import com.calnetor.uniplugin_zhiyan.common.model.PlaybackAudioBean;
import com.calnetor.uniplugin_zhiyan.common.model.StartVoiceCom;
import com.calnetor.uniplugin_zhiyan.common.model.StreamData;
import com.calnetor.uniplugin_zhiyan.common.model.TimeUtils;
import com.calnetor.uniplugin_zhiyan.common.other.IntegerConstantResource;
import com.calnetor.uniplugin_zhiyan.common.util.AudioPlayUtil;
import com.calnetor.uniplugin_zhiyan.common.util.AudioPlayUtil2;
import com.calnetor.uniplugin_zhiyan.common.util.AudioRecordUtil2;
import com.calnetor.uniplugin_zhiyan.common.util.DataConvertUtil;
import com.calnetor.uniplugin_zhiyan.common.util.SmartUtils;
import com.calnetor.uniplugin_zhiyan.common.util.Utils;
import com.calnetor.uniplugin_zhiyan.common.view.I8hPlayLayout;
import com.calnetor.uniplugin_zhiyan.common.view.MyGLSurfaceView;
import com.google.gson.Gson;
import com.i8hsdk.I8H.I8HAPI;
import com.p2p.cloudclientsdk.VideoRecordAPI;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoDirectLayout extends UniComponent<FrameLayout> implements I8hPlayLayout.PlayLayoutListener {
    private static final String TAG = VideoDirectLayout.class.getCanonicalName();
    private Context context = null;
    /**
     * Instance kept only for getI8HApi; the calls in this class go through static I8HAPI methods.
     */
    I8HAPI mI8HAPI = new I8HAPI();//I8h SDK API
    /**
     * Handle from Login; 0 means no session. Live play, replay, intercom and live snapshots pass
     * it to the SDK, and logout resets it.
     */
    private long loginId = 0;
    /**
     * Handle from RealPlay; non-zero marks live play as open and makes the play thread take its
     * live branch.
     */
    private long mRealPlayId = 0;
    PlayVideoThread mPlayVideoThread = null;
    /**
     * Sent as FileType in the replay request built by openReplay; isand below goes out as IsAnd.
     */
    public final static int filetype = 0xFF;
    public final static int isand = 0x0;
    /**
     * Timeout for the MediaCodec dequeue calls, which MediaCodec takes in microseconds, so each
     * wait lasts at most 10 ms.
     */
    private final long BUFFER_TIMEOUT = 10000L;
    I8hPlayLayout mTextureView = null;
    /**
     * Reset whenever a decoder starts or stops and after an input dequeue times out; Decode raises
     * it again before queuing input.
     */
    boolean mFirstIFrameFlag = false;
    boolean mFfmpegDecodeFlag = true;
    /**
     * Started once in initComponentHostView and stopped in destroy; StreamDataCB feeds it only
     * while audioOpenFlag is set.
     */
    private AudioPlayUtil audioPlayUtil; //实时语聊监听播放
    private AudioPlayUtil2 audioPlayUtil2; //回放语聊监听播放
    private AudioRecordUtil2 audioRecordUtil2 = null;//监听语聊录音
    /**
     * Queue of video packets from StreamDataCB to PlayVideoThread. mVideoDataCacheSize counts it
     * under mLock4VideoDataCache, so inputPacket can check the cap and add in one locked step.
     */
    private final ConcurrentLinkedQueue<RealPlayPacket> mVideoDataCache = new ConcurrentLinkedQueue<RealPlayPacket>();
    private final ReentrantLock mLock4VideoDataCache = new ReentrantLock(true);
    private int mVideoDataCacheSize = 0;
    /**
     * Cap checked by inputPacket; once it is reached, live packets are dropped and replay
     * callbacks wait for room.
     */
    private int mVideoDataCacheMaxNum = IntegerConstantResource.MAX_VIDEO_BUF_NUM;

    /**
     * The single hardware decoder, null when none runs. Decode starts it lazily and replaces it
     * when the codec id or frame size changes.
     */
    MediaCodec mMediaCodecV1;
    MediaFormat mMediaFormatV1;
    MediaCodec.BufferInfo mBufferInfoV1;
    int mVideoWidth, mVideoHeight, mVideoCodecId;
    /**
     * mPause is set by replayPause and makes the replay branch idle; stopDecoder clears it.
     * mSamsung selects the flagged input path in Decode and is written by startDecoder.
     */
    boolean mPause, mSamsung;
    int mPreFrameNo;
    long mFrameTimeMSec;
    /**
     * Replay speed level from replayChangeSpeed: 2 and above sets a fixed wait per shown frame and
     * drops frames other than types 1 and 18, any other non-zero value scales the measured wait by
     * 2 to the power of minus the value.
     */
    int mSpeed;
    /**
     * Stop handshake with PlayVideoThread: stopThread clears the run flag and polls until the
     * thread raises the exit flag at the end of run.
     */
    private boolean mVideoThreadFlag;
    boolean mVideoThreadExitFlag;
    /**
     * Stream type of the open replay, set by playBackByTime before each attempt and sent again by
     * replayVoice.
     */
    public int streamTypeReplay;
    /**
     * Credentials and stream chosen by the last successful startRealPlay, kept so refreshVideo can
     * reopen the same stream; a successful stopRealPlay clears them.
     */
    String userName = "";
    String pwd = "";
    int channel = 0;
    int streamType = 0;
    boolean taskRunFlag;

    /**
     * Reset by closeIntercom after a successful stop and by destroy.
     */
    private long mLiveIntercomId = 0;//监听对讲返回

    /**
     * Init state of the SDK: initI8H moves it to INITIALIZING for the Initv2 call, then to
     * INITIALIZED only on result 1 and back to UNINITIALIZED otherwise.
     */
    enum I8HStatus {
        I8H_UNINITIALIZED,
        I8H_INITIALIZING,
        I8H_INITIALIZED
    }

    /**
     * I8H初始化状态
     */
    private I8HStatus nowI8HStatus = I8HStatus.I8H_UNINITIALIZED;

    // 清除智能画面消息
    public static final int MSG_REFRASH = 1;

    public VideoDirectLayout(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        Log.e("xwj", "VideoDirectLayout.init");
    }

    public I8HStatus getNowI8HStatus() {
        return nowI8HStatus;
    }

    public void setNowI8HStatus(I8HStatus nowI8HStatus) {
        this.nowI8HStatus = nowI8HStatus;
    }


    /**
     * Builds the host view: a FrameLayout holding the play view, which reports refresh requests
     * back through the listener. The SDK is initialised and this component is registered with the
     * StreamData singleton, the same object handed to the SDK as callback target for live play,
     * replay and intercom. The live audio thread starts here, while the playback-audio thread
     * starts only on demand.
     */
    @Override
    protected FrameLayout initComponentHostView(Context context) {
        this.context = context;
        FrameLayout layout = new FrameLayout(context);
        mTextureView = new I8hPlayLayout(context);
        mTextureView.setPlayLayoutListener(this);
        layout.addView(mTextureView);

        initI8H();
        StreamData.getInstance().setVideoDirectLayout(this);

        audioPlayUtil = new AudioPlayUtil(context);
        audioPlayUtil.startThread();
        audioPlayUtil2 = new AudioPlayUtil2(context);
        return layout;
    }

    /**
     * 初始化I8H
     */

    public void initI8H() {
        // The certificate is copied from assets only when the file is missing; if the copy fails
        // the new empty file is deleted, but its path still goes to Initv2. SetExceptionCB
        // registers this object whatever the init result.
        I8HInitBean i8HInitBean = new I8HInitBean();
        String pemPath = FileUtils.getFileStoragePath(context) + "self.pem";
        Log.d("xwj", pemPath);
        File file = new File(pemPath);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            boolean suc = Utils.copyAssets("self.pem", pemPath, this.context);
            if (!suc) {
                file.delete();
            }
        }
        i8HInitBean.init(pemPath);
        Gson gson = new Gson();
        String initJson = gson.toJson(i8HInitBean);
        setNowI8HStatus(I8HStatus.I8H_INITIALIZING);
        int lResult = I8HAPI.Initv2(initJson);
        Log.d("xwj", "result:" + lResult);

        if (lResult == 1) {
            setNowI8HStatus(I8HStatus.I8H_INITIALIZED);
        } else {
            setNowI8HStatus(I8HStatus.I8H_UNINITIALIZED);
        }

        I8HAPI.SetExceptionCB(this);
    }

    /**
     * Returns true only once init has succeeded. From UNINITIALIZED it retries initI8H on the
     * calling thread but still returns false, so the caller's current attempt fails even if the
     * retry works; during INITIALIZING it just returns false.
     */
    public boolean checkI8HStatus() {
        if (getNowI8HStatus() == I8HStatus.I8H_INITIALIZED) {
            return true;
        } else {
            if (getNowI8HStatus() == I8HStatus.I8H_UNINITIALIZED) {
                initI8H();
            }
            return false;
        }
    }

    public UniJSCallback uniJSCallback = null;

    /**
     * Every report in this class goes through this one callback with invokeAndKeepAlive, so it can
     * fire many times; while it is null, the null-checked reports are skipped.
     */
    @UniJSMethod
    public void setUniCallback(UniJSCallback uniCallback) {
        uniJSCallback = uniCallback;
    }

    /**
     * Runs on a new thread. The reported result is GetLastError after Login, not the handle; when
     * the SDK is not yet initialised the result is -1 and no login is tried.
     */
    @UniJSMethod
    public void login(String ip, int port, String name, String psw) {
        new Thread(() -> {
            Log.d("xwj", "ip:" + ip + " port:" + port + " userName:" + name);
            if (checkI8HStatus()) {
                byte[] arrDev = new byte[1024];
                loginId = I8HAPI.Login(ip, port, name, psw, arrDev);
                int errCode = I8HAPI.GetLastError();
                if (uniJSCallback != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", "login");
                        object.put("result", errCode);
                        uniJSCallback.invokeAndKeepAlive(object.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (uniJSCallback != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", "login");
                        object.put("result", -1);
                        uniJSCallback.invokeAndKeepAlive(object.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Runs on a new thread; with no login it reports 0 at once. loginId is cleared after Logout
     * whatever its result, and the report carries GetLastError.
     */
    @UniJSMethod
    public void logout() {
        new Thread(() -> {
            if (loginId == 0) {
                if (uniJSCallback != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", "logout");
                        object.put("result", 0);
                        uniJSCallback.invokeAndKeepAlive(object.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }
            I8HAPI.Logout(loginId);
            loginId = 0;
            if (uniJSCallback != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("type", "logout");
                    object.put("result", I8HAPI.GetLastError());
                    uniJSCallback.invokeAndKeepAlive(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Runs on a new thread and opens live video on the current login. The request is built by
     * string concatenation, so channel 1 and stream type 0 give {"Channel": 1,"LinkMode":0}. Only
     * a non-zero handle keeps the arguments for refreshVideo and starts the play thread; the
     * report carries GetLastError either way.
     */
    @UniJSMethod
    public void startRealPlay(String username, String pwd, int channel, int streamType) {
        new Thread(() -> {
            String request = "{\"Channel\": " + channel + ",\"LinkMode\":" + streamType + "}";
            Log.i("xwj", "realplay begin(" + request + ")-------" + loginId);
            mRealPlayId = I8HAPI.RealPlay(loginId, username, pwd, request, StreamData.getInstance());
            int errCode = I8HAPI.GetLastError();
            Log.i("xwj", "realplay begin(" + request + ")" + mRealPlayId + ":" + errCode);
            if (mRealPlayId != 0) {
                this.userName = username;
                this.pwd = pwd;
                this.channel = channel;
                this.streamType = streamType;
                // startThread empties the packet queue first and creates a thread only if none is
                // running.
                startThread();
            }
            if (uniJSCallback != null) {
                JSONObject object1 = new JSONObject();
                try {
                    object1.put("type", "startRealPlay");
                    object1.put("result", errCode);
                    uniJSCallback.invokeAndKeepAlive(object1.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /**
     * Opens or closes live audio: mVoiceFlag is sent as the control command id and, compared with
     * I8H_CMD_OPEN_AUDIO, also sets AudioFlag. The handle check runs on the caller's thread, the
     * control call on a new one.
     */
    @UniJSMethod
    public void realPlayVoice(int mVoiceFlag) {
        if (mRealPlayId == 0) {
            if (uniJSCallback != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("type", "realPlayVoice");
                    object.put("result", -1);
                    uniJSCallback.invokeAndKeepAlive(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        new Thread(() -> {
            JSONArray array = new JSONArray();
            JSONObject object = new JSONObject();
            try {
                object.put("Channel", getChannel());
                // A streamType of 256 maps to 1 here and any other value to 0.
                object.put("StreamType", streamType == 256 ? 1 : 0);
                object.put("AudioFlag", (mVoiceFlag == IntegerConstantResource.I8H_CMD_OPEN_AUDIO) ? 1 : 0);
                array.put(object);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            I8HReplayRequestBean replayRequestBean = new I8HReplayRequestBean<>();
            replayRequestBean.setUserHandler(mRealPlayId);
            replayRequestBean.setContext(array.toString());
            replayRequestBean.setChannel(mVoiceFlag);

            int iResult = I8HAPI.ControlRealPlay(replayRequestBean.getUserHandler(), replayRequestBean.getChannel(), replayRequestBean.getContext());
            int errCode = I8HAPI.GetLastError();
            Log.e("xwj", "=I8H_REALPLAY_VOICE===" + errCode + "====" + iResult);
            // Only a result of 1 changes audioOpenFlag, which StreamDataCB reads to decide whether
            // audio packets reach audioPlayUtil.
            if (iResult == 1) {
                if (mVoiceFlag == IntegerConstantResource.I8H_CMD_OPEN_AUDIO) {
                    audioOpenFlag = true;
                    audioPlayUtil.setAudioPlay(true);
                } else {
                    audioOpenFlag = false;
                    audioPlayUtil.setAudioPlay(false);
                }
            }
            if (uniJSCallback != null) {
                JSONObject object1 = new JSONObject();
                try {
                    object1.put("type", "realPlayVoice");
                    object1.put("result", errCode);
                    uniJSCallback.invokeAndKeepAlive(object1.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).start();

    }

    @UniJSMethod
    public void openIntercom() {
        // Runs on the caller's thread. Only one intercom can be open: a non-zero
        // mLiveIntercomId blocks a second one.
        if (mRealPlayId != 0 && mLiveIntercomId == 0) {
            StartVoiceCom startVoiceCom = new StartVoiceCom(loginId, channel, IntegerConstantResource.AntsG711U, StreamData.getInstance());
            mLiveIntercomId = I8HAPI.StartVoiceCom(startVoiceCom.getUserId(), startVoiceCom.getChannel(), startVoiceCom.getAudioType(), startVoiceCom.getCallBack());
            int errorCode = I8HAPI.GetLastError();
            Log.e("xwj", "I8H_START_VOICECOM result=" + mLiveIntercomId + "=========" + errorCode);
            if (mLiveIntercomId != 0) {
                // A recorder left from before is stopped before a new one is bound to the new
                // intercom handle and channel; startVoicecom then starts the playback-audio thread
                // that VoiceDataCB feeds.
                if (audioRecordUtil2 != null)
                    audioRecordUtil2.stopRecordThread();
                audioRecordUtil2 = new AudioRecordUtil2(context, mLiveIntercomId, startVoiceCom.getChannel());
                audioRecordUtil2.startRecordThread();
                startVoicecom();
            }
            if (uniJSCallback != null) {
                JSONObject object1 = new JSONObject();
                try {
                    object1.put("type", "openIntercom");
                    object1.put("result", errorCode);
                    uniJSCallback.invokeAndKeepAlive(object1.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.e("xwj", "I8H_START_VOICECOM mRealPlayId == 0 || mLiveIntercomId == 0");
            if (uniJSCallback != null) {
                JSONObject object1 = new JSONObject();
                try {
                    object1.put("type", "openIntercom");
                    object1.put("result", -1);
                    uniJSCallback.invokeAndKeepAlive(object1.toString());
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }
    }

    /**
     * Reports 0 when nothing is open. A non-zero StopVoiceCom result counts as success: only then
     * is the handle cleared and the recorder and playback-audio thread stopped; otherwise the
     * handle stays set and the call can be repeated.
     */
    @UniJSMethod
    public void closeIntercom() {
        if (mRealPlayId == 0 || mLiveIntercomId == 0) {
            Log.e("xwj", "I8H_STOP_VOICECOM mRealPlayId == 0 || mLiveIntercomId == 0");
            if (uniJSCallback != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("type", "closeIntercom");
                    object.put("result", 0);
                    uniJSCallback.invokeAndKeepAlive(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        long result = I8HAPI.StopVoiceCom(mLiveIntercomId);
        int errorCode = I8HAPI.GetLastError();
        Log.e("xwj", "I8H_STOP_VOICECOM result=" + result + "=========" + errorCode);
        if (result != 0) {
            mLiveIntercomId = 0;
            if (audioRecordUtil2 != null) {
                audioRecordUtil2.stopRecordThread();
                audioRecordUtil2 = null;
            }
            stopVoicecom();
        }
        JSONObject object = new JSONObject();
        try {
            object.put("type", "closeIntercom");
            object.put("result", errorCode);
            uniJSCallback.invokeAndKeepAlive(object.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts the audioPlayUtil2 thread that VoiceDataCB feeds; openIntercom calls it after a
     * successful start.
     */
    public void startVoicecom() {
        //语聊播放开启
        if (audioPlayUtil2 != null)
            audioPlayUtil2.startThread();
    }

    /**
     * Stops that same thread; closeIntercom and destroy call it.
     */
    public void stopVoicecom() {
        if (audioPlayUtil2 != null)
            audioPlayUtil2.stopThread();
    }

    /**
     * The handle check runs on the caller's thread and StopRealPlay on a new one. mRealPlayId is
     * cleared whatever the result, which moves the play thread out of its live branch; the stored
     * credentials and the thread itself are reset only on result 1.
     */
    @UniJSMethod
    public void stopRealPlay() {
        if (mRealPlayId == 0) {
            if (uniJSCallback != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("type", "stopRealPlay");
                    object.put("result", 0);
                    uniJSCallback.invokeAndKeepAlive(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        new Thread(() -> {
            int iResult = I8HAPI.StopRealPlay(mRealPlayId);
            int errCode = I8HAPI.GetLastError();
            Log.i("xwj", "realplay end(" + iResult + ")" + mRealPlayId + ":" + errCode);
            mRealPlayId = 0;
            /* 停止成功 再初始化数据*/
            if (iResult == 1) {
                userName = "";
                pwd = "";
                channel = 0;
                streamType = 0;
                stopThread();
            }
            if (uniJSCallback != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("type", "stopRealPlay");
                    object.put("result", errCode);
                    uniJSCallback.invokeAndKeepAlive(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    boolean recordFlag = false;

    /**
     * Path of the file armed by the last startRecord, handed back by stopRecord.
     */
    String recordPath = "";

    /**
     * Needs an open live or replay handle. The path goes under the public DCIM/Camera folder as
     * userName_<ms time>.mp4; setRecord only arms recording and onRecord creates the file on the
     * first frame of type 1 or 18, so the reported 0 does not mean a file exists yet.
     */
    @UniJSMethod
    public void startRecord(String userName, String description) {
        if (mRealPlayId == 0 && mReplayId == 0) {
            //error
            if (uniJSCallback != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("type", "startRecord");
                    object.put("result", -1);
                    uniJSCallback.invokeAndKeepAlive(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        recordPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera/" + userName + "_" + System.currentTimeMillis() + ".mp4";
        setRecord(true, recordPath, 50000);
        recordFlag = false;
        if (uniJSCallback != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("type", "startRecord");
                object.put("result", 0);
                uniJSCallback.invokeAndKeepAlive(object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * setRecord(false, ...) closes any open file handle and disarms recording, then the path kept
     * from startRecord is reported whether or not a file was created.
     */
    @UniJSMethod
    public void stopRecord() {
        if (mRealPlayId == 0 && mReplayId == 0) {
            //error
            if (uniJSCallback != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("type", "stopRecord");
                    object.put("result", -1);
                    uniJSCallback.invokeAndKeepAlive(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        setRecord(false, "", 0);
        if (uniJSCallback != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("type", "stopRecord");
                object.put("result", 0);
                object.put("recordPath", recordPath);
                uniJSCallback.invokeAndKeepAlive(object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Handle from PlayBackByTimev2; non-zero marks replay as open. The play thread serves it only
     * while mRealPlayId is 0.
     */
    public long mReplayId = 0;

    /**
     * Runs on the caller's thread and allows one replay at a time; a second call reports -1. The
     * main stream is tried first and, if that yields no handle, the child stream; the reported
     * code is GetLastError after the last attempt, and the play thread starts only when a handle
     * came back.
     */
    @UniJSMethod
    public void playBackByTime(long timestamp, int channel, String username, String pwd) {
        if (mReplayId != 0) {
            if (uniJSCallback != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("type", "playBackByTime");
                    object.put("result", -1);
                    uniJSCallback.invokeAndKeepAlive(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        Log.d("xwj", String.format("stime:[%d] channel:[%d] name:[%s]", timestamp, channel, username));
        // streamTypeReplay is set before each attempt, so replayVoice later sends the stream that
        // opened, or the child stream when both attempts failed.
        streamTypeReplay = IntegerConstantResource.STREAMTYPE_MAIN;
        openReplay(timestamp, channel, IntegerConstantResource.STREAMTYPE_MAIN, username, pwd);
        int errorCode = I8HAPI.GetLastError();
        if (mReplayId != 0) {
            startThread();
            if (uniJSCallback != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("type", "playBackByTime");
                    object.put("result", errorCode);
                    uniJSCallback.invokeAndKeepAlive(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        streamTypeReplay = IntegerConstantResource.STREAMTYPE_CHILD;
        openReplay(timestamp, channel, IntegerConstantResource.STREAMTYPE_CHILD, username, pwd);
        errorCode = I8HAPI.GetLastError();

        if (mReplayId != 0) {
            startThread();
        }
        if (uniJSCallback != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("type", "playBackByTime");
                object.put("result", errorCode);
                uniJSCallback.invokeAndKeepAlive(object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns a start time in seconds into the SDK's field-by-field StartTime and StopTime JSON,
     * with StopTime at 23:59:59 of the same local day, and stores the returned handle in
     * mReplayId, 0 on failure. TimeUtils output is split on '-' into year, month, day, hour,
     * minute and second.
     */
    public void openReplay(long timestamp, int channel, int streamType, String userName,
                           String psw) {


        JSONObject object = new JSONObject();

        JSONObject stime = new JSONObject();
        JSONObject etime = new JSONObject();
        // Seconds to milliseconds, e.g. 3 600 s becomes 3 600 000 ms.
        long timeMillis = timestamp * 1000;

        try {
            String[] localTimes = TimeUtils.millisecondToTimev2(timeMillis).split("-");
            // Both times are shifted back by the raw zone offset and sent with ZoneTime 0; at
            // UTC+8 the offset is 28 800 000 ms, so the start moves eight hours earlier.
            long timeZoneOffset = TimeZone.getDefault().getRawOffset();
            timestamp = timeMillis - timeZoneOffset;
            Log.e("xwj", "=====timezone===" + timeZoneOffset + "=======" + timestamp);
            String[] stimes = TimeUtils.millisecondToTimev2(timestamp).split("-");
            /*当天23:59:59 用来计算结束时间*/
            long dayEndSeconds = TimeUtils.dateToSecondv2(localTimes[0] + localTimes[1] + localTimes[2] + "235959");
            long endMillis = dayEndSeconds * 1000 - timeZoneOffset;
            String endTime = TimeUtils.millisecondToTimev2(endMillis);
            String[] etimes = endTime.split("-");
            Log.e("xwj", "=====etime===" + endTime);
            String year = stimes.length > 0 ? stimes[0] : "0";
            // A leading zero is stripped with replace, so 09 becomes 9 and 00 becomes empty; for
            // hour, minute and second an empty field then falls back to 0 before Integer.valueOf.
            String month = stimes.length > 1 ? (stimes[1].startsWith("0") ? stimes[1].replace("0", "") : stimes[1]) : "0";
            String day = stimes.length > 2 ? (stimes[2].startsWith("0") ? stimes[2].replace("0", "") : stimes[2]) : "0";
            String hour = stimes.length > 3 ? (stimes[3].startsWith("0") ? stimes[3].replace("0", "") : stimes[3]) : "0";
            hour = TextUtils.isEmpty(hour) ? "0" : hour;
            String minute = stimes.length > 4 ? (stimes[4].startsWith("0") ? stimes[4].replace("0", "") : stimes[4]) : "0";
            minute = TextUtils.isEmpty(minute) ? "0" : minute;
            String second = stimes.length > 5 ? (stimes[5].startsWith("0") ? stimes[5].replace("0", "") : stimes[5]) : "0";
            second = TextUtils.isEmpty(second) ? "0" : second;

            String eyear = etimes.length > 0 ? etimes[0] : "0";
            String emonth = etimes.length > 1 ? (etimes[1].startsWith("0") ? etimes[1].replace("0", "") : etimes[1]) : "0";
            String eday = etimes.length > 2 ? (etimes[2].startsWith("0") ? etimes[2].replace("0", "") : etimes[2]) : "0";
            String ehour = etimes.length > 3 ? (etimes[3].startsWith("0") ? etimes[3].replace("0", "") : etimes[3]) : "0";
            ehour = TextUtils.isEmpty(ehour) ? "0" : ehour;
            String eminute = etimes.length > 4 ? (etimes[4].startsWith("0") ? etimes[4].replace("0", "") : etimes[4]) : "0";
            eminute = TextUtils.isEmpty(eminute) ? "0" : eminute;
            String esecond = etimes.length > 5 ? (etimes[5].startsWith("0") ? etimes[5].replace("0", "") : etimes[5]) : "0";
            esecond = TextUtils.isEmpty(esecond) ? "0" : esecond;

            stime.put("Year", Integer.valueOf(year));
            stime.put("Month", Integer.valueOf(month));
            stime.put("Day", Integer.valueOf(day));
            stime.put("Hour", Integer.valueOf(hour));
            stime.put("Minute", Integer.valueOf(minute));
            stime.put("Second", Integer.valueOf(second));
            stime.put("ZoneTime", 0);

            etime.put("Year", Integer.valueOf(eyear));
            etime.put("Month", Integer.valueOf(emonth));
            etime.put("Day", Integer.valueOf(eday));
            etime.put("Hour", Integer.valueOf(ehour));
            etime.put("Minute", Integer.valueOf(eminute));
            etime.put("Second", Integer.valueOf(esecond));
            etime.put("ZoneTime", 0);

            object.put("Channel", channel);
            object.put("StreamType", streamType);
            object.put("LinkMode", 0);
            object.put("IsAnd", isand);
            object.put("FileType", filetype);
            object.put("Username", userName);
            object.put("Password", psw);
            object.put("SelfClean", 1);
            object.put("StartTime", stime);
            object.put("StopTime", etime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only getContext from this bean is passed on to PlayBackByTimev2.
        I8HReplayRequestBean replayRequestBean = new I8HReplayRequestBean<>();

        replayRequestBean.setUserHandler(mReplayId);
        replayRequestBean.setChannel(channel);
        replayRequestBean.setContext(object.toString());
        replayRequestBean.setRequestData(context);

        Log.e("xwj", "I8H_REPLAY_START_IPC stat: channel=" + channel + " streamType=" + streamType);
        mReplayId = I8HAPI.PlayBackByTimev2(loginId, replayRequestBean.getContext(), StreamData.getInstance());
        Log.e("xwj", "I8H_REPLAY_START_IPC=========" + mReplayId);

    }


    /**
     * pauseFlag is sent as the control command with an empty JSON object; on result 1 a flag of 1
     * pauses the replay branch of the play thread and any other value resumes it. While paused,
     * packets stay queued and replay callbacks wait once the queue is full.
     */
    @UniJSMethod
    public void replayPause(int pauseFlag) {
        if (mReplayId == 0) {
            if (uniJSCallback != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("type", "replayPause");
                    object.put("result", -1);
                    uniJSCallback.invokeAndKeepAlive(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        I8HReplayRequestBean replayRequestBean = new I8HReplayRequestBean<>();
        replayRequestBean.setUserHandler(mReplayId);
        replayRequestBean.setChannel(pauseFlag);
        JSONObject object = new JSONObject();
        int iResult = I8HAPI.PlayBackControl(replayRequestBean.getUserHandler(), replayRequestBean.getChannel(), object.toString());
        int errCode = I8HAPI.GetLastError();
        Log.e("xwj", "=I8H_REPLAY_PAUSE===" + errCode + "====" + iResult);
        if (iResult == 1) {
            mPause = (pauseFlag == 1);
        }
        if (uniJSCallback != null) {
            JSONObject object1 = new JSONObject();
            try {
                object1.put("type", "replayPause");
                object1.put("result", errCode);
                uniJSCallback.invokeAndKeepAlive(object1.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends command 5 with {"Speed": speed}; only on result 1 do mSpeed and the audio player's
     * speed change. stopPlayback sets the audio speed back to 0, and stopDecoder resets mSpeed.
     */
    @UniJSMethod
    public void replayChangeSpeed(int speed) {
        if (mReplayId == 0) {
            if (uniJSCallback != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("type", "replayChangeSpeed");
                    object.put("result", -1);
                    uniJSCallback.invokeAndKeepAlive(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        JSONObject object = new JSONObject();
        try {
            object.put("Speed", speed);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        int iResult = I8HAPI.PlayBackControl(mReplayId, 5, object.toString());
        int errCode = I8HAPI.GetLastError();
        Log.e("xwj", "=I8H_REPLAY_SPEED===" + errCode + "====" + iResult);
        if (iResult == 1) {
            mSpeed = speed;
            audioPlayUtil.setSpeed(speed);
        }
        if (uniJSCallback != null) {
            JSONObject object1 = new JSONObject();
            try {
                object1.put("type", "replayChangeSpeed");
                object1.put("result", errCode);
                uniJSCallback.invokeAndKeepAlive(object1.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Set by realPlayVoice on success; gates live audio packets in StreamDataCB and is read back
     * by getVolume.
     */
    private boolean audioOpenFlag = false;

    /**
     * svoiceFlag is the control command; channel and voiceFlag go in a one-element JSON array with
     * the replay's stream type. On result 1, svoiceFlag 1 starts the playback-audio thread and any
     * other value stops it.
     */
    @UniJSMethod
    public void replayVoice(int channel, int voiceFlag, int svoiceFlag) {
        if (mReplayId == 0) {
            if (uniJSCallback != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("type", "replayVoice");
                    object.put("result", -1);
                    uniJSCallback.invokeAndKeepAlive(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }

        JSONArray array = new JSONArray();
        try {
            JSONObject objet = new JSONObject();
            objet.put("Channel", channel);
            objet.put("StreamType", streamTypeReplay);
            objet.put("AudioFlag", voiceFlag);
            array.put(objet);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        I8HReplayRequestBean replayRequestBean = new I8HReplayRequestBean<>();
        replayRequestBean.setUserHandler(mReplayId);
        replayRequestBean.setContext(array.toString());
        replayRequestBean.setChannel(svoiceFlag);

        int iResult = I8HAPI.PlayBackControl(replayRequestBean.getUserHandler(), replayRequestBean.getChannel(), replayRequestBean.getContext());
        int errCode = I8HAPI.GetLastError();
        Log.e("xwj", "=I8H_REPLAY_VOICE===" + errCode + "====" + iResult + "========" + mReplayId);
        if (iResult == 1) {
            if (svoiceFlag == 1) {
                if (audioPlayUtil2 != null)
                    audioPlayUtil2.startThread();
            } else {
                if (audioPlayUtil2 != null)
                    audioPlayUtil2.stopThread();
            }

        }
        if (uniJSCallback != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("type", "replayVoice");
                object.put("result", errCode);
                uniJSCallback.invokeAndKeepAlive(object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A live snapshot needs only a login: the device returns a JPEG through the SDK and
     * screenShot(File, long) writes it to DCIM/Camera/img_<ms>.jpg. imgPath is reported only for
     * result 0.
     */
    @UniJSMethod
    public void screenShot() {
        if (loginId == 0) {
            if (uniJSCallback != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("type", "screenShot");
                    object.put("result", -1);
                    uniJSCallback.invokeAndKeepAlive(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera/" + "img_" + System.currentTimeMillis() + ".jpg";
        int errorCode = screenShot(new File(filePath), loginId);
        if (errorCode == 0) {
            if (uniJSCallback != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("type", "screenShot");
                    object.put("result", errorCode);
                    object.put("imgPath", filePath);
                    uniJSCallback.invokeAndKeepAlive(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (uniJSCallback != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("type", "screenShot");
                    object.put("result", errorCode);
                    uniJSCallback.invokeAndKeepAlive(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * A replay snapshot is built locally from the last cached frame of type 1 or 18 instead of
     * being asked from the device; the flag is raised under the record-file lock and onCaptureJpeg
     * then runs at once on the caller's thread.
     */
    @UniJSMethod
    public void screenShotReplay() {
        if (mReplayId == 0) {
            if (uniJSCallback != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("type", "screenShot");
                    object.put("result", -1);
                    uniJSCallback.invokeAndKeepAlive(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera/" + "img_" + System.currentTimeMillis() + ".jpg";

        mLock4WriteFile.lock();
        mCaptureJpegFlag = true;
        mLock4WriteFile.unlock();
        onCaptureJpeg(filePath);


    }

    /**
     * Raised by screenShotReplay and cleared by onCaptureJpeg on each path that handles it.
     */
    private boolean mCaptureJpegFlag = false;
    private ReentrantLock mLock4RealPlayPacket = new ReentrantLock(true);
    /**
     * Latest replay frame of type 1 or 18, stored by the play thread into one reused packet object
     * under mLock4RealPlayPacket; null until replay has delivered such a frame.
     */
    RealPlayPacket mRealPlayPacket = null;

    /**
     * Acts only while the capture flag is up. The body is copied while the lock is held, so the
     * play thread can replace the cached frame while the file is written; CreateCaptureFile
     * returning 0 counts as success, and each outcome is reported under type screenShot.
     */
    public void onCaptureJpeg(String filePath) {
        if (mCaptureJpegFlag) {
            mLock4RealPlayPacket.lock();
            if (mRealPlayPacket == null) {
                mLock4RealPlayPacket.unlock();
                // No key frame is cached yet, so there is nothing to capture.
                mCaptureJpegFlag = false;
                if (uniJSCallback != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", "screenShot");
                        object.put("result", -1);
                        uniJSCallback.invokeAndKeepAlive(object.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }

            // Copy trimmed to getBodySize bytes, which is the length handed to CreateCaptureFile.
            byte[] pbBuf = Arrays.copyOf(mRealPlayPacket.getBody(), mRealPlayPacket.getBodySize());
            int nLen = pbBuf.length;
            mLock4RealPlayPacket.unlock();
            int iResult = VideoRecordAPI.CreateCaptureFile(filePath, 1409286145, pbBuf, nLen);
            if (iResult == 0) {
                /*成功的JPEG格式抓拍提示*/
                if (uniJSCallback != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", "screenShot");
                        object.put("result", 0);
                        object.put("imgPath", filePath);
                        uniJSCallback.invokeAndKeepAlive(object.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.e("xwj", "Create JPEG File" + filePath + "succ");
            } else {
                if (uniJSCallback != null) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("type", "screenShot");
                        object.put("result", -1);
                        uniJSCallback.invokeAndKeepAlive(object.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Log.e("xwj", "Create JPEG File" + filePath + "failed[" + iResult + "]=ssss==" + nLen);
            }
            mCaptureJpegFlag = false;
        }
    }


    /**
     * On result 1 the handle is cleared, the play thread stopped, which also resets decoder,
     * queue, speed and pause, and the audio speed set back to 0; on failure everything stays open
     * and the error is reported.
     */
    @UniJSMethod
    public void stopPlayback() {
        if (mReplayId == 0) {
            if (uniJSCallback != null) {
                JSONObject object = new JSONObject();
                try {
                    object.put("type", "stopPlayback");
                    object.put("result", -1);
                    uniJSCallback.invokeAndKeepAlive(object.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        int iResult = I8HAPI.StopPlayBack(mReplayId);
        int errCode = I8HAPI.GetLastError();
        Log.e("xwj", "=I8H_REPLAY_STOP===" + errCode + "====" + iResult + "========" + mReplayId);
        if (iResult == 1) {
            mReplayId = 0;
            stopThread();
            audioPlayUtil.setSpeed(0);
        }
        if (uniJSCallback != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("type", "stopPlayback");
                object.put("result", errCode);
                uniJSCallback.invokeAndKeepAlive(object.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When the component goes away, its device streams are stopped first, so that no callback
     * waits on a full cache, then the record file is closed, the play thread ends with its
     * decoder, and the audio threads stop.
     */
    @Override
    public void destroy() {
        if (mRealPlayId != 0) {
            I8HAPI.StopRealPlay(mRealPlayId);
            mRealPlayId = 0;
        }
        if (mReplayId != 0) {
            I8HAPI.StopPlayBack(mReplayId);
            mReplayId = 0;
        }
        if (mLiveIntercomId != 0) {
            I8HAPI.StopVoiceCom(mLiveIntercomId);
            mLiveIntercomId = 0;
        }
        setRecord(false, "", 0);
        stopThread();
        audioPlayUtil.stopThread();
        stopVoicecom();
        if (audioRecordUtil2 != null) {
            audioRecordUtil2.stopRecordThread();
        }
        super.destroy();
    }

    /**
     * Listener hook from I8hPlayLayout; a refresh request from the view reopens the live stream.
     */
    @Override
    public void PlayLayoutRefreshVideo() {
        refreshVideo();
    }

    /**
     * The old live handle is stopped here, before the new one starts, so its stream cannot go on
     * feeding the view; the play thread keeps running.
     */
    public void refreshVideo() {
        //先关闭实时流
        if (mRealPlayId != 0) {
            I8HAPI.StopRealPlay(mRealPlayId);
        }

        // Reuses the credentials kept by the last successful startRealPlay; after stopRealPlay has
        // cleared them it asks with empty values and channel 0.
        startRealPlay(userName, pwd, channel, streamType);
    }

    /*流数据回调接口*/
    public void StreamDataCB(long userHandler, int channel, int nDataType, byte[] pbBuf, int nBufSize,
                             Object pUserData) {
        // Receives stream data from the SDK; the packet type is a short at offset 4. nDataType 2
        // packets go to the video queue: replay packets loop until there is room, holding back the
        // SDK callback thread, while live packets are dropped when the queue is full. nDataType 3
        // packets reach the live audio player only while audioOpenFlag is set, and other types are
        // ignored.
        RealPlayPacket realPlayPacket = new RealPlayPacket();
        int frametype = DataConvertUtil.byteArray2Short(pbBuf, 4);
        Log.d("xwj", "StreamDataCB frametype : " + frametype + " nDataType : " + nDataType);
        realPlayPacket.setBody(pbBuf, nBufSize);
        //将数据加入缓存数据
        if (nDataType == 2) {
            if (mReplayId != 0) {//回放
                while (!inputPacket(realPlayPacket)) {
                    // At speed 8 and above the wait loop retries without sleeping.
                    if (mSpeed < 8) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {//实时
                inputPacket(realPlayPacket);
            }


        } else if (nDataType == 3) {
            Log.d("xwj", "input audio packet nBufSize : " + nBufSize);
            if (audioOpenFlag) {
                audioPlayUtil.inputPacket(realPlayPacket);
            }
        }

    }


    /**
     * Feeds one frame payload to MediaCodec, first restarting the decoder when codec id, width or
     * height differ from the running one. It returns false only for an unknown codec or a decoder
     * that could not start, which makes the caller skip the rest of that frame's loop step;
     * exceptions while queueing are logged and still return true.
     */
    private boolean Decode(int codecId, int videoWidth, int videoHeight, byte[] data, int size, int preFrameNo, int frametype, long nAbsoluteTime) {
        //解码
        if (codecId == IntegerConstantResource.UNKNOWN_CODEC) {
            return false;
        }
        try {
            if (mVideoCodecId != codecId || mVideoWidth != videoWidth || mVideoHeight != videoHeight) {
                stopDecoder();
            }
            // If the SPS or PPS length comes back zero, the size is zero or the surface is not
            // ready, startDecoder fails and the next frame tries again.
            if ((mMediaCodecV1 == null) && !startDecoder(codecId, videoWidth, videoHeight, data, size)) {
                return false;
            }
            if (!mFirstIFrameFlag) {
                mPreFrameNo = preFrameNo;
                mFirstIFrameFlag = true;
            }
            mPreFrameNo = preFrameNo;
            setFrameTime(nAbsoluteTime / 1000);
            if (mFirstIFrameFlag) {
                // Hiding the progress bar has to run on the main thread, so it is posted, once for
                // each frame that gets this far.
                new Handler(Looper.getMainLooper()).post(() -> mTextureView.hideProgressbar());
                int inIndex = 0;
                if (mMediaCodecV1 != null) {
                    inIndex = mMediaCodecV1.dequeueInputBuffer(BUFFER_TIMEOUT);
                    if (inIndex >= 0) {
                        ByteBuffer buffer = mMediaCodecV1.getInputBuffer(inIndex);
                        if (buffer != null) {
                            buffer.clear();
                            buffer.put(data, 0, size);
                            // data[4] & 0xf is taken as the NAL type: with mSamsung set, 7 and 8
                            // go in as codec config, 5 as a key frame and the rest unflagged;
                            // otherwise every frame goes in unflagged.
                            int naltype = data[4] & 0xf;
                            if (mSamsung) {
                                if (naltype != 8 && naltype != 7) {
                                    if (naltype == 5) {
                                        mMediaCodecV1.queueInputBuffer(inIndex, 0, size, nAbsoluteTime, MediaCodec.BUFFER_FLAG_KEY_FRAME);
                                    } else {
                                        mMediaCodecV1.queueInputBuffer(inIndex, 0, size, nAbsoluteTime, 0);
                                    }
                                } else {
                                    mMediaCodecV1.queueInputBuffer(inIndex, 0, size, nAbsoluteTime, MediaCodec.BUFFER_FLAG_CODEC_CONFIG);
                                }
                            } else {
                                mMediaCodecV1.queueInputBuffer(inIndex, 0, size, nAbsoluteTime, 0);
                            }
                        }
                    }
                    // Output is drained after each input, so decoded frames render to the surface
                    // as soon as they are ready.
                    releaseOutputBuffer();
                }
                // A dequeue timeout clears the first-frame flag; that frame is lost and Decode
                // still returns true.
                if (inIndex < 0) {
                    mFirstIFrameFlag = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Listener method from I8hPlayLayout; nothing is done with the distance here.
     */
    @Override
    public void calculateDistanceTraveled(float x1, float y1, float x2, float y2) {

    }

    /**
     * Renders each decoded frame that becomes ready, waiting up to 10 ms per dequeue; the loop
     * ends on the first negative index, which also covers format or buffer change notices.
     */
    private void releaseOutputBuffer() {
        try {
            if ((mMediaCodecV1 == null) || (mBufferInfoV1 == null)) {
                return;
            }

            int outIndex = mMediaCodecV1.dequeueOutputBuffer(mBufferInfoV1, BUFFER_TIMEOUT);
            while (outIndex >= 0) {
                mMediaCodecV1.releaseOutputBuffer(outIndex, true);
                outIndex = mMediaCodecV1.dequeueOutputBuffer(mBufferInfoV1, BUFFER_TIMEOUT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Consumer of the video queue. Each loop takes the live branch when mRealPlayId is set, else
     * the replay branch when mReplayId is set, else idles 10 ms; it ends when mVideoThreadFlag
     * drops and then raises mVideoThreadExitFlag for stopThread.
     */
    public class PlayVideoThread extends Thread {

        @Override
        public void run() {
            // Pacing state kept across packets: fps is measured in the replay branch from
            // consecutive frame times, preFrameTime and preRefTime hold the previous timestamps,
            // and count holds the previous frame number.
            int fps = 0;
            int preFrameNo = 0;
            int count = 0;

            long preFrameTime = 0;
            long frameTime = 0;
            long preRefTime = 0;
            while (mVideoThreadFlag) {
                if (mRealPlayId != 0) {
                    long curTime = System.currentTimeMillis();
                    // Poll and counter update share the lock so the count stays in step with
                    // inputPacket; the counter is clamped at 0.
                    mLock4VideoDataCache.lock();
                    RealPlayPacket realPlayPacket = mVideoDataCache.poll();
                    if (realPlayPacket != null) {
                        mVideoDataCacheSize--;
                        mVideoDataCacheSize = ((mVideoDataCacheSize < 0) ? 0 : mVideoDataCacheSize);
                    }
                    mLock4VideoDataCache.unlock();
                    if (realPlayPacket == null) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        int packetSize = realPlayPacket.getBodySize();
                        byte[] packetBuf = realPlayPacket.getBody();
                        // Header fields are read at fixed offsets: type short at 4, frame number
                        // at 8, seconds at 12, the sub-second part at 16, width and height shorts
                        // at 24 and 26, codec id byte at 28; the payload starts at 36.
                        int commandID = DataConvertUtil.byteArray2Short(packetBuf, 4);
                        ByteBuffer byteBuffer = ByteBuffer.wrap(packetBuf);
                        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                        // Types 27 and 28 go to SmartUtils instead of the decoder or recorder:
                        // they update the overlay only while their flag is on, schedule its
                        // clearing 500 ms later, and always skip the rest of the step.
                        if (commandID == 27) {//智能规则数据
                            if (isSmartRuleFlag()) {
                                byteBuffer.position(0);
                                SmartUtils.decodeIFrame(byteBuffer, byteBuffer.capacity());
                                mTextureView.setSmartframe();
                                handler.sendEmptyMessageDelayed(MSG_REFRASH, 500);
                            }
                            continue;
                        } else if (commandID == 28) {//智能结果数据
                            if (isSmartResultFlag()) {
                                // The static overlay maps are emptied under their own monitors
                                // before the new packet is parsed.
                                synchronized (MyGLSurfaceView.rulePointsDic) {
                                    MyGLSurfaceView.rulePointsDic.clear();
                                }
                                synchronized (MyGLSurfaceView.resultRectsDic) {
                                    MyGLSurfaceView.resultRectsDic.clear();
                                }
                                byteBuffer.position(0);
                                SmartUtils.decodePFrame(byteBuffer, byteBuffer.capacity());
                                byteBuffer.position(0);
                                SmartUtils.decodeFacePFrame(byteBuffer, byteBuffer.capacity());
                                mTextureView.setSmartframe();
                                handler.sendEmptyMessageDelayed(MSG_REFRASH, 500);
                            }
                            continue;
                        }
                        long nSec = DataConvertUtil.byteArray2Int(packetBuf, 12);
                        long uSec = DataConvertUtil.byteArray2Int(packetBuf, 16);

                        int frameNo = DataConvertUtil.byteArray2Int(packetBuf, 8);
                        int codecId = DataConvertUtil.byteArray2Byte(packetBuf, 28);
                        byte[] pBuf = Arrays.copyOfRange(packetBuf, 36, packetSize);
                        int pbBufSize = packetSize - 36;
                        // Seconds times 1 000 000 plus the value at offset 16, e.g. 10 and 500 000
                        // give 10 500 000.
                        long nAbsoluteTime = nSec * 1000000 + uSec;
                        int videoWidth = DataConvertUtil.byteArray2Short(packetBuf, 24);
                        int videoHeight = DataConvertUtil.byteArray2Short(packetBuf, 26);

                        // Every non-overlay packet goes to onRecord, which itself keeps only types
                        // 1, 9, 18 and 19.
                        onRecord(codecId, videoWidth, videoHeight, commandID, packetBuf, packetSize, fps);

                        if (!Decode(codecId, videoWidth, videoHeight, pBuf, pbBufSize, frameNo, commandID, nAbsoluteTime)) {
                            continue;
                        }
                        long duration = 0;
                        int defaultTime = 40;
                        // For the HISI RTP codec ids the gap is the absolute time difference
                        // divided by 90, e.g. 3 600 gives 40; for others it is the difference of
                        // the combined timestamps. A gap above 1000/fps, non-positive, or after a
                        // frame number went back falls back to that default, 40 while fps is 0,
                        // and is cut to a third when 20 or more packets wait, e.g. 40 becomes 13.
                        if (codecId == IntegerConstantResource.HISI_H264_RTP || codecId == IntegerConstantResource.HISI_H264_RTP_PACK
                                || codecId == IntegerConstantResource.HISI_H265_RTP) {
                            if (frameTime > preFrameTime) {
                                duration = (frameTime - preFrameTime) / 90;
                            } else {
                                duration = (preFrameTime - frameTime) / 90;
                            }
                            preFrameTime = frameTime;
                        } else {
                            duration = nAbsoluteTime - preFrameTime;
                            preFrameTime = nAbsoluteTime;
                        }
                        if (fps != 0) {
                            defaultTime = 1000 / fps;
                        }
                        if (duration > defaultTime || duration <= 0 ||
                                frameNo < preFrameNo) {
                            duration = defaultTime;
                        }
                        mLock4VideoDataCache.lock();
                        if (mVideoDataCacheSize >= 20) {
                            duration = duration / 3;
                        }
                        mLock4VideoDataCache.unlock();
                        curTime = System.currentTimeMillis();
                        preFrameNo = frameNo;
                    }
                } else if (mReplayId != 0) {
                    // While paused no packets are taken, so the queue fills up and replay
                    // callbacks block in StreamDataCB.
                    if (mPause) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        long curTime = System.currentTimeMillis();

                        mLock4VideoDataCache.lock();
                        RealPlayPacket realPlayPacket = mVideoDataCache.poll();
                        if (realPlayPacket != null) {
                            mVideoDataCacheSize--;
                            mVideoDataCacheSize = ((mVideoDataCacheSize < 0) ? 0 : mVideoDataCacheSize);
                        }
                        mLock4VideoDataCache.unlock();

                        if (realPlayPacket == null) {
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {

                            int packetSize = realPlayPacket.getBodySize();
                            byte[] packetBuf = realPlayPacket.getBody();
                            int commandID = DataConvertUtil.byteArray2Short(packetBuf, 4);

                            long nSec = DataConvertUtil.byteArray2Int(packetBuf, 12);
                            long uSec = DataConvertUtil.byteArray2Int(packetBuf, 16);
                            int frameNo = DataConvertUtil.byteArray2Int(packetBuf, 8);
                            int codecId = DataConvertUtil.byteArray2Byte(packetBuf, 28);
                            byte[] pBuf = Arrays.copyOfRange(packetBuf, 36, packetSize);
                            int pbBufSize = packetSize - 36;
                            long nAbsoluteTime = nSec * 1000000 + uSec;
                            Log.e(TAG, "absolutetime=" + nAbsoluteTime);
                            int videoWidth = DataConvertUtil.byteArray2Short(packetBuf, 24);
                            int videoHeight = DataConvertUtil.byteArray2Short(packetBuf, 26);
                            // Offset 32 holds the frame time used for RTP codec pacing and for the
                            // fps estimate.
                            frameTime = DataConvertUtil.byteArray2Int(packetBuf, 32);
                            // In replay only types 1, 9, 18 and 19 are recorded or decoded; any
                            // other type still runs through the pacing below unless speed is 2 or
                            // more.
                            if (commandID == 1 || commandID == 9 || commandID == 18 || commandID == 19) {
                                onRecord(codecId, videoWidth, videoHeight, commandID, packetBuf, packetSize, fps);
                            }
                            if (commandID == 1 || commandID == 18) {
                                /*缓存最新帧 供回放抓拍使用*/
                                mLock4RealPlayPacket.lock();
                                if (mRealPlayPacket == null) {
                                    mRealPlayPacket = new RealPlayPacket();
                                }
                                mRealPlayPacket.setBody(packetBuf, packetSize);
                                mLock4RealPlayPacket.unlock();
                            }
                            // fps is measured only between consecutive frame numbers: count holds
                            // the previous number, so ++count matches frameNo exactly when no
                            // frame was skipped. A time step of 3 600 gives framerate 40 and fps
                            // 25; a step below 90 gives framerate 0 and fps falls back to 25.
                            if (++count == frameNo) {
                                int framerate = (int) (frameTime - preRefTime) / 90;

                                if (framerate != 0) {
                                    fps = 1000 / framerate;
                                } else {
                                    fps = 25;
                                }
                            }

                            // At speed 2 and above only types 1 and 18 are decoded and shown;
                            // other frames update the counters and are dropped without sleeping. A
                            // failed Decode is handled the same way.
                            if (mSpeed >= 2 && (commandID != 1 && commandID != 18)) {
                                count = frameNo;
                                preRefTime = frameTime;
                                continue;
                            } else if ((commandID == 1 || commandID == 9 || commandID == 18 || commandID == 19) && !Decode(codecId, videoWidth, videoHeight, pBuf, pbBufSize, frameNo, commandID, nAbsoluteTime)) {
                                count = frameNo;
                                preRefTime = frameTime;
                                continue;
                            }

                            long duration = 0;
                            int defaultTime = 40;
                            if (codecId == IntegerConstantResource.HISI_H264_RTP || codecId == IntegerConstantResource.HISI_H264_RTP_PACK
                                    || codecId == IntegerConstantResource.HISI_H265_RTP) {
                                if (frameTime > preFrameTime) {
                                    duration = (frameTime - preFrameTime) / 90;
                                } else {
                                    duration = (preFrameTime - frameTime) / 90;
                                }
                                // For RTP codecs the frame time replaces the timestamp, so
                                // preFrameTime below stays in the same units as frameTime.
                                nAbsoluteTime = frameTime;
                            } else {
                                duration = nAbsoluteTime - preFrameTime;
                            }
                            if (fps != 0) {
                                defaultTime = 1000 / fps;
                            }
                            // The gap is clamped to 1000/fps, or 40 ms while fps is 0, whenever it
                            // is larger, non-positive or the frame number went back, e.g. at 25
                            // fps a 200 ms gap becomes 40.
                            if (duration > defaultTime || duration <= 0) {
                                duration = defaultTime;
                            }
                            if (frameNo < preFrameNo) {
                                duration = defaultTime;
                            }
                            preFrameTime = nAbsoluteTime;

                            long usedTime = System.currentTimeMillis() - curTime;
                            // Speed overrides the measured gap: 2 gives 1000/4 = 250 ms and 3
                            // gives 125 ms per shown frame; other non-zero values scale it, so -1
                            // doubles 40 to 80 and 1 halves it to 20.
                            if (mSpeed != 0) {
                                if (mSpeed >= 2) {
                                    duration = 1000 / (1 << mSpeed);
                                } else {//倍数变慢
                                    duration = (long) (duration * Math.pow(2, -mSpeed));
                                }
                            }

                            // Time already spent on this frame is subtracted and the rest slept,
                            // e.g. 40 ms with 15 ms used sleeps 25 ms.
                            duration -= usedTime;
                            duration = (duration < 0) ? 0 : duration;
                            if (duration > 0) {
                                try {
                                    Thread.sleep(duration);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }
                            }

                            // Both counters move to this frame so the next fps check and the
                            // backwards-frame test compare against it.
                            count = preFrameNo = frameNo;
                            preRefTime = frameTime;
                        }
                    }
                } else {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            // Raised as the last step, so stopThread knows the loop has ended before it releases
            // the decoder.
            mVideoThreadExitFlag = true;
        }
    }

    /**
     * Adds a packet unless the queue already holds mVideoDataCacheMaxNum, with check and add under
     * one lock. Returns false when full and leaves dropping or retrying to StreamDataCB.
     */
    public boolean inputPacket(RealPlayPacket realPlayPacket) {
        /*缓存太多等待*/
        mLock4VideoDataCache.lock();
        if (mVideoDataCacheSize >= mVideoDataCacheMaxNum) {
            mLock4VideoDataCache.unlock();
            return false;
        }
        mVideoDataCache.add(realPlayPacket);
        mVideoDataCacheSize++;
        mLock4VideoDataCache.unlock();
        return true;
    }

    /**
     * Creates and starts a decoder for the codec id that draws on the play view's surface. For the
     * H.264 and H.265 ids the SPS and PPS are parsed from this frame into 512-byte buffers whose
     * lengths go in as 512 and come back from the SDK; for MJPEG and the default type nothing is
     * parsed and both lengths stay 512. Returns false, keeping no codec, on a zero size, an empty
     * parameter set, a missing surface or a codec error.
     */
    private boolean startDecoder(int codecId, int videoWidth, int videoHeight,
                                 byte[] pbBuf, int nBufSize) {
        String type = null;
        int pSPSLenReturn[] = {512};
        int pPPSLenReturn[] = {512};
        byte[] pSPSReturn = new byte[512];
        byte[] PPSReturn = new byte[512];
        if (pbBuf == null) {
            return false;
        }
        Log.e("i8h-demo", "codecId=====" + codecId);
        switch (codecId) {
            case IntegerConstantResource.HISI_H264:
            case IntegerConstantResource.HISI_H264_ADVANCE:
            case IntegerConstantResource.HISI_H264_HIGHT:
            case IntegerConstantResource.HISI_H264_RTP:
            case IntegerConstantResource.HISI_H264_RTP_PACK:
                I8HAPI.ParseSPS(pbBuf, nBufSize, pSPSReturn, pSPSLenReturn);
                I8HAPI.ParsePPS(pbBuf, nBufSize, PPSReturn, pPPSLenReturn);
                type = "video/avc";
                break;
            case IntegerConstantResource.HISI_MJPEG:
                type = "video/mjpeg";
                break;
            case IntegerConstantResource.HISI_H265_RTP:
                I8HAPI.ParseSPS4HEVC(pbBuf, nBufSize, pSPSReturn, pSPSLenReturn);
                I8HAPI.ParsePPS4HEVC(pbBuf, nBufSize, PPSReturn, pPPSLenReturn);
                type = "video/hevc";
                break;
            default:
                type = "video/mp4v-es";
                break;
        }
        if (videoWidth == 0 || videoHeight == 0) return false;
        if (pSPSLenReturn[0] <= 0 || pPPSLenReturn[0] <= 0) {
            return false;
        }
        byte[] csd_0 = Arrays.copyOfRange(pSPSReturn, 0, pSPSLenReturn[0]);
        byte[] csd_1 = Arrays.copyOfRange(PPSReturn, 0, pPPSLenReturn[0]);
        if (mTextureView == null || mTextureView.getSurfaceDraw() == null) {
            //Surface初始化未完成，不刷新
            return false;
        }
        try {
            mBufferInfoV1 = new MediaCodec.BufferInfo();
            mMediaCodecV1 = MediaCodec.createDecoderByType(type);
            mMediaFormatV1 = MediaFormat.createVideoFormat(type, videoWidth, videoHeight);
            // Parameter sets go into csd-0 and csd-1 unless Utils.isSamsung() is true, in which
            // case only video/avc gets them.
            if (!Utils.isSamsung()) {
                mSamsung = false;
                mMediaFormatV1.setByteBuffer("csd-0", ByteBuffer.wrap(csd_0));
                mMediaFormatV1.setByteBuffer("csd-1", ByteBuffer.wrap(csd_1));
            } else {
                if (type.equalsIgnoreCase("video/avc")) {
                    mSamsung = false;
                    mMediaFormatV1.setByteBuffer("csd-0", ByteBuffer.wrap(csd_0));
                    mMediaFormatV1.setByteBuffer("csd-1", ByteBuffer.wrap(csd_1));
                }
            }
            mMediaFormatV1.setInteger(MediaFormat.KEY_MAX_HEIGHT, videoHeight);
            mMediaFormatV1.setInteger(MediaFormat.KEY_MAX_WIDTH, videoWidth);
            mMediaFormatV1.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
            //时间间隔 关键帧
            mMediaFormatV1.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            mMediaFormatV1.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
            mMediaCodecV1.configure(mMediaFormatV1, mTextureView.getSurfaceDraw(), null, 0);

            mMediaCodecV1.start();
            // Codec id and size are stored so Decode can notice a stream change and restart the
            // decoder.
            mPreFrameNo = 0;
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            mVideoCodecId = codecId;
            mFirstIFrameFlag = false;
        } catch (Exception e) {
            // A codec that failed to configure or start is released, so the next frame starts a
            // new one.
            if (mMediaCodecV1 != null) {
                mMediaCodecV1.release();
                mMediaCodecV1 = null;
            }
            mFfmpegDecodeFlag = true;
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Releases the codec and resets the per-stream decode state, which also clears mSpeed and
     * mPause; since Decode calls it on a codec or size change, replay speed and pause return to
     * normal then as well.
     */
    private void stopDecoder() {
        if (mMediaCodecV1 != null) {
            try {
                mMediaCodecV1.stop();
                mMediaCodecV1.release();
                mMediaCodecV1 = null;
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        mPreFrameNo = 0;
        mSpeed = 0;
        mVideoWidth = 0;
        mVideoHeight = 0;
        mVideoCodecId = 0;
        mPause = false;
        mFirstIFrameFlag = false;
    }

    /**
     * The queue is emptied on every call, even while the thread already runs, so packets queued
     * before this call are dropped.
     */
    public void startThread() {
        cleanBuf();
        if (mPlayVideoThread == null) {
            mVideoThreadFlag = true;
            mVideoThreadExitFlag = false;
            mPlayVideoThread = new PlayVideoThread();
            mPlayVideoThread.start();
        }

    }

    /**
     * Blocks the caller, polling every 40 ms, until the play thread has left its loop; then the
     * decoder is released and the queue emptied, also when no thread was running.
     */
    public void stopThread() {
        if (mPlayVideoThread != null) {
            mVideoThreadFlag = false;
            while (!mVideoThreadExitFlag) {
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            mVideoThreadFlag = false;
            mVideoThreadExitFlag = true;
            mPlayVideoThread = null;
        }
        stopDecoder();
        cleanBuf();
    }

    /**
     * Queue and counter are cleared together under the queue lock so inputPacket never sees them
     * out of step.
     */
    public void cleanBuf() {
        //清空缓存
        mLock4VideoDataCache.lock();
        mVideoDataCache.clear();
        mVideoDataCacheSize = 0;
        mLock4VideoDataCache.unlock();
    }

    /**
     * Switch overlay parsing of packet types 27 and 28 in the play thread; both start off.
     */
    boolean mSmartRuleFlag = false;
    boolean mSmartResultFlag = false;

    public boolean isSmartRuleFlag() {
        return mSmartRuleFlag;
    }

    public void setSmartRuleFlag(boolean mSmartRuleFlag) {
        this.mSmartRuleFlag = mSmartRuleFlag;
    }

    public boolean isSmartResultFlag() {
        return mSmartResultFlag;
    }

    public void setSmartResultFlag(boolean mSmartResultFlag) {
        this.mSmartResultFlag = mSmartResultFlag;
    }

    public void clearSmartView() {
        mTextureView.clearSmartView();
    }

    /**
     * Main-thread handler for MSG_REFRASH; any message it receives clears the overlay.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            clearSmartView();
        }
    };


    /**
     * Record state, guarded by mLock4WriteFile: the open file handle, 0 when none, the armed flag,
     * the target path and the codec and size of the file's first frame.
     */
    private long mFileHandle = 0;//文件句柄
    private boolean mRecordFlag = false;//录像标记
    private final ReentrantLock mLock4WriteFile = new ReentrantLock(true);
    private int mVideoCodecId4WriteFile = 0;
    private int mVideoWidth4WriteFile = 0;
    private int mVideoHeight4WriteFile = 0;
    private long mMaxRecordTime = 0;
    private long mCurRecordTime = 0;
    private String mString4Record = "";

    /**
     * Any open file is closed first, so arming a new path or disarming always ends the current
     * recording. The view's record indicator follows the flag, mMaxRecordTime is nvalue times 60
     * 000, and the file itself is created later by onRecord.
     */
    public void setRecord(boolean flag, String file, int nvalue) {
        mLock4WriteFile.lock();
        if (mFileHandle != 0) {
            VideoRecordAPI.DestroyFile(mFileHandle);
            mFileHandle = 0;
        }
        mVideoCodecId4WriteFile = 0;
        mVideoWidth4WriteFile = 0;
        mVideoHeight4WriteFile = 0;
        mRecordFlag = flag;
        mTextureView.showHideRecord(flag);
        mString4Record = file;
        mMaxRecordTime = nvalue * 60 * 1000;
        mCurRecordTime = 0;
        mLock4WriteFile.unlock();
    }

    public boolean isRecord() {
        return mRecordFlag;
    }


    /**
     * Called from the play thread for each frame. While armed, no file is opened until a frame of
     * type 1 or 18 arrives, and a CreateFile error leaves it closed so the next such frame
     * retries. Types 1, 9, 18 and 19 are written with fps, or 25 when fps is 0; a write error
     * closes the file, and the next type 1 or 18 frame opens it again at the same path.
     */
    public void onRecord(int videoCode, int videoWidth, int videoHeight,
                         int frameType, byte[] datatBuf,
                         int nLen,
                         int fps) {
        /*录像逻辑控制 1.如果开始第一帧非I帧返回 2.创建新文件*/
        mLock4WriteFile.lock();
        if (mRecordFlag) {
            //打开文件
            if (mFileHandle == 0) {
                if (frameType != 1 && frameType != 18) {
                    mLock4WriteFile.unlock();
                    return;
                }
                long[] handle = new long[1];
                long recordStartime = System.currentTimeMillis();
                int nResult = VideoRecordAPI.CreateFile(handle,
                        mString4Record,
                        3,
                        1,
                        null, 0);
                if (nResult != 0) {
                    mLock4WriteFile.unlock();
                    return;
                }
                mFileHandle = handle[0];
                mVideoCodecId4WriteFile = videoCode;
                mVideoWidth4WriteFile = videoWidth;
                mVideoHeight4WriteFile = videoHeight;
                mCurRecordTime = recordStartime;
                Log.e(TAG, "Create File " + mString4Record + "succ" + mMaxRecordTime);
            }
            if (mFileHandle != 0) {
                int defaultFps = 25;
                if (fps == 0) {
                    fps = defaultFps;
                }
                if ((frameType == 1 ||
                        frameType == 9 ||
                        frameType == 18 ||
                        frameType == 19)) {
                    int nResult = VideoRecordAPI.InputDataFile(mFileHandle, datatBuf, nLen, fps);
                    if (nResult != 0) {
                        VideoRecordAPI.DestroyFile(mFileHandle);
                        mFileHandle = 0;
                        mVideoCodecId4WriteFile = 0;
                        mVideoWidth4WriteFile = 0;
                        mVideoHeight4WriteFile = 0;
                        mCurRecordTime = 0;
                        Log.e(TAG, "=InputDataFile failed=" + nResult);
                    }
                }
            }
        }
        mLock4WriteFile.unlock();
    }


    public enum playStatus {
        NO_PLAY,//无状态
        PREPARE,//预播放
        PREPARE_PLAY,//播放
        BUFFING_PLAY,//缓冲中
        PAUSE_PLAY,//暂停
        STOP_PLAY//停止播放
    }

    private playStatus currentPlayStatus = playStatus.NO_PLAY;

    public void setPlayStatus(playStatus status) {
        currentPlayStatus = status;
    }

    /**
     * Reports whether live audio was last switched on by realPlayVoice.
     */
    public boolean getVolume() {
        return audioOpenFlag;
    }


    /**
     * 语聊回调
     *
     * @param mPlayHandle
     * @param pData       语聊数据
     * @param nLen        语聊数据长度
     * @param nAuMethod
     * @param userPrivate
     */

    public void VoiceDataCB(long mPlayHandle, byte[] pData, int nLen, int nAuMethod, Object userPrivate) {
        // Wraps each voice packet with its audio method and hands it to the playback-audio player,
        // whose thread openIntercom or replayVoice starts.
        PlaybackAudioBean audioBean = new PlaybackAudioBean(nAuMethod, pData, nLen);
        audioPlayUtil2.inputPacket(audioBean);
    }

    public int taskPerformSize() {
        return taskPerformed.size();
    }

    private void setTaskRunFlag(boolean taskRunFlag) {
        this.taskRunFlag = taskRunFlag;
    }


    public void setFrameTime(long mFrameTimeMSec) {
        this.mFrameTimeMSec = mFrameTimeMSec;
    }

    LinkedBlockingDeque<Message> taskPerformed = new LinkedBlockingDeque<Message>();

    /**
     * Asks the device for a JPEG of the current channel into a 1 MiB buffer, keeps the first
     * piJpegLen[0] bytes and writes them to out. Returns 0 on success, the SDK error code when the
     * capture result is not 1, and -1 when the copy or the file write throws.
     */
    public int screenShot(File out, long mloginId) {
        int errorCode = 0;

        try {
            int iBufLen = 1024 * 1024;
            byte[] pbBuf = new byte[iBufLen];//1M content
            int[] piJpegLen = new int[2];
            int result = I8HAPI.CaptureJPEGPicture(mloginId, channel, pbBuf, piJpegLen);//抓拍JPEG图片
            if (result != 1) {//抓拍失败获取失败原因
                return I8HAPI.GetLastError();
            }
            //截图获得的缓存范围获取内容
            byte[] pJPEGBuf = Arrays.copyOfRange(pbBuf, 0, piJpegLen[0]);
            //写入文件
            try (FileOutputStream fileOutputStream = new FileOutputStream(out)) {
                fileOutputStream.write(pJPEGBuf, 0, pJPEGBuf.length);
                fileOutputStream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "screenShot=" + e.getLocalizedMessage());
            errorCode = -1;
        }
        return errorCode;
    }

    /**
     * Sends a control command on the live handle; any exception is rethrown unchecked.
     */
    int I8HControlRealPlay(int nCommandId, String pszBuf) {
        try {
            return I8HAPI.ControlRealPlay(mRealPlayId, nCommandId, pszBuf);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public I8HAPI getI8HApi() {
        return mI8HAPI;
    }

    /**
     * Registered with SetExceptionCB in initI8H; the SDK's exception reports are ignored here.
     */
    public void ExceptionCB(int type, long userHandler, long handle, Object userData) {
    }
}
