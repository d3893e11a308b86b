/*
 * Inflates the play layout into this FrameLayout and wires up its parts. The TextureView reports
 * to this class, which keeps a Surface over the texture for as long as the texture exists. The
 * refresh control forwards clicks to a listener. The Surface field is written in the texture
 * callbacks and read through getSurfaceDraw, so callers must handle null both before the texture
 * appears and after it is destroyed. Overlay updates only ask MyGLSurfaceView to render again;
 * clearSmartView first empties its two static dictionaries.
 */
package com.calnetor.uniplugin_zhiyan.common.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.calnetor.uniplugin_zhiyan.R;

/**
 * The play view: the video's TextureView, the smart overlay above it, a progress bar shown until
 * the first picture, a record mark and a refresh control that asks the listener to reconnect.
 */
public class I8hPlayLayout extends FrameLayout implements TextureView.SurfaceTextureListener {
    private final View progressbar;
    private final View record;
    private final MyGLSurfaceView smartFrame;
    /**
     * Volatile so that a thread other than the one running the texture callbacks sees the newest
     * Surface, or the null set on destroy.
     */
    private volatile Surface surfaceDraw;
    private PlayLayoutListener playLayoutListener;

    public interface PlayLayoutListener {
        void PlayLayoutRefreshVideo();

        void calculateDistanceTraveled(float x1, float y1, float x2, float y2);
    }

    public I8hPlayLayout(Context context) {
        super(context);
        // attachToRoot is true, so the inflated views become children of this layout; the
        // findViewById lookups below depend on this running first.
        LayoutInflater.from(context).inflate(R.layout.i8h_play_video_layout, this, true);
        ((TextureView) findViewById(R.id.textureview)).setSurfaceTextureListener(this);
        progressbar = findViewById(R.id.progressbar);
        record = findViewById(R.id.record);
        smartFrame = findViewById(R.id.mediaplay_smart_frame);
        findViewById(R.id.video_reset).setOnClickListener(v -> {
            // The listener is read at click time, so one set after construction still works; with
            // none set, the click does nothing.
            if (playLayoutListener != null) {
                playLayoutListener.PlayLayoutRefreshVideo();
            }
        });
    }

    public void setPlayLayoutListener(PlayLayoutListener playLayoutListener) {
        this.playLayoutListener = playLayoutListener;
    }

    /** The texture's Surface for the decoder, null until the texture is available. */
    public Surface getSurfaceDraw() {
        return surfaceDraw;
    }

    public void hideProgressbar() {
        progressbar.setVisibility(GONE);
    }

    public void showHideRecord(boolean show) {
        record.setVisibility(show ? VISIBLE : GONE);
    }

    /** Redraws the overlay from MyGLSurfaceView's dictionaries. */
    public void setSmartframe() {
        smartFrame.requestRender();
    }

    public void clearSmartView() {
        synchronized (MyGLSurfaceView.rulePointsDic) {
            MyGLSurfaceView.rulePointsDic.clear();
        }
        synchronized (MyGLSurfaceView.resultRectsDic) {
            MyGLSurfaceView.resultRectsDic.clear();
        }
        smartFrame.requestRender();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Before this callback, getSurfaceDraw returns null.
        surfaceDraw = new Surface(surface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The field is cleared before the release, so getSurfaceDraw stops handing out the Surface
        // that is being released.
        Surface old = surfaceDraw;
        surfaceDraw = null;
        if (old != null) {
            old.release();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
