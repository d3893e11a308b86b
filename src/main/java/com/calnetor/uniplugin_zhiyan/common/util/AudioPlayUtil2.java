/*
 * startThread clears the queue and starts a daemon thread that opens one AudioTrack, then polls,
 * decodes and writes blocks until the thread field no longer names it. stopThread clears that
 * field, interrupts and joins the thread, then empties the queue.
 */
package com.calnetor.uniplugin_zhiyan.common.util;

import android.content.Context;
import android.media.AudioTrack;
import android.util.Log;

import com.calnetor.uniplugin_zhiyan.common.model.PlaybackAudioBean;
import com.calnetor.uniplugin_zhiyan.common.other.IntegerConstantResource;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Plays intercom and replay voice: G.711 blocks whose codec is the low byte of the bean's flag,
 * decoded as AudioPlayUtil does. Packets are taken only while the thread runs.
 */
public class AudioPlayUtil2 {
    /**
     * When the queue is full, offer drops the new bean.
     */
    private final LinkedBlockingQueue<PlaybackAudioBean> queue = new LinkedBlockingQueue<>(IntegerConstantResource.MAX_AUDIO_BUF_NUM);
    private volatile Thread thread;

    public AudioPlayUtil2(Context context) {
    }

    public synchronized void startThread() {
        if (thread == null) {
            // Clearing first keeps beans left over from an earlier run from being played.
            queue.clear();
            thread = new Thread(this::play, "AudioPlayUtil2");
            thread.setDaemon(true);
            thread.start();
        }
    }

    /** Ends the thread, waiting at most a second for it. */
    public void stopThread() {
        Thread stopping;
        synchronized (this) {
            // Clearing the field under the lock lets startThread start a fresh thread at once,
            // while the old thread's loop check fails.
            stopping = thread;
            thread = null;
        }
        AudioPlayUtil.end(stopping);
        queue.clear();
    }

    public void inputPacket(PlaybackAudioBean audioBean) {
        if (thread != null) {
            queue.offer(audioBean);
        }
    }

    private void play() {
        AudioTrack track = null;
        try {
            track = AudioPlayUtil.newAudioTrack();
            // Ends even if the interrupt lands outside the poll.
            while (thread == Thread.currentThread()) {
                PlaybackAudioBean bean = queue.poll(100, TimeUnit.MILLISECONDS);
                if (bean == null) {
                    continue;
                }
                bean.init();
                byte[] data = bean.getAudioContent();
                // The length is capped at the array's size, so decode cannot read past its end.
                byte[] pcm = G711.decode(data, 0, Math.min(bean.getByteSize(), data.length), bean.getAudioType());
                if (pcm != null) {
                    track.write(pcm, 0, pcm.length);
                }
            }
        } catch (InterruptedException e) {
            // stopThread
        } catch (Exception e) {
            Log.e("xwj", "AudioPlayUtil2: " + e);
        } finally {
            if (track != null) {
                track.release();
            }
        }
    }
}
