// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.time;

/** A length of time in seconds and nanoseconds. */
public final class Duration {
    private final long seconds;
    private final int nanos;

    private Duration(long seconds, int nanos) {
        this.seconds = seconds;
        this.nanos = nanos;
    }

    public static Duration ofMinutes(long minutes) {
        return new Duration(Math.multiplyExact(minutes, 60L), 0);
    }

    public static Duration ofSeconds(long seconds) {
        return new Duration(seconds, 0);
    }

    public long getSeconds() {
        return seconds;
    }

    public int getNano() {
        return nanos;
    }
}
