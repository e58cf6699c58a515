package com.velteza.alvevik.data;

import java.io.Serializable;

/**
 * The getters return the stored strings unchanged, possibly null. Parsing configValue is left to
 * the caller.
 */
public class MemberConfigItem implements Serializable {
    @kb.c_2("config_key")
    private String configKey;

    @kb.c_2("config_value")
    private String configValue;

    @kb.c_2("member_id")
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
