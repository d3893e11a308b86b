package com.calnetor.uniplugin_zhiyan.common.widget;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time conversions in the phone's time zone.
 */
public class DateUtil {

    /** Formats milliseconds since the epoch with a SimpleDateFormat pattern. */
    public static String getStringDateByLong(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    /**
     * Milliseconds since the epoch of date ("yyyy-MM-dd") at time ("HH:mm:ss"). A date or time in
     * another form throws IllegalArgumentException.
     */
    public static long parseTime2Long(String date, String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setLenient(false);
        try {
            return format.parse(date + " " + time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date and time: " + date + " " + time, e);
        }
    }
}
