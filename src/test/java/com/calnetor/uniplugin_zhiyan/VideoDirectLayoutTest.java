/*
 * Robolectric tests for VideoDirectLayout, which drives the I8HAPI SDK for login, live view,
 * replay by time, recording, snapshots, voice and intercom. PluginHost builds the layout on a
 * started activity and routes its callback into the messages queue. Each answer there is a JSON
 * object that await picks out by type; its int "result" is 0 on success and -1 when the session a
 * job needs is missing. PCM that the layout writes to any AudioTrack reaches the shadow listener,
 * which keeps the loudest sample. Most tests log in, start a live or replay session and stop it at
 * the end.
 */
package com.calnetor.uniplugin_zhiyan;

import android.os.Environment;

import com.calnetor.uniplugin_zhiyan.common.util.G711;
import com.i8hsdk.I8H.I8HAPI;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.TimeZone;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import host.PluginHost;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class VideoDirectLayoutTest {
    private final LinkedBlockingQueue<String> messages = new LinkedBlockingQueue<>();
    /**
     * Holds -1 until some PCM is written, so -1 proves no audio reached any AudioTrack since the
     * last reset.
     */
    private final AtomicInteger loudest = new AtomicInteger(-1);
    private final ShadowAudioTrack.OnAudioDataWrittenListener audio = (track, data, format) -> {
        for (int i = 0; i + 1 < data.length; i += 2) {
            // Each byte pair is one little-endian signed 16-bit sample: the low byte is masked to
            // 0..255 and the high byte keeps its sign. So 0xB8, 0x0B gives 3000, and 0x48, 0xF4
            // gives -3000, whose absolute value counts too. An odd trailing byte is skipped.
            loudest.accumulateAndGet(Math.abs((short) ((data[i] & 0xFF) | data[i + 1] << 8)), Math::max);
        }
    };
    private VideoDirectLayout layout;

    @Before
    public void setUp() throws Exception {
        layout = (VideoDirectLayout) PluginHost.create("VideoDirectLayout", PluginHost.startActivity());
        layout.setUniCallback(PluginHost.callback("VideoDirectLayout", messages));
        // The listener is registered on the shadow class rather than on one track, so it sees
        // every AudioTrack the layout creates.
        ShadowAudioTrack.addAudioDataListener(audio);
    }

    @After
    public void tearDown() {
        // Without this, listeners from earlier tests would pile up on the shared shadow class.
        ShadowAudioTrack.removeAudioDataListener(audio);
    }

    /** The next message of that type, waiting at most 5 s while the main looper runs. */
    private JSONObject await(String type) throws Exception {
        return PluginHost.next(messages, type, 5000);
    }

    private int result(String type) throws Exception {
        // getInt throws JSONException when the answer has no "result", which fails the test.
        return await(type).getInt("result");
    }

    /**
     * Login has to succeed first; startRealPlay works on the session it opens.
     */
    private void startLive() throws Exception {
        layout.login("127.0.0.1", 8000, "admin", "123456");
        assertEquals(0, result("login"));
        layout.startRealPlay("admin", "123456", 1, 0);
        assertEquals(0, result("startRealPlay"));
    }

    private void stopLive() throws Exception {
        layout.stopRealPlay();
        assertEquals(0, result("stopRealPlay"));
    }

    /**
     * The timestamp is in seconds. Replay needs the same login as live view.
     */
    private void startReplay(long timestamp) throws Exception {
        layout.login("127.0.0.1", 8000, "admin", "123456");
        assertEquals(0, result("login"));
        layout.playBackByTime(timestamp, 1, "admin", "123456");
        assertEquals(0, result("playBackByTime"));
    }


    @Test
    public void loginRefusesEmptyUserAndLogsOut() throws Exception {
        // An empty user name is refused.
        layout.login("127.0.0.1", 8000, "", "123456");
        assertNotEquals(0, result("login"));
        layout.login("127.0.0.1", 8000, "admin", "123456");
        assertEquals(0, result("login"));
        layout.logout();
        assertEquals(0, result("logout"));
        // screenShot needs a login (see screenShotWritesJpeg), so after logout it answers -1.
        layout.screenShot();
        assertEquals(-1, result("screenShot"));
    }

    @Test
    public void recordedLiveViewGivesFileUnderDcimCamera() throws Exception {
        startLive();
        layout.startRecord("cam", "desk");
        assertEquals(0, result("startRecord"));
        // Waits for the file to hold data before stopping, so there are bytes to check.
        assertTrue(PluginHost.await(() -> new File(layout.recordPath).length() > 0));
        layout.stopRecord();
        // The stop answer carries the path written to. Live view is stopped only after it, so
        // recording ends first.
        JSONObject stop = await("stopRecord");
        stopLive();
        File file = new File(stop.getString("recordPath"));
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera"), file.getParentFile());
        byte[] bytes = Files.readAllBytes(file.toPath());
        // The file starts at a key frame: its payload opens with the SPS.
        assertArrayEquals(new byte[]{0, 0, 0, 1, 0x67}, java.util.Arrays.copyOf(bytes, 5));
    }

    @Test
    public void liveAudioPlaysOnlyWhileVoiceIsOn() throws Exception {
        startLive();
        // With voice off, not one sample may be written during 300 ms of live stream.
        PluginHost.sleep(300);
        assertEquals(-1, loudest.get());
        layout.realPlayVoice(3);
        assertEquals(0, result("realPlayVoice"));
        // The device sends a tone of amplitude 3000 in G.711 mu-law.
        assertTrue(PluginHost.await(() -> loudest.get() > 2500));
        // Decoding the tone back from mu-law keeps it near 3000, so the peak lands between 2500
        // and 3500.
        assertTrue(loudest.get() < 3500);
        layout.realPlayVoice(0);
        assertEquals(0, result("realPlayVoice"));
        // The first pause lets blocks already under way play out; after the reset nothing more may
        // arrive.
        PluginHost.sleep(300);
        loudest.set(-1);
        PluginHost.sleep(300);
        assertEquals(-1, loudest.get());
        stopLive();
    }

    @Test
    public void screenShotWritesJpeg() throws Exception {
        // A still image needs only a login, no live stream.
        layout.login("127.0.0.1", 8000, "admin", "123456");
        assertEquals(0, result("login"));
        layout.screenShot();
        JSONObject shot = await("screenShot");
        assertEquals(0, shot.getInt("result"));
        byte[] jpeg = Files.readAllBytes(new File(shot.getString("imgPath")).toPath());
        // A JPEG begins with the start-of-image marker 0xFF 0xD8.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void intercomOpensAndCloses() throws Exception {
        startLive();
        layout.openIntercom();
        assertEquals(0, result("openIntercom"));
        layout.openIntercom();
        // A second open while the intercom is already open answers -1.
        assertEquals(-1, result("openIntercom"));
        // The device's voice is played, and the microphone's blocks go to the device.
        assertTrue(PluginHost.await(() -> loudest.get() > 2500));
        PluginHost.sleep(300);
        // Clearing the log first leaves only messages from closing the intercom.
        ShadowLog.clear();
        layout.closeIntercom();
        assertEquals(0, result("closeIntercom"));
        String took = ShadowLog.getLogsForTag("I8HAPI").stream().map(log -> log.msg)
                .filter(msg -> msg.contains(" took ")).findFirst().orElse("none");
        // The pattern [1-9]\d* rules out 0, so at least one microphone byte reached the SDK. If
        // the match fails, the message, or "none", is shown.
        assertTrue(took, took.matches(".* took [1-9]\\d* bytes"));
        stopLive();
    }

    @Test
    public void replayRequestCarriesStartAndStopTime() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The zone is changed only around startReplay, where the request is built. It is restored
        // in finally, so a failed assertion inside leaves other tests in their own zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        try {
            // 2024-03-05 10:00:00 in UTC+8: the device gets UTC from then to the local day's end.
            startReplay(1709604000L);
        } finally {
            TimeZone.setDefault(zone);
        }
        // The SDK keeps the last replay request as JSON; both times are sent as UTC with ZoneTime
        // 0.
        JSONObject request = new JSONObject(I8HAPI.getLastPlayBackRequest());
        // The start is the timestamp itself, 02:00:00 UTC, which is 10:00:00 in UTC+8. The stop is
        // 23:59:59 local on the same day, which is 15:59:59 UTC.
        assertEquals("{\"Year\":2024,\"Month\":3,\"Day\":5,\"Hour\":2,\"Minute\":0,\"Second\":0,\"ZoneTime\":0}",
                request.getJSONObject("StartTime").toString());
        assertEquals("{\"Year\":2024,\"Month\":3,\"Day\":5,\"Hour\":15,\"Minute\":59,\"Second\":59,\"ZoneTime\":0}",
                request.getJSONObject("StopTime").toString());
        assertEquals(0, request.getInt("StreamType"));
        // A second replay while one is running answers -1.
        layout.playBackByTime(1709604000L, 1, "admin", "123456");
        assertEquals(-1, result("playBackByTime"));
        layout.stopPlayback();
        assertEquals(0, result("stopPlayback"));
        // stopPlayback resets the replay handle to 0.
        assertEquals(0, layout.mReplayId);
    }

    @Test
    public void replayPausesChangesSpeedAndVoice() throws Exception {
        // The decoder never starts here (no surface), so each frame would count as a new format
        // and reset speed and pause; these are the stand-in stream's codec and size.
        layout.mVideoCodecId = 8;
        layout.mVideoWidth = 352;
        layout.mVideoHeight = 288;
        startReplay(1709604000L);
        layout.replayPause(1);
        assertEquals(0, result("replayPause"));
        // replayPause(1) pauses and replayPause(0) resumes, as mPause shows.
        assertTrue(layout.mPause);
        layout.replayPause(0);
        assertEquals(0, result("replayPause"));
        assertFalse(layout.mPause);
        layout.replayChangeSpeed(1);
        assertEquals(0, result("replayChangeSpeed"));
        assertEquals(1, layout.mSpeed);
        layout.replayVoice(1, 1, 1);
        assertEquals(0, result("replayVoice"));
        layout.replayVoice(1, 0, 0);
        assertEquals(0, result("replayVoice"));
        layout.stopPlayback();
        assertEquals(0, result("stopPlayback"));
        // stopPlayback also resets the speed to 0.
        assertEquals(0, layout.mSpeed);
    }

    @Test
    public void screenShotReplayCapturesFromTheLastKeyFrame() throws Exception {
        startReplay(1709604000L);
        // Waits until a received frame sits in mRealPlayPacket, since the replay snapshot is taken
        // from it.
        assertTrue(PluginHost.await(() -> layout.mRealPlayPacket != null));
        layout.screenShotReplay();
        // The replay snapshot answers with the same "screenShot" type as the live one.
        JSONObject shot = await("screenShot");
        assertEquals(0, shot.getInt("result"));
        assertTrue(new File(shot.getString("imgPath")).length() > 0);
        layout.stopPlayback();
        assertEquals(0, result("stopPlayback"));
    }

    @Test
    public void refreshControlStopsTheOldStreamAndStartsAgain() throws Exception {
        startLive();
        // mRealPlayId is private, so it is read by reflection before and after the refresh.
        Field id = VideoDirectLayout.class.getDeclaredField("mRealPlayId");
        id.setAccessible(true);
        long old = id.getLong(layout);
        // The refresh control answers with a new startRealPlay message and a different handle.
        layout.getHostView().findViewById(R.id.video_reset).performClick();
        assertEquals(0, result("startRealPlay"));
        assertNotEquals(old, id.getLong(layout));
        // Stopping the old handle again fails: the refresh has stopped it.
        assertEquals(0, I8HAPI.StopRealPlay(old));
        stopLive();
    }

    @Test
    public void destroyStopsTheStreamThePlayThreadAndTheRecording() throws Exception {
        startLive();
        layout.startRecord("cam", "desk");
        assertEquals(0, result("startRecord"));
        assertTrue(PluginHost.await(() -> new File(layout.recordPath).length() > 0));
        Field id = VideoDirectLayout.class.getDeclaredField("mRealPlayId");
        id.setAccessible(true);
        long live = id.getLong(layout);
        // The thread is taken before destroy so the test can still join it.
        Thread play = layout.mPlayVideoThread;
        layout.destroy();
        assertEquals(0, I8HAPI.StopRealPlay(live)); // the stream was stopped already
        // join waits at most 1 s; isAlive then tells whether the thread actually ended.
        play.join(1000);
        assertFalse(play.isAlive());
        assertFalse(layout.isRecord());
    }

    @Test
    public void jobsWithoutTheirSessionAnswerMinusOne() throws Exception {
        layout.realPlayVoice(3);
        layout.openIntercom();
        layout.startRecord("cam", "");
        layout.stopRecord();
        layout.replayPause(1);
        layout.replayChangeSpeed(1);
        layout.replayVoice(1, 1, 1);
        layout.stopPlayback();
        layout.screenShotReplay();
        // All nine answers are queued first. result picks each one by type, so their order doesn't
        // matter; screenShotReplay answers as "screenShot".
        for (String type : new String[]{"realPlayVoice", "openIntercom", "startRecord", "stopRecord", "replayPause",
                "replayChangeSpeed", "replayVoice", "stopPlayback", "screenShot"}) {
            assertEquals(type, -1, result(type));
        }
        // Closing the intercom and stopping live view answer 0 even with nothing open.
        layout.closeIntercom();
        assertEquals(0, result("closeIntercom"));
        layout.stopRealPlay();
        assertEquals(0, result("stopRealPlay"));
    }
}
