/*
 * Sends one configuration setting as a string key and a string value, which Gson writes as
 * config_key and config_value. The two constants give key names that callers can pass.
 */
package com.velteza.alvevik.ws.request;

import com.google.gson.annotations.SerializedName;
public class ChangeConfigurationSettingsRequestData implements AbstractRequestData
{
    public static final String CONFIG_KEY_NUMBER_OF_REOPTIMIZATIONS = "ANDROID_NUMBER_OF_REOPTIMIZATIONS";

    public static final String CONFIG_KEY_ROUTES_CREATED_ON_SAME_DEVICE = "ANDROID_ROUTES_CREATED_ON_SAME_DEVICE";

    @SerializedName("config_key")
    private String configKey;

    @SerializedName("config_value")
    private String configValue;

    public ChangeConfigurationSettingsRequestData(String configKey, String configValue)
    {
        this.configKey = configKey;
        this.configValue = configValue;
    }
}
