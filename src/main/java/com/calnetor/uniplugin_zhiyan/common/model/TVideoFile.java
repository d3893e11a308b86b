/*
 * Holds the start and end time of one recording as Calendar values.
 */
package com.calnetor.uniplugin_zhiyan.common.model;

import java.util.Calendar;

public class TVideoFile {

    //录像开始时间
    public Calendar startTime;
    //录像结束时间
    public Calendar endTime;
}
