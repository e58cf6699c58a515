// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.core;

public final class AngleRange {
    public double minimumAngleInDegrees;
    public double maximumAngleInDegrees;

    public AngleRange(double minimumAngleInDegrees, double maximumAngleInDegrees) {
        this.minimumAngleInDegrees = minimumAngleInDegrees;
        this.maximumAngleInDegrees = maximumAngleInDegrees;
    }
}
