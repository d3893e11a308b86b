/*
 * Drives the TimeLine plugin that PluginHost creates. Tests read the pixels of its panel to find
 * where records are drawn, and drag the panel with synthetic touches to check the JSON messages
 * its callback queues, oldest first. Native graphics mode makes drawing into a Bitmap produce real
 * pixel colours. With the selected time at the left edge, an x of k times hourPx lies k hours
 * after that time.
 */
package com.calnetor.uniplugin_zhiyan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import host.PluginHost;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayDeque;
import java.util.Queue;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** The panel shows 120 dp an hour, the selected time at its left edge and the records along its bottom. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeLineTest {
    private final Queue<String> messages = new ArrayDeque<>();
    private TimeLine timeLine;
    private View panel;
    private float hourPx;

    @Before
    public void setUp() throws Exception {
        timeLine = (TimeLine) PluginHost.create("TimeLine", PluginHost.startActivity());
        timeLine.setUniCallback(PluginHost.callback("TimeLine", messages));
        panel = ((FrameLayout) timeLine.getHostView()).getChildAt(0);
        // For example, hourPx * 3 / 4 lies 45 minutes to the right of the mark.
        hourPx = 120 * panel.getResources().getDisplayMetrics().density;
    }

    private static long seconds(String dateTime) {
        // Epoch seconds of a local wall time in the default zone, the form that setRecords takes.
        return LocalDateTime.parse(dateTime).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /** The colour at x (from the mark at the left edge) in the record band. */
    private int band(float x) {
        Bitmap bitmap = Bitmap.createBitmap(panel.getWidth(), panel.getHeight(), Bitmap.Config.ARGB_8888);
        panel.draw(new Canvas(bitmap));
        // The panel is drawn afresh on each call; two pixels above the bottom lies inside the
        // record band.
        return bitmap.getPixel((int) x, panel.getHeight() - 2);
    }

    private void drag(float... xs) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            // The first x is the press, the last the release, and any between are moves. x is
            // offset from the panel's middle, since only the distance from the press moves the
            // scale.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            panel.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, action, panel.getWidth() / 2 + xs[i], 10, 0));
        }
    }

    private JSONObject next() throws Exception {
        return new JSONObject(messages.remove());
    }

    @Test
    public void setRecords_drawsEachRecordWhereItsTimeIs() {
        timeLine.setSelectDate("2021-09-18", "10:00:00");
        // With 10:00 at the mark, 3/4 hour is 10:45, inside the 10:30 to 11:00 record; the checks
        // below at 10:15 and 11:15 lie outside it.
        int empty = band(hourPx * 3 / 4);
        timeLine.setRecords("{\"Records\": [[0, " + seconds("2021-09-18T10:30") + ", " + seconds("2021-09-18T11:00") + "]]}");
        assertNotEquals(empty, band(hourPx * 3 / 4));
        assertEquals(empty, band(hourPx / 4));
        assertEquals(empty, band(hourPx * 5 / 4));
    }

    @Test
    public void malformedRecords_keepTheEarlierOnes() {
        timeLine.setSelectDate("2021-09-18", "10:00:00");
        int empty = band(hourPx / 2);
        timeLine.setRecords("{\"Records\": [[0, " + seconds("2021-09-18T10:00") + ", " + seconds("2021-09-18T11:00") + "]]}");
        int record = band(hourPx / 2);
        // The second list ends with an entry that is not a time pair, and the panel keeps the
        // first list: 10:30 still shows a record and 11:30 stays empty.
        timeLine.setRecords("{\"Records\": [[0, " + seconds("2021-09-18T11:00") + ", " + seconds("2021-09-18T12:00") + "], [1, \"x\"]]}");
        assertNotEquals(empty, record);
        assertEquals(record, band(hourPx / 2));
        assertEquals(empty, band(hourPx * 3 / 2));
    }

    @Test
    public void setSelectDate_movesThePanelToThatMoment() throws Exception {
        timeLine.setSelectDate("2021-09-18", "13:45:30");
        // A press and release with no move reports the selected time unchanged.
        drag(0, 0);
        assertEquals("2021-09-18 13:45:30", next().getString("dateTime"));
    }

    @Test
    public void drag_givesTheHourWhileMovingAndTheTimeReachedOnRelease() throws Exception {
        timeLine.setSelectDate("2021-09-18", "10:00:00");
        drag(0, -hourPx / 4, -hourPx / 2, -hourPx / 2);
        // The first move, by hourPx/4, reports 10.25, which is checked here only for its type; the
        // second move reaches 10.5.
        assertEquals("onValueChange", next().getString("type"));
        JSONObject moved = next();
        assertEquals(10.5, moved.getDouble("value"), 1e-6);
        JSONObject end = next();
        assertEquals("onValueChangeEnd", end.getString("type"));
        assertEquals("2021-09-18 10:30:00", end.getString("dateTime"));
        // The time stays within the selected day.
        drag(0, -hourPx * 20, -hourPx * 20);
        // Dragging 20 hours left would reach 30:30. The single move message is skipped, and the
        // release gives the day's last second.
        next();
        assertEquals("2021-09-18 23:59:59", next().getString("dateTime"));
    }
}
