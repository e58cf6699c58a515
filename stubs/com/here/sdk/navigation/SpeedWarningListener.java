// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.navigation;

public interface SpeedWarningListener {
    void onSpeedWarningStatusChanged(SpeedWarningStatus status);
}
