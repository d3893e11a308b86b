package com.calnetor.uniplugin_zhiyan.common.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Both use the default time zone at the time of the call.
 */
public class TimeUtils {

    /**
     * For example 0 gives "1970-01-01-08-00-00" in UTC+8.
     */
    public static String millisecondToTimev2(long millisecond) {
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date(millisecond));
    }

    /**
     * Seconds since the epoch of a "yyyyMMddHHmmss" time, or 0 when it does not parse.
     */
    public static long dateToSecondv2(String date) {
        try {
            return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(date).getTime() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
