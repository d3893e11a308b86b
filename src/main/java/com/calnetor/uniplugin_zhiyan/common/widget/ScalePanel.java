package com.calnetor.uniplugin_zhiyan.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.calnetor.uniplugin_zhiyan.common.model.TVideoFile;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A day's time scale: hour and ten-minute marks with hour labels along the top, the record segments
 * in a band along the bottom and, at the left edge, a mark for the selected time. Dragging moves the
 * scale under the mark (a drag to the left goes later in the day), from 00:00:00 to 23:59:59 of the
 * selected day.
 */
public class ScalePanel extends View {

    /**
     * leftHour is the hour of the day at the left edge, where the mark stands, as a float (10.5 is
     * 10:30:00); the Calendar at the end of a drag is the same moment on the selected day.
     */
    public interface OnValueChangeListener {
        void onValueChange(float leftHour);

        void onValueChangeEnd(Calendar mCalendar);
    }

    private static final int HOUR_DP = 120;
    private static final int DAY_SECONDS = 24 * 3600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private OnValueChangeListener listener;
    private Calendar midnight;
    // Seconds of the day at the left edge, the mark.
    private int seconds;
    private List<TVideoFile> records = new ArrayList<>();
    private float downX;
    private int downSeconds;

    public ScalePanel(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        initDateAndTime(Calendar.getInstance());
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public void initDateAndTime(Calendar calendar) {
        seconds = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
        midnight = at(calendar, 0);
    }

    public void setTimeData(List<TVideoFile> list) {
        records = list;
    }

    private static Calendar at(Calendar day, int secondOfDay) {
        Calendar calendar = (Calendar) day.clone();
        calendar.set(Calendar.HOUR_OF_DAY, secondOfDay / 3600);
        calendar.set(Calendar.MINUTE, secondOfDay / 60 % 60);
        calendar.set(Calendar.SECOND, secondOfDay % 60);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    // The x of a moment given in seconds from the selected day's midnight.
    private float x(float secondOfDay) {
        return (secondOfDay - seconds) * HOUR_DP * density / 3600;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        canvas.drawColor(0xFFF5F5F5);
        paint.setColor(0xFF43A047);
        for (TVideoFile file : records) {
            float start = (file.startTime.getTimeInMillis() - midnight.getTimeInMillis()) / 1000f;
            float end = (file.endTime.getTimeInMillis() - midnight.getTimeInMillis()) / 1000f;
            canvas.drawRect(x(start), h * 2 / 3f, x(end), h, paint);
        }
        paint.setColor(0xFF333333);
        paint.setStrokeWidth(density);
        for (int t = 0; t <= DAY_SECONDS; t += 600) {
            float x = x(t);
            boolean hour = t % 3600 == 0;
            canvas.drawLine(x, 0, x, hour ? h / 4f : h / 8f, paint);
            if (hour) {
                canvas.drawText(String.format(Locale.US, "%02d:00", t / 3600), x, h / 4f + paint.getTextSize() + 2 * density, paint);
            }
        }
        paint.setColor(0xFFE53935);
        paint.setStrokeWidth(2 * density);
        canvas.drawLine(density, 0, density, h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downSeconds = seconds;
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                if (listener != null) {
                    listener.onValueChange(seconds / 3600f);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends where the last move left the mark, the time that onValueChange gave.
                if (listener != null) {
                    listener.onValueChangeEnd(at(midnight, seconds));
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float x) {
        int moved = Math.round((downX - x) * 3600 / (HOUR_DP * density));
        seconds = Math.max(0, Math.min(DAY_SECONDS - 1, downSeconds + moved));
        invalidate();
    }
}
