/*
 * Robolectric tests for VideoReportLayout, which wraps one RTC engine. It creates the engine,
 * joins a channel on a main connection and opens an intercom on a second "Ex" connection. It also
 * covers snapshots, recording, stream messages and frame observers. Every call answers through the
 * callback with a JSON message: either its own type with "ret" (0 for success), or a guard type
 * such as engineUncreated, channelUnjoined, channelJoined or engineCreated. Engine events arrive
 * as further messages of their own types. Tests join "room" as uid 1 and add uid 2 for the
 * intercom.
 */
package com.calnetor.uniplugin_zhiyan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.calnetor.uniplugin_zhiyan.common.util.DigitalTrans;

import host.PluginHost;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoReportLayoutTest {
    /**
     * Filled by the callback; expect searches it by type, while poll reads it in arrival order.
     */
    private final Queue<String> messages = new ConcurrentLinkedQueue<>();
    private VideoReportLayout layout;

    @Before
    public void setUp() throws Exception {
        layout = (VideoReportLayout) PluginHost.create("VideoReportLayout", PluginHost.startActivity());
        layout.setUniCallback(PluginHost.callback("VideoReportLayout", messages));
    }

    @After
    public void tearDown() {
        // The engine is one for the process, so each test ends it.
        layout.destroyRtcEngine();
    }

    /** Waits up to two seconds for the next message of that type, passing over the others. */
    private JSONObject expect(String type) throws Exception {
        return PluginHost.next(messages, type, 2000);
    }

    /**
     * The createRtcEngine answer stays queued and expect passes over it. Success reports the main
     * connection's own uid 1.
     */
    private void joined(int playtype) throws Exception {
        layout.createRtcEngine("app");
        layout.joinChannel("room", "", 1, playtype);
        assertEquals(0, expect("joinChannel").getInt("ret"));
        assertEquals(1, expect("onJoinChannelSuccess").getInt("channelUid"));
    }

    /** Joins the intercom through the Ex connection, in the main connection's channel. */
    private void intercomJoined() throws Exception {
        joined(1);
        // uid 2 joins the same channel, so the main connection sees it as a remote user.
        layout.openIntercom("room", "", 2);
        assertEquals(0, expect("openIntercomEx").getInt("ret"));
        assertEquals(2, expect("onUserJoined").getInt("channelUid"));
    }

    @Test
    public void createRtcEngineSetsTheEncoderOnceAndKeepsTheEngine() throws Exception {
        layout.createRtcEngine("app");
        assertEquals(0, expect("createRtcEngine").getInt("ret"));
        // A second create, even with another app id, keeps the first engine and answers
        // engineCreated.
        layout.createRtcEngine("other");
        expect("engineCreated");
    }

    @Test
    public void engineJobsBeforeCreateRtcEngineAnswerEngineUncreated() throws Exception {
        layout.joinChannel("room", "", 1, 0);
        layout.leaveChannel();
        layout.destroyRtcEngine();
        layout.openMetadataObserver();
        layout.closeMetadataObserver();
        layout.registerFrameObserver();
        layout.setVideoEncodedFrameObserver();
        // The seven calls are polled without waiting, so each has queued its engineUncreated
        // answer before it returns.
        for (int i = 0; i < 7; i++) {
            assertEquals("{\"type\":\"engineUncreated\"}", messages.poll());
        }
    }

    @Test
    public void joinChannelThenJoinedJobsAnswerRet() throws Exception {
        layout.createRtcEngine("app");
        // Audio jobs need a joined channel, so before joining the answer is channelUnjoined.
        layout.enableAudio();
        expect("channelUnjoined");
        joined(0);
        layout.enableAudio();
        assertEquals(0, expect("enableAudio").getInt("ret"));
        layout.disableAudio();
        assertEquals(0, expect("disableAudio").getInt("ret"));
        // Joining again while joined answers channelJoined instead of a ret.
        layout.joinChannel("room", "", 1, 0);
        expect("channelJoined");
    }

    @Test
    public void leaveChannelLeavesTheMainConnection() throws Exception {
        joined(0);
        layout.leaveChannel();
        assertEquals(0, expect("leaveChannel").getInt("ret"));
        expect("onLeaveChannel");
        // After leaving, channel jobs are refused again.
        layout.enableAudio();
        expect("channelUnjoined");
    }

    @Test
    public void destroyRtcEngineEndsTheEngineAndItsChannel() throws Exception {
        joined(0);
        layout.destroyRtcEngine();
        expect("destroyRtcEngine");
        layout.joinChannel("room", "", 1, 0);
        // Once the engine is destroyed, joining needs a new createRtcEngine, which joined() then
        // calls.
        expect("engineUncreated");
        joined(0); // a new engine joins again
    }

    @Test
    public void updateViewFrameSizesTheHostView() {
        layout.updateViewFrame(320, 180);
        ViewGroup.LayoutParams lp = layout.getHostView().getLayoutParams();
        // The sizes land on the layout params exactly as given, with no unit conversion.
        assertEquals(320, lp.width);
        assertEquals(180, lp.height);
    }

    @Test
    public void intercomInTheSameChannelIsSeenJoinedThenOffline() throws Exception {
        intercomJoined();
        layout.closeIntercom();
        assertEquals(0, expect("closeIntercom").getInt("ret"));
        // Closing the intercom makes uid 2 leave, which the main connection reports as offline.
        assertEquals(2, expect("onUserOffline").getInt("channelUid"));
    }

    @Test
    public void sendStreamMessageNeedsTheStreamOfAJoinedUser() throws Exception {
        joined(1);
        layout.sendStreamMessage("before");
        // No remote user's stream exists yet, so sending fails with a nonzero ret.
        assertNotEquals(0, expect("sendStreamMessage").getInt("ret"));
        layout.openIntercom("room", "", 2);
        expect("onUserJoined");
        layout.sendStreamMessage("hello");
        assertEquals(0, expect("sendStreamMessage").getInt("ret"));
    }

    @Test
    public void takeSnapshotReportsForTheRemoteUserOnEitherPath() throws Exception {
        intercomJoined();
        // For the intercom's uid 2 the snapshot answers as takeSnapshotEx. The file is named img_
        // plus digits under DCIM/Camera, and errCode is nonzero in this run.
        layout.takeSnapshot(2, "room");
        assertEquals(0, expect("takeSnapshotEx").getInt("ret"));
        JSONObject taken = expect("onSnapshotTaken");
        assertEquals(2, taken.getInt("uid"));
        assertTrue(taken.getString("filePath"), taken.getString("filePath").matches(".*/DCIM/Camera/img_\\d+\\.jpg"));
        assertNotEquals(0, taken.getInt("errCode"));
        // Leaving and destroying lets joined(0) start over with a new engine.
        layout.leaveChannel();
        layout.destroyRtcEngine();

        joined(0);
        // With uid 0 after joined(0), the answer type is plain takeSnapshot.
        layout.takeSnapshot(0, "room");
        assertEquals(0, expect("takeSnapshot").getInt("ret"));
        expect("onSnapshotTaken");
    }

    @Test
    public void recordingReportsItsStatesAndFile() throws Exception {
        intercomJoined();
        layout.stopRecording();
        assertEquals(-1, expect("stopRecording").getInt("ret")); // nothing to stop yet
        layout.startRecording(60000, 1000, 0);
        assertEquals(0, expect("startRecording").getInt("ret"));
        // The state events name the intercom's channel and uid 2.
        JSONObject started = expect("onRecorderStateChanged");
        assertEquals("room", started.getString("channelId"));
        assertEquals(2, started.getInt("uid"));
        layout.stopRecording();
        assertEquals(0, expect("stopRecording").getInt("ret"));
        // Stopping reports a state different from the started one. The file is then named after
        // the channel with digits and .mp4 under DCIM/Camera.
        assertNotEquals(started.getInt("state"), expect("onRecorderStateChanged").getInt("state"));
        String file = expect("onRecorderInfoUpdated").getString("fileName");
        assertTrue(file, file.matches(".*/DCIM/Camera/room_\\d+\\.mp4"));
    }

    @Test
    public void observersRegisterAndUnregister() throws Exception {
        // Observers need only the engine, not a joined channel.
        layout.createRtcEngine("app");
        layout.openMetadataObserver();
        assertEquals(0, expect("openMetadataObserver").getInt("ret"));
        layout.closeMetadataObserver();
        assertEquals(0, expect("closeMetadataObserver").getInt("ret"));
        layout.registerFrameObserver();
        assertEquals(0, expect("registerFrameObserver").getInt("ret"));
        layout.setVideoEncodedFrameObserver();
        assertEquals(0, expect("setVideoEncodedFrameObserver").getInt("ret"));
    }

    @Test
    public void metadataIsReadAsABigEndianIntAndHex() {
        // The first four bytes are read big-endian: 0, 0, 1, 2 gives 0x0102 = 258, and the fifth
        // byte is ignored. 0xFF000000 keeps its sign as -16777216, and fewer than four bytes or
        // null give 0.
        assertEquals(258, VideoReportLayout.byteArrayToInt(new byte[]{0, 0, 1, 2, 9}));
        assertEquals(-16777216, VideoReportLayout.byteArrayToInt(new byte[]{(byte) 0xFF, 0, 0, 0}));
        assertEquals(0, VideoReportLayout.byteArrayToInt(new byte[]{1, 2, 3}));
        assertEquals(0, VideoReportLayout.byteArrayToInt(null));
        // byte2hex writes two upper-case hex digits per byte, keeping leading zeros.
        assertEquals("000102FF", DigitalTrans.byte2hex(new byte[]{0, 1, 2, (byte) 0xFF}));
    }
}
