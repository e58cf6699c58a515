/*
 * Crisis warning settings that Gson reads from JSON: an id, an enabled flag, a warn-at-opening
 * flag, a stop interval, a minimum gap in seconds between warnings, and the popup content to show.
 * The two flags arrive as strings and become booleans only when read.
 */
package com.velteza.alvevik.data.crisis;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
public class CrisisConfiguration implements Serializable {

    @SerializedName("crisis_id")
    private String crisisId;

    /**
     * Kept as text; isEnabled returns true only for "true" in any case, so null, a missing key or
     * any other value means disabled. warnAtAppOpening follows the same rule.
     */
    @SerializedName("enabled")
    private String isEnabled;

    @SerializedName("warn_at_app_opening")
    private String warnAtAppOpening;

    /**
     * Both numeric settings are primitives and read 0 when their keys are missing.
     */
    @SerializedName("warn_at_every_x_stop")
    private int warnAtEveryXStop;

    @SerializedName("min_time_between_warnings_in_sec")
    private long minTimeBetweenWarningsInSec;

    @SerializedName("popup")
    private CrisisPopupData crisisPopupData;

    public String getCrisisId() {
        return crisisId;
    }

    public CrisisPopupData getCrisisPopupData() {
        return crisisPopupData;
    }

    public long getMinTimeBetweenWarningsInSec() {
        return minTimeBetweenWarningsInSec;
    }

    public int getWarnAtEveryXStop() {
        return warnAtEveryXStop;
    }

    public boolean isEnabled() {
        return "true".equalsIgnoreCase( isEnabled );
    }

    public boolean isWarnAtAppOpening() {
        return "true".equalsIgnoreCase( warnAtAppOpening );
    }
}
