package com.calnetor.uniplugin_zhiyan.common.util;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.i8hsdk.I8H.I8HAPI;

/**
 * The intercom's microphone: records 16-bit PCM at 8 kHz mono, encodes each 40 ms block as G.711
 * µ-law (the intercom opens with AntsG711U) and sends it to the device on the voice handle.
 */
public class AudioRecordUtil2 {
    private static final int BLOCK = 320;
    private final long voiceHandle;
    private volatile Thread thread;

    public AudioRecordUtil2(Context context, long voiceHandle, int channel) {
        this.voiceHandle = voiceHandle;
    }

    public synchronized void startRecordThread() {
        if (thread == null) {
            thread = new Thread(this::record, "AudioRecordUtil2");
            thread.setDaemon(true);
            thread.start();
        }
    }

    /** Ends recording and releases the microphone, waiting at most a second. */
    public void stopRecordThread() {
        Thread stopping;
        synchronized (this) {
            stopping = thread;
            thread = null;
        }
        AudioPlayUtil.end(stopping);
    }

    private void record() {
        AudioRecord audioRecord = null;
        try {
            int size = AudioRecord.getMinBufferSize(AudioPlayUtil.SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, AudioPlayUtil.SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(size, BLOCK * 8));
            audioRecord.startRecording();
            short[] pcm = new short[BLOCK];
            long due = System.nanoTime();
            while (thread == Thread.currentThread()) {
                int n = audioRecord.read(pcm, 0, BLOCK);
                if (n > 0 && I8HAPI.SendVoiceComData(voiceHandle, G711.encodeUlaw(pcm, n), n) != 1) {
                    Log.e("xwj", "SendVoiceComData failed");
                }
                // Kept to real time, so a read that returns at once cannot spin: n samples last
                // n / 8 ms, and a failed read waits one block.
                due += (n > 0 ? n : BLOCK) * 1000000000L / AudioPlayUtil.SAMPLE_RATE;
                long wait = (due - System.nanoTime()) / 1000000;
                if (wait > 0) {
                    Thread.sleep(wait);
                } else if (wait < -200) {
                    due = System.nanoTime();
                }
            }
        } catch (InterruptedException e) {
            // stopRecordThread
        } catch (Exception e) {
            Log.e("xwj", "AudioRecordUtil2: " + e);
        } finally {
            if (audioRecord != null) {
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
                audioRecord.release();
            }
        }
    }
}
