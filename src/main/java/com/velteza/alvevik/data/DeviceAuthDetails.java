/*
 * Holds the authentication details for one device, filled from JSON through Gson field names and
 * exposed through getters only.
 */
package com.velteza.alvevik.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceAuthDetails implements Serializable {

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("device_type")
    private String deviceType;

    /**
     * The member id and the timestamp are boxed Longs, so an absent JSON value stays null rather
     * than becoming 0.
     */
    @SerializedName("last_auth_member_id")
    private Long lastAuthMemberId;

    @SerializedName("last_auth_ts")
    private Long lastAuthTimestamp;

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public Long getLastAuthMemberId() {
        return lastAuthMemberId;
    }

    public Long getLastAuthTimestamp() {
        return lastAuthTimestamp;
    }
}
