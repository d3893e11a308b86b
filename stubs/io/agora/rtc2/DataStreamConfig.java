/*
 * Plain stand-in for the RTC SDK, a cloud service with native renderers that cannot run here. It
 * behaves toward one process as the service would, and has only what VideoReportLayout uses.
 * The settings of a data stream; the layout keeps the defaults, and here there are none to set.
 */
package io.agora.rtc2;

public class DataStreamConfig {
}
