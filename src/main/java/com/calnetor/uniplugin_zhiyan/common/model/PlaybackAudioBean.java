/*
 * Holds one block of playback audio: an identifying flag, the bytes and their size, plus format
 * fields. Only init derives a field; sample rate, bit depth and channel count come from setters
 * alone.
 */
package com.calnetor.uniplugin_zhiyan.common.model;

public class PlaybackAudioBean {

    int audioFlag;//音频标识 视频id 音频id 数据帧id等
    byte[] audioContent ;//音频内容
    int byteSize ;//音频大小

    int audioType;//音频格式
    int  sampleRateInHz;//音频 采样率
    int bitRate;//音频 位深
    int soundTrack;// 通道（0 单通道 1双通道)

    /**
     * Keeps the low 8 bits of audioFlag as the format, so 0x00010203 gives 3. The constructor and
     * setAudioFlag do not call this, so audioType stays 0 or stale until init runs after the flag
     * is set.
     */
    public void init(){
        audioType = audioFlag & 0x000000FF;
    }

    public int getAudioFlag() {
        return audioFlag;
    }

    public void setAudioFlag(int audioFlag) {
        this.audioFlag = audioFlag;
    }

    public byte[] getAudioContent() {
        return audioContent;
    }

    public void setAudioContent(byte[] audioContent) {
        this.audioContent = audioContent;
    }

    public int getByteSize() {
        return byteSize;
    }

    public void setByteSize(int byteSize) {
        this.byteSize = byteSize;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public int getSampleRateInHz() {
        return sampleRateInHz;
    }

    public void setSampleRateInHz(int sampleRateInHz) {
        this.sampleRateInHz = sampleRateInHz;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public int getSoundTrack() {
        return soundTrack;
    }

    public void setSoundTrack(int soundTrack) {
        this.soundTrack = soundTrack;
    }

    /**
     * byteSize is stored as given and is not taken from audioContent.length.
     */
    public PlaybackAudioBean(int audioFlag, byte[] audioContent, int byteSize) {
        this.audioFlag = audioFlag;
        this.audioContent = audioContent;
        this.byteSize = byteSize;
    }
}
