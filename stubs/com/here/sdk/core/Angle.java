// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.core;

public final class Angle {
    private final double degrees;

    private Angle(double degrees) {
        this.degrees = degrees;
    }

    public static Angle fromDegrees(double degrees) {
        return new Angle(degrees);
    }

    public double getDegrees() {
        return degrees;
    }
}
