/*
 * Gson model for a device-restriction setting whose flags arrive as strings and are turned into
 * booleans by case-insensitive comparison with "true".
 */
package com.velteza.alvevik.data;

import java.io.Serializable;
import com.google.gson.annotations.SerializedName;

public class MultipleDeviceRestriction implements Serializable{

    @SerializedName("signed_out_user_timeout_enabled")
    private String signedOutUserTimeoutEnabled;

    /**
     * Gson leaves this at 0 when the property is missing, and that case takes the one-day fallback
     * in the getter below.
     */
    @SerializedName("min_time_between_requests_sec")
    private long minTimeBetweenRequests;

    @SerializedName("is_enabled")
    private String isEnabled;

    // Falls back to one day when no positive interval is configured
    public long getMinTimeBetweenRequestsInSeconds() {
        // For example, 0 or -5 gives 86400 seconds, while 30 gives 30.
        return minTimeBetweenRequests <= 0 ? 24*60*60 : minTimeBetweenRequests;
    }

    public boolean isEnabled() {
        // "TRUE" or "True" give true; null, "1" or "yes" give false.
        return "true".equalsIgnoreCase(isEnabled);
    }

    public boolean isSignedOutUserTimeoutEnabled() {
        return "true".equalsIgnoreCase(signedOutUserTimeoutEnabled);
    }
}
