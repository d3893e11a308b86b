/*
 * Renders a transparent GLES 2.0 layer above the video, only when requestRender() is called. Each
 * frame clears to fully transparent and draws the lines that
 * CoordinateTransformationUtil.getLineBeans() returns, in one flat colour per line. RECT entries
 * become closed outlines built from two corners; all other types become separate segments.
 * Coordinates reach the shader unchanged, so they must already be in clip space, -1 to 1 on each
 * axis. The two static maps are shared by every instance of the class.
 */
package com.calnetor.uniplugin_zhiyan.common.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.calnetor.uniplugin_zhiyan.common.model.LineBean;
import com.calnetor.uniplugin_zhiyan.common.model.SmartFrameModel;
import com.calnetor.uniplugin_zhiyan.common.util.CoordinateTransformationUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The transparent overlay over the video: draws the smart rules and results of the two
 * dictionaries, on each requestRender(). Each dictionary is used under its own monitor.
 */
public class MyGLSurfaceView extends GLSurfaceView {

    /** rules by dwId */
    public static final Map<Integer, SmartFrameModel> rulePointsDic = new HashMap<>();
    /** results by dwId: SmartResultModel and SmartFaceModel entries */
    public static final Map<Integer, Object> resultRectsDic = new HashMap<>();

    public MyGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The client version must be set before setRenderer. The 8-bit alpha channel, the
        // translucent holder format and the on-top Z order let the transparent clear show the
        // video beneath.
        setEGLContextClientVersion(2);
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
        setRenderer(new SmartRenderer());
        // GLSurfaceView needs setRenderer before setRenderMode; in this mode a frame is drawn only
        // on requestRender or a surface change.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    private static class SmartRenderer implements Renderer {
        private int program;

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            // Runs for every new EGL context, in which the earlier program and shaders no longer
            // exist.
            program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER,
                    "attribute vec2 aPos; void main() { gl_Position = vec4(aPos, 0.0, 1.0); }"));
            GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER,
                    "precision mediump float; uniform vec4 uColor; void main() { gl_FragColor = uColor; }"));
            GLES20.glLinkProgram(program);
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            GLES20.glClearColor(0, 0, 0, 0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glUseProgram(program);
            GLES20.glLineWidth(3);
            int pos = GLES20.glGetAttribLocation(program, "aPos");
            int color = GLES20.glGetUniformLocation(program, "uColor");
            GLES20.glEnableVertexAttribArray(pos);
            for (LineBean line : CoordinateTransformationUtil.getLineBeans()) {
                float[] c = line.coordinate;
                // A RECT coordinate holds two corners x0, y0, x1, y1; for example {-0.5, 0.5, 0.5,
                // -0.5} becomes (-0.5,0.5), (0.5,0.5), (0.5,-0.5), (-0.5,-0.5), drawn as a closed
                // square. Other types pass their point pairs straight through.
                float[] vertices = line.type == CoordinateTransformationUtil.drawType.RECT
                        ? new float[]{c[0], c[1], c[2], c[1], c[2], c[3], c[0], c[3]} : c;
                // glVertexAttribPointer reads a direct buffer in native byte order from its
                // current position, hence four bytes per float and the rewind to 0.
                FloatBuffer buffer = ByteBuffer.allocateDirect(vertices.length * 4)
                        .order(ByteOrder.nativeOrder()).asFloatBuffer().put(vertices);
                buffer.position(0);
                GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 0, buffer);
                // Colour parts arrive as 0 to 255 and are scaled to 0 to 1; alpha is always
                // opaque.
                GLES20.glUniform4f(color, line.color[0] / 255f, line.color[1] / 255f, line.color[2] / 255f, 1);
                // The vertex count is the float count over two. With GL_LINES each two vertices
                // make one segment, so with an odd vertex count the last vertex is not drawn.
                GLES20.glDrawArrays(line.type == CoordinateTransformationUtil.drawType.RECT
                        ? GLES20.GL_LINE_LOOP : GLES20.GL_LINES, 0, vertices.length / 2);
            }
        }

        private static int shader(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            return shader;
        }
    }
}
