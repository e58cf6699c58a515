// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.android.mpa.ftcr;

import java.util.List;

/** The types of FTCR guidance (the guidance itself is com.nokia.maps.FTCRNavigationManagerImpl). */
public final class FTCRNavigationManager {
    public enum TrackingMode {
        NONE(0),
        FOLLOW(1);

        private final int value;

        TrackingMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum TrackingTilt {
        TILT_2D(0),
        TILT_3D(1);

        private final int value;

        TrackingTilt(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface FTCRNavigationManagerListener {
        void onCurrentManeuverChanged(FTCRManeuver currentManeuver, FTCRManeuver nextManeuver);

        void onDestinationReached();

        void onLaneInformation(List<FTCRLaneInformation> laneInformation);

        void onRerouteBegin();

        void onRerouteEnd(FTCRRoute route, FTCRRouter.ErrorResponse error);

        void onStopoverReached(int stopoverIndex);
    }

    public interface FTCRSpeedWarningListener {
        void onSpeedExceeded(String warningId, float speed);

        void onSpeedExceededEnd(String warningId, float speed);
    }

    private FTCRNavigationManager() {
    }
}
