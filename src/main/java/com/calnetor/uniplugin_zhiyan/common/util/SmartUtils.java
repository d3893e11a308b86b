package com.calnetor.uniplugin_zhiyan.common.util;

import android.util.Log;

import com.calnetor.uniplugin_zhiyan.common.model.HeadStruct;
import com.calnetor.uniplugin_zhiyan.common.model.PersonResultStruct;
import com.calnetor.uniplugin_zhiyan.common.model.PersonStruct;
import com.calnetor.uniplugin_zhiyan.common.model.PointParam;
import com.calnetor.uniplugin_zhiyan.common.model.RectParam;
import com.calnetor.uniplugin_zhiyan.common.model.RectStruct;
import com.calnetor.uniplugin_zhiyan.common.model.RegionResultStruct;
import com.calnetor.uniplugin_zhiyan.common.model.RegionRuleStruct;
import com.calnetor.uniplugin_zhiyan.common.model.RetrogradeResultStruct;
import com.calnetor.uniplugin_zhiyan.common.model.SmartFaceModel;
import com.calnetor.uniplugin_zhiyan.common.model.SmartFrameModel;
import com.calnetor.uniplugin_zhiyan.common.model.SmartNodeInfoStruct;
import com.calnetor.uniplugin_zhiyan.common.model.SmartResultModel;
import com.calnetor.uniplugin_zhiyan.common.view.MyGLSurfaceView;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes the smart frames (types 27 and 28) into MyGLSurfaceView's dictionaries. A frame is a
 * HeadStruct (36 bytes), then smart_header.ivs_node_num nodes; a node is a SmartNodeInfoStruct
 * (20 bytes) followed by dwDataLens bytes holding the struct that dwType names. Each decoder takes
 * only its own node types and steps over the others by their length. A frame shorter than it says
 * ends the decoding; what was decoded before stays.
 */
public class SmartUtils {

    private final static String TAG = "xwj";

    /*
     * Node types (dwType): plain values chosen here, to be changed to the device's if they differ.
     */
    /** RegionRuleStruct, in rule frames */
    public static final int NODE_REGION_RULE = 1;
    /** RegionResultStruct with RectStruct targets, in result frames */
    public static final int NODE_REGION_RESULT = 2;
    /** RetrogradeResultStruct with RectStruct targets, in result frames */
    public static final int NODE_RETROGRADE_RESULT = 3;
    /** PersonResultStruct with PersonStruct records, in result frames */
    public static final int NODE_PERSON_RESULT = 4;
    /**
     * One face, in result frames. No face struct exists, so the node holds what the overlay draws:
     * the face rectangle as a RectStruct. SmartFaceModel's other fields (temperatures, liveness,
     * mask) have no known layout and are left unset; bytes after the rectangle are skipped.
     */
    public static final int NODE_FACE_RESULT = 5;

    /** Rule frame: region rules into rulePointsDic. */
    public static void decodeIFrame(ByteBuffer buffer, int len) {
        decode(buffer, len, NODE_REGION_RULE);
    }

    /** Result frame: region, retrograde and person results into resultRectsDic. */
    public static void decodePFrame(ByteBuffer buffer, int len) {
        decode(buffer, len, NODE_REGION_RESULT, NODE_RETROGRADE_RESULT, NODE_PERSON_RESULT);
    }

    /** Result frame: face results into resultRectsDic. */
    public static void decodeFacePFrame(ByteBuffer buffer, int len) {
        decode(buffer, len, NODE_FACE_RESULT);
    }

    /**
     * Walks the frame of len bytes from the buffer's position. Every node is read from its own view
     * of dwDataLens bytes, so offsets are from the node's start and a node cannot read past itself.
     */
    private static void decode(ByteBuffer buffer, int len, int... types) {
        ByteBuffer frame = buffer.slice().order(buffer.order());
        try {
            frame.limit(Math.min(len, frame.limit()));
            HeadStruct head = new HeadStruct(frame);
            for (int i = 0; i < head.smart_header.ivs_node_num; i++) {
                SmartNodeInfoStruct info = new SmartNodeInfoStruct(frame);
                ByteBuffer node = frame.slice().order(frame.order());
                node.limit(info.dwDataLens);
                frame.position(frame.position() + info.dwDataLens);
                for (int type : types) {
                    if (type == info.dwType) {
                        decodeNode(info, node);
                    }
                }
            }
        } catch (BufferUnderflowException | IllegalArgumentException e) {
            Log.e(TAG, "smart frame ends early: " + e);
        }
    }

    private static void decodeNode(SmartNodeInfoStruct info, ByteBuffer node) {
        switch (info.dwType) {
            case NODE_REGION_RULE: {
                RegionRuleStruct rule = new RegionRuleStruct(node);
                node.position(rule.start_seek);
                List<PointParam> points = new ArrayList<>();
                for (int i = 0; i < rule.vertex_cnt; i++) {
                    RegionRuleStruct.ANTS_COM_ABS_POINT point = new RegionRuleStruct.ANTS_COM_ABS_POINT(node);
                    points.add(new PointParam(fraction(point.x), fraction(point.y)));
                }
                SmartFrameModel model = new SmartFrameModel();
                model.setIvsFrameType(1);
                model.setDwId(info.dwId);
                model.setExtPointsArr(points);
                synchronized (MyGLSurfaceView.rulePointsDic) {
                    MyGLSurfaceView.rulePointsDic.put(info.dwId, model);
                }
                return;
            }
            case NODE_REGION_RESULT: {
                RegionResultStruct result = new RegionResultStruct(node);
                putResult(info, rects(node, result.start_seek, result.obj_cnt));
                return;
            }
            case NODE_RETROGRADE_RESULT: {
                RetrogradeResultStruct result = new RetrogradeResultStruct(node);
                putResult(info, rects(node, result.start_seek, result.obj_cnt));
                return;
            }
            case NODE_PERSON_RESULT: {
                PersonResultStruct result = new PersonResultStruct(node);
                node.position(result.start_seek);
                List<RectParam> rects = new ArrayList<>();
                for (int i = 0; i < result.result_cnt; i++) {
                    PersonStruct person = new PersonStruct(node);
                    rects.add(new RectParam(fraction(person.x), fraction(person.y),
                            fraction(person.w), fraction(person.h)));
                }
                putResult(info, rects);
                return;
            }
            case NODE_FACE_RESULT: {
                SmartFaceModel face = new SmartFaceModel();
                face.setDwVersion(info.dwVersion);
                face.setIvsFrameType(2);
                face.setDwId(info.dwId);
                face.setRectParam(rect(new RectStruct(node)));
                synchronized (MyGLSurfaceView.resultRectsDic) {
                    MyGLSurfaceView.resultRectsDic.put(info.dwId, face);
                }
            }
        }
    }

    /** count RectStruct targets at seek from the node's start */
    private static List<RectParam> rects(ByteBuffer node, int seek, int count) {
        node.position(seek);
        List<RectParam> rects = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rects.add(rect(new RectStruct(node)));
        }
        return rects;
    }

    private static RectParam rect(RectStruct rect) {
        return new RectParam(fraction(rect.x), fraction(rect.y), fraction(rect.w), fraction(rect.h));
    }

    private static void putResult(SmartNodeInfoStruct info, List<RectParam> rects) {
        SmartResultModel model = new SmartResultModel();
        model.setIvsFrameType(2);
        model.setDwId(info.dwId);
        model.setExtRectsArray(rects);
        synchronized (MyGLSurfaceView.resultRectsDic) {
            MyGLSurfaceView.resultRectsDic.put(info.dwId, model);
        }
    }

    /** A denominator of 0 gives 0. */
    private static float fraction(RegionRuleStruct.ANTS_COM_PERCENT percent) {
        return percent.denominator == 0 ? 0 : (float) percent.numerator / percent.denominator;
    }

    /** The U16 fraction's shorts are taken as unsigned, as its name says. */
    private static float fraction(PersonStruct.ANTS_COM_PERCENT_U16 percent) {
        int denominator = Short.toUnsignedInt(percent.denominator);
        return denominator == 0 ? 0 : (float) Short.toUnsignedInt(percent.numerator) / denominator;
    }
}
