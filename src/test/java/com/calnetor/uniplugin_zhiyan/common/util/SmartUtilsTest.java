/*
 * Builds little-endian frames by hand and feeds them to SmartUtils. decodeIFrame reads region-rule
 * nodes into MyGLSurfaceView.rulePointsDic. decodePFrame reads region, retrograde and person
 * results into resultRectsDic, and decodeFacePFrame adds face results there. A frame is a 36-byte
 * head, then nodes, each a 20-byte header with id, payload length and type before its payload.
 * Points and rectangles are numerator/denominator int pairs that come out as fractions of the
 * picture. Both dictionaries are static, so each test and each loop case clears them first.
 */
package com.calnetor.uniplugin_zhiyan.common.util;

import com.calnetor.uniplugin_zhiyan.common.model.LineBean;
import com.calnetor.uniplugin_zhiyan.common.model.PointParam;
import com.calnetor.uniplugin_zhiyan.common.model.RectParam;
import com.calnetor.uniplugin_zhiyan.common.model.SmartFaceModel;
import com.calnetor.uniplugin_zhiyan.common.model.SmartResultModel;
import com.calnetor.uniplugin_zhiyan.common.view.MyGLSurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Frames built here as PlayVideoThread hands them on: little endian, from position 0. */
@RunWith(RobolectricTestRunner.class)
public class SmartUtilsTest {

    private static final int RULE_SIZE = 192; // RegionRuleStruct as its constructor reads it

    @Before
    public void clear() {
        MyGLSurfaceView.rulePointsDic.clear();
        MyGLSurfaceView.resultRectsDic.clear();
    }

    @Test
    public void ruleAndResultFramesFillTheDictionariesAndTheLines() {
        // a triangle, its points 8 bytes after the struct
        decodeI(frame(rule(7, 8, 1, 4, 3, 4, 3, 4, 3, 4, 1, 2, 1, 4)));
        // Each point is four ints, x over y: 1/4, 3/4 gives (0.25, 0.75), then (0.75, 0.75) and
        // (0.5, 0.25).
        List<PointParam> points = MyGLSurfaceView.rulePointsDic.get(7).getExtPointsArr();
        assertEquals(3, points.size());
        assertPoint(0.25f, 0.75f, points.get(0));
        assertPoint(0.5f, 0.25f, points.get(2));

        ByteBuffer region = payload(20 + 4 + 32);        // struct, 4 spare bytes, one RectStruct
        // In each result struct the last two ints match its rectangle's offset and byte length:
        // 24/32 here, 16/32 and 12/16 below.
        region.putInt(1).putInt(2).putInt(1).putInt(24).putInt(32).putInt(0);
        // 1/10, 2/10, 3/10, 4/10 gives x 0.1, y 0.2, w 0.3, h 0.4.
        percents(region, 1, 10, 2, 10, 3, 10, 4, 10);
        ByteBuffer retro = payload(16 + 32);
        retro.putInt(3).putInt(1).putInt(16).putInt(32);
        percents(retro, 1, 2, 0, 1, 1, 4, 1, 2);
        ByteBuffer person = payload(12 + 16);
        person.putInt(1).putInt(12).putInt(16);
        // The person rectangle uses 16-bit pairs; (short) 40000 is stored as 0x9C40, which is
        // -25536 if read signed.
        person.putShort((short) 1).putShort((short) 4).putShort((short) 1).putShort((short) 2)
                .putShort((short) 40000).putShort((short) 50000).putShort((short) 1).putShort((short) 8);
        ByteBuffer face = payload(32 + 8);               // the rectangle, then bytes it skips
        percents(face, 1, 2, 1, 2, 1, 4, 1, 4);
        ByteBuffer result = frame(node(11, SmartUtils.NODE_REGION_RESULT, region),
                node(12, SmartUtils.NODE_RETROGRADE_RESULT, retro),
                node(13, SmartUtils.NODE_PERSON_RESULT, person),
                node(14, SmartUtils.NODE_FACE_RESULT, face));
        // The builders leave the position at the end, so it is set to 0 before each decode.
        result.position(0);
        SmartUtils.decodePFrame(result, result.capacity());
        // Region, retrograde and person results are stored under node ids 11 to 13; the face node
        // is left to the face pass.
        assertEquals(3, MyGLSurfaceView.resultRectsDic.size());
        result.position(0);
        SmartUtils.decodeFacePFrame(result, result.capacity());

        assertRect(new float[]{0.1f, 0.2f, 0.3f, 0.4f}, results(11).get(0));
        assertRect(new float[]{0.5f, 0, 0.25f, 0.5f}, results(12).get(0));
        assertRect(new float[]{0.25f, 0.5f, 0.8f, 0.125f}, results(13).get(0)); // U16 taken unsigned
        SmartFaceModel faceModel = (SmartFaceModel) MyGLSurfaceView.resultRectsDic.get(14);
        assertRect(new float[]{0.5f, 0.5f, 0.25f, 0.25f}, faceModel.getRectParam());

        // In GL's terms: x -1..1 left to right, y 1..-1 top to bottom; the rule's line is closed.
        MyGLSurfaceView.resultRectsDic.keySet().retainAll(Arrays.asList(14));
        List<LineBean> lines = CoordinateTransformationUtil.getLineBeans();
        // Only the face result is kept, so the lines are the triangle's three edges plus one
        // rectangle.
        assertEquals(4, lines.size());
        assertEquals(CoordinateTransformationUtil.drawType.LINE, lines.get(0).type);
        // x = 2·px − 1 and y = 1 − 2·py: (0.25, 0.75) maps to (−0.5, −0.5) and (0.75, 0.75) to
        // (0.5, −0.5). The third line runs from the last point back to the first.
        assertArrayEquals(new float[]{-0.5f, -0.5f, 0.5f, -0.5f}, lines.get(0).coordinate, 1e-6f);
        assertArrayEquals(new float[]{0, 0.5f, -0.5f, -0.5f}, lines.get(2).coordinate, 1e-6f);
        assertEquals(CoordinateTransformationUtil.drawType.RECT, lines.get(3).type);
        // The face at 0.5, 0.5 with size 0.25 maps to 0, 0 and 0.5, −0.5.
        assertArrayEquals(new float[]{0, 0, 0.5f, -0.5f}, lines.get(3).coordinate, 1e-6f);
    }

    @Test
    public void nodesOfOtherTypesAreSkippedByTheirLength() {
        // An odd-length payload of an unknown type; the next node is found only if the reader
        // steps by the stated length.
        ByteBuffer unknown = payload(13);
        ByteBuffer frame = frame(node(1, 99, unknown), rule(2, 0, 1, 2, 1, 2),
                node(3, SmartUtils.NODE_FACE_RESULT, payload(32)), rule(4, 0, 1, 1, 1, 1));
        decodeI(frame);
        // decodeIFrame passes over the face node, so only the two rules are stored and no result.
        assertEquals(2, MyGLSurfaceView.rulePointsDic.size());
        // Rule 4's point 1/1, 1/1 is read only if both skips landed on its header.
        assertPoint(1, 1, MyGLSurfaceView.rulePointsDic.get(4).getExtPointsArr().get(0));
        assertTrue(MyGLSurfaceView.resultRectsDic.isEmpty());
    }

    @Test
    public void aFrameShorterThanItSaysEndsTheDecoding() {
        ByteBuffer whole = frame(rule(1, 0, 1, 2, 1, 2), rule(2, 0, 1, 2, 1, 2));
        // the second node cut inside its points, then inside its node header
        for (int cut : new int[]{8, RULE_SIZE + 16 + 10}) {
            clear();
            ByteBuffer frame = ByteBuffer.wrap(Arrays.copyOf(whole.array(), whole.capacity() - cut))
                    .order(ByteOrder.LITTLE_ENDIAN);
            decodeI(frame);
            // The first rule is kept and decoding stops at the broken second one.
            assertEquals(MyGLSurfaceView.rulePointsDic.keySet().toString(), 1, MyGLSurfaceView.rulePointsDic.size());
        }
        // points counted past the node's own length, into the next node
        ByteBuffer rule = rule(5, 0, 1, 2, 1, 2);
        // Offset 20 skips the node header. Two points need 32 bytes while the node holds 16.
        rule.putInt(20 + RULE_SIZE - 12, 2); // vertex_cnt
        clear();
        decodeI(frame(rule, rule(6, 0, 1, 2, 1, 2)));
        // The bad count ends the whole decode, so rule 6 after it is not stored either.
        assertTrue(MyGLSurfaceView.rulePointsDic.isEmpty());
        // the length given shorter than the buffer, and a frame cut in its head
        whole.position(0);
        // A length of 100 ends before the first node's 264th byte, and a 10-byte buffer is shorter
        // than the 36-byte head. Neither call stores anything or throws.
        SmartUtils.decodeIFrame(whole, 100);
        SmartUtils.decodeIFrame(ByteBuffer.wrap(new byte[10]).order(ByteOrder.LITTLE_ENDIAN), 10);
        assertTrue(MyGLSurfaceView.rulePointsDic.isEmpty());
    }

    private static void decodeI(ByteBuffer frame) {
        frame.position(0);
        SmartUtils.decodeIFrame(frame, frame.limit());
    }

    /** A rule node: RegionRuleStruct, gap spare bytes, then the points as numerator/denominator pairs. */
    private static ByteBuffer rule(int id, int gap, int... percents) {
        ByteBuffer rule = payload(RULE_SIZE + gap + percents.length * 4);
        // The struct's last 12 bytes hold the vertex count (four ints per point), the points'
        // offset from the struct's start, and their byte length.
        rule.position(RULE_SIZE - 12);
        rule.putInt(percents.length / 4).putInt(RULE_SIZE + gap).putInt(percents.length * 4);
        rule.position(RULE_SIZE + gap);
        percents(rule, percents);
        return node(id, SmartUtils.NODE_REGION_RULE, rule);
    }

    private static ByteBuffer node(int id, int type, ByteBuffer payload) {
        // The header is five ints: 0, 1, id, payload length and type. The length excludes the
        // header itself.
        ByteBuffer node = payload(20 + payload.capacity());
        node.putInt(0).putInt(1).putInt(id).putInt(payload.capacity()).putInt(type).put(payload.array());
        return node;
    }

    /** HeadStruct (36 bytes: six ints, node count at 24, rest 0), then the nodes. */
    private static ByteBuffer frame(ByteBuffer... nodes) {
        int size = 36;
        for (ByteBuffer node : nodes) {
            size += node.capacity();
        }
        ByteBuffer frame = payload(size);
        // The size field at offset 20 counts the head and every node, so it equals the capacity;
        // the node count goes in as a short at 24.
        frame.putInt(4, 28).putInt(20, size).putShort(24, (short) nodes.length).position(36);
        for (ByteBuffer node : nodes) {
            frame.put(node.array());
        }
        return frame;
    }

    private static ByteBuffer payload(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    private static void percents(ByteBuffer buffer, int... values) {
        for (int value : values) {
            buffer.putInt(value);
        }
    }

    private static List<RectParam> results(int id) {
        return ((SmartResultModel) MyGLSurfaceView.resultRectsDic.get(id)).getExtRectsArray();
    }

    private static void assertPoint(float x, float y, PointParam point) {
        assertArrayEquals(new float[]{x, y}, new float[]{point.x, point.y}, 1e-6f);
    }

    private static void assertRect(float[] expected, RectParam rect) {
        assertArrayEquals(expected, new float[]{rect.x, rect.y, rect.w, rect.h}, 1e-6f);
    }
}
