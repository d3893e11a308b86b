/*
 * Plain stand-in for the I8H device SDK and the device behind it (no registry serves the SDK). It
 * has only the members the project calls and never touches the network: a login is a local
 * session, and live view, replay and intercom are threads that feed the callback object the way
 * the native SDK calls back Java, by method name (StreamDataCB, VoiceDataCB). Video packets are a
 * 36-byte little-endian header (type at 4, frame number at 8, seconds and microseconds at 12 and
 * 16, width and height at 24 and 26, codec id at 28, frame time at 32 in 90 kHz ticks) and a
 * small H.264 Annex-B payload; type 1 frames carry SPS, PPS and IDR, type 9 frames a non-IDR
 * slice. Results: 1 or a handle on success, 0 on failure with the reason in GetLastError (per
 * thread, 0 after a success).
 */
package com.i8hsdk.I8H;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class I8HAPI {
    private static final String TAG = "I8HAPI";
    public static final int ERR_NOT_INIT = 1, ERR_PARAM = 2, ERR_HANDLE = 3, ERR_USER = 4,
            ERR_TIME = 5, ERR_BUFFER = 6, ERR_NOT_FOUND = 7, ERR_CAPTURE = 8;
    private static final int LOGIN = 1, REALPLAY = 2, REPLAY = 3, VOICE = 4;
    private static final int CODEC_H264 = 8, G711A = 1, G711U = 2, WIDTH = 352, HEIGHT = 288;
    private static final int FRAME_MS = 40, GOP = 25;
    // Baseline SPS for 352x288 (22x18 macroblocks) and a matching PPS.
    private static final byte[] SPS = {0x67, 0x42, 0x00, 0x1E, (byte) 0xDA, 0x05, (byte) 0x82, 0x59};
    private static final byte[] PPS = {0x68, (byte) 0xCE, 0x3C, (byte) 0x80};

    private static final ConcurrentHashMap<Long, Session> SESSIONS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(0x1000);
    private static final ThreadLocal<Integer> LAST_ERROR = ThreadLocal.withInitial(() -> 0);
    private static volatile boolean initialised;
    private static volatile Object exceptionCB;
    private static volatile String lastPlayBackRequest;

    private static final class Session {
        final int kind;
        final long login;
        final Object cb;
        final Method method;
        final int channel;
        final int audioType;
        final AtomicLong bytesTaken = new AtomicLong();
        volatile boolean running = true;
        volatile boolean audioOn;
        Thread thread;

        Session(int kind, long login, Object cb, Method method, int channel, int audioType) {
            this.kind = kind;
            this.login = login;
            this.cb = cb;
            this.method = method;
            this.channel = channel;
            this.audioType = audioType;
        }
    }

    private static int ok() {
        LAST_ERROR.set(0);
        return 1;
    }

    private static int fail(int code) {
        LAST_ERROR.set(code);
        return 0;
    }

    private static Session live(long handle, int kind) {
        Session s = SESSIONS.get(handle);
        return (s != null && s.kind == kind) ? s : null;
    }

    public static int GetLastError() {
        return LAST_ERROR.get();
    }

    public static int Initv2(String initJson) {
        initialised = true;
        return ok();
    }

    public static int SetExceptionCB(Object callback) {
        exceptionCB = callback;
        return ok();
    }

    public static long Login(String ip, int port, String userName, String password, byte[] devInfo) {
        if (!initialised) return fail(ERR_NOT_INIT);
        if (userName == null || userName.isEmpty()) return fail(ERR_USER);
        long handle = NEXT_HANDLE.getAndIncrement();
        SESSIONS.put(handle, new Session(LOGIN, 0, null, null, 0, 0));
        ok();
        return handle;
    }

    public static int Logout(long loginHandle) {
        return (live(loginHandle, LOGIN) != null && SESSIONS.remove(loginHandle) != null) ? ok() : fail(ERR_HANDLE);
    }

    public static long RealPlay(long loginHandle, String userName, String password, String context, Object callback) {
        if (live(loginHandle, LOGIN) == null) return fail(ERR_HANDLE);
        Method m = callbackMethod(callback, "StreamDataCB", long.class, int.class, int.class, byte[].class, int.class, Object.class);
        int channel;
        try {
            channel = new JSONObject(context).getInt("Channel");
        } catch (Exception e) {
            return fail(ERR_PARAM);
        }
        if (m == null) return fail(ERR_PARAM);
        return start(new Session(REALPLAY, loginHandle, callback, m, channel, G711U),
                System.currentTimeMillis() / 1000, Long.MAX_VALUE);
    }

    public static int ControlRealPlay(long realPlayHandle, int command, String context) {
        Session s = live(realPlayHandle, REALPLAY);
        if (s == null) return fail(ERR_HANDLE);
        s.audioOn = (command == 3);
        return ok();
    }

    public static int StopRealPlay(long realPlayHandle) {
        return stop(realPlayHandle, REALPLAY);
    }

    /** The JSON context of the last PlayBackByTimev2 call, as received (refused ones included). */
    public static String getLastPlayBackRequest() {
        return lastPlayBackRequest;
    }

    public static long PlayBackByTimev2(long loginHandle, String context, Object callback) {
        lastPlayBackRequest = context;
        if (live(loginHandle, LOGIN) == null) return fail(ERR_HANDLE);
        Method m = callbackMethod(callback, "StreamDataCB", long.class, int.class, int.class, byte[].class, int.class, Object.class);
        long startSec, stopSec;
        int channel;
        try {
            JSONObject request = new JSONObject(context);
            channel = request.getInt("Channel");
            startSec = utcSeconds(request.getJSONObject("StartTime"));
            stopSec = utcSeconds(request.getJSONObject("StopTime"));
        } catch (Exception e) {
            return fail(ERR_PARAM);
        }
        if (m == null) return fail(ERR_PARAM);
        if (startSec > stopSec) return fail(ERR_TIME);
        return start(new Session(REPLAY, loginHandle, callback, m, channel, G711U), startSec, stopSec);
    }

    /** Pause, speed (command 5, {"Speed": n}) and voice commands; the device accepts them all. */
    public static int PlayBackControl(long replayHandle, int command, String context) {
        return live(replayHandle, REPLAY) != null ? ok() : fail(ERR_HANDLE);
    }

    public static int StopPlayBack(long replayHandle) {
        return stop(replayHandle, REPLAY);
    }

    public static long StartVoiceCom(long loginHandle, int channel, int audioType, Object callback) {
        if (live(loginHandle, LOGIN) == null) return fail(ERR_HANDLE);
        Method m = callbackMethod(callback, "VoiceDataCB", long.class, byte[].class, int.class, int.class, Object.class);
        if (m == null || (audioType != G711A && audioType != G711U)) return fail(ERR_PARAM);
        return start(new Session(VOICE, loginHandle, callback, m, channel, audioType), 0, Long.MAX_VALUE);
    }

    /** Takes one encoded microphone block for the device on a live intercom handle. */
    public static int SendVoiceComData(long voiceHandle, byte[] data, int len) {
        Session s = live(voiceHandle, VOICE);
        if (s == null) return fail(ERR_HANDLE);
        if (data == null || len < 0 || len > data.length) return fail(ERR_PARAM);
        s.bytesTaken.addAndGet(len);
        return ok();
    }

    public static int StopVoiceCom(long voiceHandle) {
        Session s = live(voiceHandle, VOICE);
        int result = stop(voiceHandle, VOICE);
        if (s != null) Log.i(TAG, "intercom " + voiceHandle + " took " + s.bytesTaken.get() + " bytes");
        return result;
    }

    public static int CaptureJPEGPicture(long loginHandle, int channel, byte[] buf, int[] len) {
        if (live(loginHandle, LOGIN) == null) return fail(ERR_HANDLE);
        if (buf == null || len == null || len.length == 0) return fail(ERR_PARAM);
        Bitmap bitmap = Bitmap.createBitmap(WIDTH / 4, HEIGHT / 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.DKGRAY);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean done = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        byte[] jpeg = out.toByteArray();
        if (!done || jpeg.length == 0) return fail(ERR_CAPTURE);
        if (jpeg.length > buf.length) return fail(ERR_BUFFER);
        System.arraycopy(jpeg, 0, buf, 0, jpeg.length);
        len[0] = jpeg.length;
        return ok();
    }

    public static int ParseSPS(byte[] buf, int len, byte[] out, int[] outLen) {
        return parseNal(buf, len, out, outLen, 7, false);
    }

    public static int ParsePPS(byte[] buf, int len, byte[] out, int[] outLen) {
        return parseNal(buf, len, out, outLen, 8, false);
    }

    public static int ParseSPS4HEVC(byte[] buf, int len, byte[] out, int[] outLen) {
        return parseNal(buf, len, out, outLen, 33, true);
    }

    public static int ParsePPS4HEVC(byte[] buf, int len, byte[] out, int[] outLen) {
        return parseNal(buf, len, out, outLen, 34, true);
    }

    /**
     * Copies the first NAL unit of the type, from its start code (00 00 01 or 00 00 00 01) up to
     * the next start code, into out. outLen[0] goes in as the capacity and comes back as the
     * length, 0 when there is no such unit or it does not fit.
     */
    private static int parseNal(byte[] buf, int len, byte[] out, int[] outLen, int type, boolean hevc) {
        if (outLen == null || outLen.length == 0) return fail(ERR_PARAM);
        int capacity = Math.min(outLen[0], out == null ? 0 : out.length);
        outLen[0] = 0;
        if (buf == null) return fail(ERR_PARAM);
        len = Math.min(len, buf.length);
        for (int p = startCode(buf, 0, len); p >= 0; p = startCode(buf, p + 3, len)) {
            if (p + 3 >= len) break;
            int header = buf[p + 3] & 0xFF;
            if ((hevc ? (header >> 1) & 0x3F : header & 0x1F) != type) continue;
            int from = (p > 0 && buf[p - 1] == 0) ? p - 1 : p;
            int next = startCode(buf, p + 3, len);
            int to = next < 0 ? len : (buf[next - 1] == 0 ? next - 1 : next);
            if (to - from > capacity) return fail(ERR_BUFFER);
            System.arraycopy(buf, from, out, 0, to - from);
            outLen[0] = to - from;
            return ok();
        }
        return fail(ERR_NOT_FOUND);
    }

    /** Index of the next 00 00 01 at or after from, or -1. */
    private static int startCode(byte[] buf, int from, int len) {
        for (int i = from; i + 2 < len; i++) {
            if (buf[i] == 0 && buf[i + 1] == 0 && buf[i + 2] == 1) return i;
        }
        return -1;
    }

    private static long utcSeconds(JSONObject t) throws Exception {
        // ZoneTime 0 means the fields are UTC, which is all the callers send.
        return LocalDateTime.of(t.getInt("Year"), t.getInt("Month"), t.getInt("Day"),
                t.getInt("Hour"), t.getInt("Minute"), t.getInt("Second")).toEpochSecond(ZoneOffset.UTC);
    }

    private static Method callbackMethod(Object callback, String name, Class<?>... types) {
        try {
            return callback == null ? null : callback.getClass().getMethod(name, types);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    private static long start(Session s, long startSec, long stopSec) {
        long handle = NEXT_HANDLE.getAndIncrement();
        s.thread = new Thread(() -> feed(handle, s, startSec, stopSec), "I8HAPI-feed-" + handle);
        s.thread.setDaemon(true);
        SESSIONS.put(handle, s);
        s.thread.start();
        ok();
        return handle;
    }

    private static int stop(long handle, int kind) {
        Session s = live(handle, kind);
        if (s == null || !SESSIONS.remove(handle, s)) return fail(ERR_HANDLE);
        s.running = false;
        if (s.thread != Thread.currentThread()) {
            try {
                s.thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return ok();
    }

    /** One block every 40 ms until stopped or, for replay, past the stop time. */
    private static void feed(long handle, Session s, long startSec, long stopSec) {
        for (int n = 1; s.running; n++) {
            long ms = (long) (n - 1) * FRAME_MS;
            long sec = startSec + ms / 1000;
            int usec = (int) (ms % 1000) * 1000;
            if (sec > stopSec) break;
            if (s.kind == VOICE) {
                byte[] block = tone(s.audioType);
                call(s, handle, block, block.length, s.audioType, null);
            } else {
                boolean key = (n - 1) % GOP == 0;
                int frameTime = (int) (startSec * 90000L + (n - 1) * (90L * FRAME_MS));
                byte[] video = packet(key ? 1 : 9, n, sec, usec, WIDTH, HEIGHT, CODEC_H264, frameTime, h264(key, n));
                call(s, handle, s.channel, 2, video, video.length, null);
                if (s.audioOn) {
                    byte[] audio = packet(3, n, sec, usec, 0, 0, s.audioType, frameTime, tone(s.audioType));
                    call(s, handle, s.channel, 3, audio, audio.length, null);
                }
            }
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void call(Session s, Object... args) {
        try {
            s.method.invoke(s.cb, args);
        } catch (Exception e) {
            Log.e(TAG, s.method.getName() + " failed", e);
        }
    }

    private static byte[] packet(int type, int frameNo, long sec, int usec, int width, int height,
                                 int codec, int frameTime, byte[] payload) {
        ByteBuffer b = ByteBuffer.allocate(36 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
        b.putShort(4, (short) type).putInt(8, frameNo).putInt(12, (int) sec).putInt(16, usec)
                .putShort(24, (short) width).putShort(26, (short) height)
                .put(28, (byte) codec).putInt(32, frameTime);
        b.position(36);
        b.put(payload);
        return b.array();
    }

    /** Annex-B: SPS, PPS and an IDR slice for a key frame, else one non-IDR slice. */
    private static byte[] h264(boolean key, int frameNo) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (key) {
            nal(out, SPS);
            nal(out, PPS);
        }
        byte[] slice = new byte[20];
        slice[0] = (byte) (key ? 0x65 : 0x41);
        for (int i = 1; i < slice.length; i++) slice[i] = (byte) (0x80 | ((frameNo + i) & 0x7F));
        nal(out, slice);
        return out.toByteArray();
    }

    private static void nal(ByteArrayOutputStream out, byte[] unit) {
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(1);
        out.write(unit, 0, unit.length);
    }

    /** 40 ms of a 400 Hz tone at 8 kHz in G.711 (A-law for codec 1, mu-law for 2). */
    private static byte[] tone(int codec) {
        byte[] block = new byte[8 * FRAME_MS];
        for (int i = 0; i < block.length; i++) {
            int pcm = (int) (3000 * Math.sin(2 * Math.PI * 400 * i / 8000.0));
            block[i] = codec == G711A ? linearToAlaw(pcm) : linearToUlaw(pcm);
        }
        return block;
    }

    private static byte linearToUlaw(int pcm) {
        int mask = 0xFF;
        pcm >>= 2;
        if (pcm < 0) {
            pcm = -pcm;
            mask = 0x7F;
        }
        pcm = Math.min(pcm, 8159) + 33;
        int seg = Math.max(0, 31 - Integer.numberOfLeadingZeros(pcm) - 5);
        if (seg >= 8) return (byte) (0x7F ^ mask);
        return (byte) (((seg << 4) | ((pcm >> (seg + 1)) & 0xF)) ^ mask);
    }

    private static byte linearToAlaw(int pcm) {
        int mask = 0xD5;
        pcm >>= 3;
        if (pcm < 0) {
            pcm = -pcm - 1;
            mask = 0x55;
        }
        int seg = Math.max(0, 31 - Integer.numberOfLeadingZeros(pcm | 1) - 4);
        if (seg >= 8) return (byte) (0x7F ^ mask);
        int aval = (seg << 4) | ((seg < 2 ? pcm >> 1 : pcm >> seg) & 0xF);
        return (byte) (aval ^ mask);
    }
}
