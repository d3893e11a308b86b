package com.calnetor.uniplugin_zhiyan.common.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.calnetor.uniplugin_zhiyan.common.i8hsdk.RealPlayPacket;
import com.calnetor.uniplugin_zhiyan.common.other.IntegerConstantResource;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Plays live audio. Each packet is the 36-byte stream header, then G.711 in the codec that header
 * byte 28 names. Packets wait in a bounded queue; while setAudioPlay(true) holds, the thread
 * decodes them and writes 16-bit PCM to an AudioTrack at 8 kHz mono.
 */
public class AudioPlayUtil {
    static final int SAMPLE_RATE = 8000;
    private static final int HEADER_SIZE = 36;
    private final LinkedBlockingQueue<RealPlayPacket> queue = new LinkedBlockingQueue<>(IntegerConstantResource.MAX_AUDIO_BUF_NUM);
    private volatile boolean audioPlay = false;
    private volatile int speed = 0;
    private volatile AudioTrack audioTrack;
    private Thread thread;

    public AudioPlayUtil(Context context) {
    }

    public synchronized void startThread() {
        if (thread == null) {
            thread = new Thread(this::play, "AudioPlayUtil");
            thread.setDaemon(true);
            thread.start();
        }
    }

    /** Ends the thread, which releases its AudioTrack. */
    public synchronized void stopThread() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    /** A packet that finds the queue full is dropped. */
    public void inputPacket(RealPlayPacket packet) {
        if (!queue.offer(packet)) {
            Log.d("xwj", "audio queue full, packet dropped");
        }
    }

    public void setAudioPlay(boolean flag) {
        audioPlay = flag;
        if (!flag) {
            queue.clear();
        }
    }

    /** Plays at 2^n times the normal rate, as replay does for video: 1 doubles it, -1 halves it. */
    public void setSpeed(int n) {
        speed = n;
        AudioTrack track = audioTrack;
        if (track != null) {
            track.setPlaybackRate(playbackRate(n));
        }
    }

    static int playbackRate(int n) {
        return (int) (SAMPLE_RATE * Math.pow(2, n));
    }

    /** Interrupts the thread, if any, and waits at most a second for it to end. */
    static void end(Thread stopping) {
        if (stopping != null) {
            stopping.interrupt();
            try {
                stopping.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** A started AudioTrack for 16-bit PCM at 8 kHz mono. */
    static AudioTrack newAudioTrack() {
        int size = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(size, SAMPLE_RATE / 5), AudioTrack.MODE_STREAM);
        track.play();
        return track;
    }

    /** Blocks on the queue with a timeout, so the thread waits instead of spinning. */
    private void play() {
        while (true) {
            RealPlayPacket packet;
            try {
                packet = queue.poll(100, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                if (audioTrack != null) {
                    audioTrack.release();
                    audioTrack = null;
                }
                return;
            }
            if (packet == null || !audioPlay || packet.getBodySize() <= HEADER_SIZE) {
                continue;
            }
            byte[] body = packet.getBody();
            byte[] pcm = G711.decode(body, HEADER_SIZE, packet.getBodySize() - HEADER_SIZE,
                    DataConvertUtil.byteArray2Byte(body, 28));
            if (pcm == null) {
                continue;
            }
            try {
                if (audioTrack == null) {
                    audioTrack = newAudioTrack();
                    audioTrack.setPlaybackRate(playbackRate(speed));
                }
                audioTrack.write(pcm, 0, pcm.length);
            } catch (Exception e) {
                Log.e("xwj", "AudioPlayUtil: " + e);
            }
        }
    }
}
