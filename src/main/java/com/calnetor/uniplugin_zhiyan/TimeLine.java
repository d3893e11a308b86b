/*
 * Embeds a ScalePanel timeline in a uni-app component, passing data from JavaScript into the panel
 * and panel events back out to JavaScript. initComponentHostView creates the panel and registers
 * this class as its listener, so it must run before setSelectDate or setRecords touch scalePanel.
 * JavaScript pushes the selected moment and recording ranges in. Panel value changes come back as
 * JSON strings through a single stored callback, and are only logged until setUniCallback has been
 * called.
 */
package com.calnetor.uniplugin_zhiyan;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.calnetor.uniplugin_zhiyan.common.model.TVideoFile;
import com.calnetor.uniplugin_zhiyan.common.widget.DateUtil;
import com.calnetor.uniplugin_zhiyan.common.widget.ScalePanel;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeLine extends UniComponent<FrameLayout> implements ScalePanel.OnValueChangeListener {

    private static final String TAG = TimeLine.class.getName();
    /**
     * Stays null until initComponentHostView runs, so the JS methods below depend on the host view
     * being created first.
     */
    private ScalePanel scalePanel = null;
    public UniJSCallback uniJSCallback = null;


    public TimeLine(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected FrameLayout initComponentHostView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        scalePanel = new ScalePanel(context);
        // Registering this component routes the panel's onValueChange and onValueChangeEnd events
        // into the methods below.
        scalePanel.setValueChangeListener(this);
        layout.addView(scalePanel);
        return layout;
    }

    @UniJSMethod
    public void setUniCallback(UniJSCallback callback) {
        this.uniJSCallback = callback;
    }

    @Override
    public void onValueChange(float leftHour) {
        Log.d("xwj", "onValueChange value: " + leftHour);
        try {
            JSONObject result = new JSONObject();
            result.put("type", "onValueChange");
            result.put("value", leftHour);
            Log.e("xwj", result.toString());
            if (uniJSCallback != null) {
                uniJSCallback.invokeAndKeepAlive(result.toString());
            } else {
                Log.e("xwj", "uniJSCallback is null");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("xwj", Objects.requireNonNull(e.getMessage()));
        }
    }

    @Override
    public void onValueChangeEnd(Calendar mCalendar) {
        Log.d("xwj", "onValueChangeEnd mCalendar: " + mCalendar);
        try {
            long time = mCalendar.getTimeInMillis();
            JSONObject result = new JSONObject();
            result.put("type", "onValueChangeEnd");
            result.put("dateTime", DateUtil.getStringDateByLong(time, "yyyy-MM-dd HH:mm:ss"));
            Log.e("xwj", result.toString());
            if (uniJSCallback != null) {
                uniJSCallback.invokeAndKeepAlive(result.toString());
            } else {
                Log.e("xwj", "uniJSCallback is null");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("xwj", Objects.requireNonNull(e.getMessage()));
        }
    }

    @UniJSMethod
    public void setSelectDate(String date, String time) {
        long timeLong = DateUtil.parseTime2Long(date, time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(timeLong));
        Log.d("xwj", "calendar" + calendar);
        scalePanel.initDateAndTime(calendar);
        scalePanel.invalidate();
    }

    @UniJSMethod
    public void setRecords(String records) {
        Log.d("xwj", "records: " + records);
        List<TVideoFile> models = new ArrayList<>();
        /*
        索引、开始时间（秒）、结束时间（秒）
        0、1631986676、1631986872
        1、1631986880、1631987074
         */
        try {
            JSONArray record = new JSONObject(records).getJSONArray("Records");
            for (int i = 0; i < record.length(); i++) {
                JSONArray array = record.getJSONArray(i);
                TVideoFile videoFile = new TVideoFile();
                Calendar start = Calendar.getInstance();
                //秒转毫秒
                start.setTimeInMillis(array.getInt(1) * 1000L);
                videoFile.startTime = start;
                Log.d("xwj" , "startTime: " + start);
                Calendar end = Calendar.getInstance();
                //秒转毫秒
                end.setTimeInMillis(array.getInt(2) * 1000L);
                videoFile.endTime = end;
                Log.d("xwj" , "endTime: " + end);
                models.add(videoFile);
            }
            // The list is handed over only after every entry parsed. A JSONException on any entry
            // skips this call, so the panel keeps its previous records.
            scalePanel.setTimeData(models);
            scalePanel.invalidate();

        } catch (JSONException e) {
            Log.e("xwj", e.getMessage());
        }
    }
}
