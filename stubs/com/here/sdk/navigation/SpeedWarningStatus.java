// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.navigation;

public enum SpeedWarningStatus {
    SPEED_LIMIT_EXCEEDED,
    SPEED_LIMIT_RESTORED
}
