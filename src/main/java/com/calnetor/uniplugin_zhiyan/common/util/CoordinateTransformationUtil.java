package com.calnetor.uniplugin_zhiyan.common.util;

import com.calnetor.uniplugin_zhiyan.common.model.LineBean;
import com.calnetor.uniplugin_zhiyan.common.model.PointParam;
import com.calnetor.uniplugin_zhiyan.common.model.RectParam;
import com.calnetor.uniplugin_zhiyan.common.model.SmartFaceModel;
import com.calnetor.uniplugin_zhiyan.common.model.SmartFrameModel;
import com.calnetor.uniplugin_zhiyan.common.model.SmartResultModel;
import com.calnetor.uniplugin_zhiyan.common.view.MyGLSurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the models' fractions of the picture (0..1 from the left and top) into the coordinates
 * OpenGL uses across the view: x from -1 (left) to 1 (right), y from 1 (top) to -1 (bottom).
 */
public class CoordinateTransformationUtil {

    public enum drawType {
        /** a line: coordinate holds its two ends */
        LINE,
        /** a rectangle: coordinate holds its top-left and bottom-right corners */
        RECT
    }

    private static final int[] RULE_COLOR = {0, 255, 0};
    private static final int[] RESULT_COLOR = {255, 0, 0};

    /**
     * What the overlay draws now: each rule of rulePointsDic as a closed line (one LINE per side,
     * the last back to the first point) and each rectangle of resultRectsDic as a RECT.
     */
    public static List<LineBean> getLineBeans() {
        List<LineBean> lines = new ArrayList<>();
        synchronized (MyGLSurfaceView.rulePointsDic) {
            for (SmartFrameModel rule : MyGLSurfaceView.rulePointsDic.values()) {
                List<PointParam> points = rule.getExtPointsArr();
                for (int i = 0; points != null && i < points.size(); i++) {
                    PointParam a = points.get(i);
                    PointParam b = points.get((i + 1) % points.size());
                    lines.add(new LineBean(drawType.LINE, new float[]{x(a.x), y(a.y), x(b.x), y(b.y)}, RULE_COLOR));
                }
            }
        }
        synchronized (MyGLSurfaceView.resultRectsDic) {
            for (Object result : MyGLSurfaceView.resultRectsDic.values()) {
                if (result instanceof SmartResultModel && ((SmartResultModel) result).getExtRectsArray() != null) {
                    for (RectParam rect : ((SmartResultModel) result).getExtRectsArray()) {
                        lines.add(rect(rect));
                    }
                } else if (result instanceof SmartFaceModel && ((SmartFaceModel) result).getRectParam() != null) {
                    lines.add(rect(((SmartFaceModel) result).getRectParam()));
                }
            }
        }
        return lines;
    }

    private static LineBean rect(RectParam r) {
        return new LineBean(drawType.RECT, new float[]{x(r.x), y(r.y), x(r.x + r.w), y(r.y + r.h)}, RESULT_COLOR);
    }

    private static float x(float fraction) {
        return fraction * 2 - 1;
    }

    private static float y(float fraction) {
        return 1 - fraction * 2;
    }
}
