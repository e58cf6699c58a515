// Stand-in for the map SDK (not served by any registry): written from the app's calls only.
package com.here.sdk.navigation;

import com.here.sdk.core.LanguageCode;
import com.here.sdk.core.UnitSystem;

public final class ManeuverNotificationOptions {
    public LanguageCode language = LanguageCode.EN_US;
    public UnitSystem unitSystem = UnitSystem.METRIC;
    public boolean enablePhoneme;
    public boolean enableRoundaboutNotification;
    public boolean enableDoubleNotification;
    public boolean enableHighwayExit;
    public boolean enableLaneRecommendation;

    public ManeuverNotificationOptions() {
    }

    public ManeuverNotificationOptions(LanguageCode language, UnitSystem unitSystem) {
        this.language = language;
        this.unitSystem = unitSystem;
    }
}
