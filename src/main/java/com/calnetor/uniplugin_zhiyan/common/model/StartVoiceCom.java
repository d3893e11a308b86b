/*
 * Carries the user id, channel, audio type, a callback object and a result for starting or
 * stopping talkback, and can pass through an Android Parcel. Only the four primitive fields go
 * into the parcel; the callback does not.
 */
package com.calnetor.uniplugin_zhiyan.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能描述：开始/关闭对讲的参数对象
 **/
public class StartVoiceCom implements Parcelable {


    long userId;
    int channel;
    int audioType;
    /**
     * Not written to the parcel, so an instance rebuilt by CREATOR has a null callBack.
     */
    Object callBack;
    long result;


    /**
     * Reads in the same order that writeToParcel writes: long, int, int, long. Changing one side
     * without the other shifts every later field.
     */
    protected StartVoiceCom(Parcel in) {

        userId = in.readLong();
        channel = in.readInt();
        audioType = in.readInt();
        result = in.readLong();
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays from a parcel.
     */
    public static final Creator<StartVoiceCom> CREATOR = new Creator<StartVoiceCom>() {
        @Override
        public StartVoiceCom createFromParcel(Parcel in) {
            return new StartVoiceCom(in);
        }

        @Override
        public StartVoiceCom[] newArray(int size) {
            return new StartVoiceCom[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor.
        dest.writeLong(userId);
        dest.writeInt(channel);
        dest.writeInt(audioType);
        dest.writeLong(result);

    }

    /**
     * result has no constructor argument; it is set through setResult or read from a parcel.
     */
    public long getResult() {
        return result;
    }

    public void setResult(long result) {
        this.result = result;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public Object getCallBack() {
        return callBack;
    }

    public void setCallBack(Object callBack) {
        this.callBack = callBack;
    }

    public StartVoiceCom() {
    }

    public StartVoiceCom(long userId, int channel, int audioType, Object callBack) {
        this.userId = userId;
        this.channel = channel;
        this.audioType = audioType;
        this.callBack = callBack;
    }
}
