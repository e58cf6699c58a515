/*
 * Read-only Gson model that holds one member configuration entry as three strings: config_key,
 * config_value and member_id.
 */
package com.velteza.alvevik.data;

import java.io.Serializable;
import com.google.gson.annotations.SerializedName;

public class MemberConfigItem implements Serializable {
    @SerializedName("config_key")
    private String configKey;

    /**
     * The value stays a raw String; this class never parses it into a number or boolean.
     */
    @SerializedName("config_value")
    private String configValue;

    @SerializedName("member_id")
    private String memberId;

    public String getConfigKey() {
        return configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public String getMemberId() {
        return memberId;
    }
}
