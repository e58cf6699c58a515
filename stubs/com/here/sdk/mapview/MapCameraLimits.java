// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.mapview;

import com.here.sdk.core.AngleRange;

/** The bearing and tilt the camera may take. */
public final class MapCameraLimits {
    private final MapCamera camera;
    private AngleRange tiltRange = new AngleRange(0.0, 70.0);
    private AngleRange bearingRange;

    MapCameraLimits(MapCamera camera) {
        this.camera = camera;
    }

    public AngleRange getTiltRange() {
        return tiltRange;
    }

    public void setTiltRange(AngleRange tiltRange) {
        this.tiltRange = tiltRange;
        camera.applyLimits();
    }

    public AngleRange getBearingRange() {
        return bearingRange;
    }

    public void setBearingRange(AngleRange bearingRange) {
        this.bearingRange = bearingRange;
        camera.applyLimits();
    }

    public void clearBearingRanges() {
        bearingRange = null;
    }

    double clampTilt(double tilt) {
        return Math.max(tiltRange.minimumAngleInDegrees, Math.min(tiltRange.maximumAngleInDegrees, tilt));
    }

    double clampBearing(double bearing) {
        if (bearingRange == null) return bearing;
        return Math.max(bearingRange.minimumAngleInDegrees, Math.min(bearingRange.maximumAngleInDegrees, bearing));
    }
}
