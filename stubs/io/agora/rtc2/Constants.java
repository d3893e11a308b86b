/*
 * Plain stand-in for the RTC SDK, a cloud service with native renderers that cannot run here. It
 * behaves toward one process as the service would, and has only what VideoReportLayout uses.
 */
package io.agora.rtc2;

public class Constants {
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    public static final int CLIENT_ROLE_BROADCASTER = 1;

    public enum AudioScenario {
        DEFAULT;

        public static int getValue(AudioScenario scenario) {
            return scenario.ordinal();
        }
    }
}
