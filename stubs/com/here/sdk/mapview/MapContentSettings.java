// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.mapview;

import com.here.time.Duration;

/** Settings shared by all map views. */
public final class MapContentSettings {
    public static final class TrafficRefreshPeriodException extends Exception {
        public enum TrafficRefreshPeriodErrorCode {
            OUT_OF_RANGE
        }

        public final TrafficRefreshPeriodErrorCode error;

        TrafficRefreshPeriodException(TrafficRefreshPeriodErrorCode error) {
            super(error.name());
            this.error = error;
        }
    }

    private static final long MIN_REFRESH_SECONDS = 60;
    private static final long MAX_REFRESH_SECONDS = 30 * 60;
    private static Duration trafficRefreshPeriod = Duration.ofMinutes(1);

    private MapContentSettings() {
    }

    /** Accepts one to thirty minutes. */
    public static void setTrafficRefreshPeriod(Duration period) throws TrafficRefreshPeriodException {
        long seconds = period.getSeconds();
        if (seconds < MIN_REFRESH_SECONDS || seconds > MAX_REFRESH_SECONDS) {
            throw new TrafficRefreshPeriodException(TrafficRefreshPeriodException.TrafficRefreshPeriodErrorCode.OUT_OF_RANGE);
        }
        trafficRefreshPeriod = period;
    }

    public static Duration getTrafficRefreshPeriod() {
        return trafficRefreshPeriod;
    }
}
