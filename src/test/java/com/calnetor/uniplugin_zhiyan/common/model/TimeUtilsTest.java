/*
 * Checks that TimeUtils formats and parses times in the JVM's default zone; the zone is restored
 * after each test.
 */
package com.calnetor.uniplugin_zhiyan.common.model;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilsTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void usesTheDefaultZoneAndCountsSeconds() {
        // In UTC+8, epoch 0 prints as 08:00 local time, and a compact yyyyMMddHHmmss string parses
        // back to seconds.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        assertEquals("1970-01-01-08-00-00", TimeUtils.millisecondToTimev2(0));
        assertEquals("2024-03-05-23-59-59", TimeUtils.millisecondToTimev2(1709654399000L));
        assertEquals(1709654399L, TimeUtils.dateToSecondv2("20240305235959"));
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // The same wall time read in UTC is 8 h later: 1709683199 − 1709654399 = 28800 s. An
        // unparsable string gives 0.
        assertEquals(1709683199L, TimeUtils.dateToSecondv2("20240305235959"));
        assertEquals(0, TimeUtils.dateToSecondv2("no date"));
    }
}
