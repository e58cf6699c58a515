/*
 * Holds the global app configuration that Gson reads from JSON. Each top-level section key, such
 * as app_settings, notifications, crisis_warning or premium_geocoder, fills its own typed field.
 * The class has only getters, so its values come only from deserialization.
 */
package com.velteza.alvevik.ws.response;

import com.velteza.alvevik.data.AppSettingsConfig;
import com.velteza.alvevik.data.ClientNotifications;
import com.velteza.alvevik.data.FeedbacksSettingsConfig;
import com.velteza.alvevik.data.FreeTrialConfig;
import com.velteza.alvevik.data.MultipleDeviceRestriction;
import com.velteza.alvevik.data.PremiumGeocoderConfig;
import com.velteza.alvevik.data.crisis.CrisisConfiguration;

import com.google.gson.annotations.SerializedName;
/**
 * Which field a section fills is set by the key in SerializedName, not by the field name. A
 * section missing from the response leaves its field null, so callers of any getter here must
 * handle null.
 */
public class GlobalAppConfigResponseData implements AbstractResponseData {
    @SerializedName("app_settings")
    private AppSettingsConfig appSettingsConfig;

    @SerializedName("notifications")
    private ClientNotifications clientNotifications;

    @SerializedName("crisis_warning")
    private CrisisConfiguration crisisConfiguration;

    @SerializedName("feedbacks")
    private FeedbacksSettingsConfig feedbacksSettingsConfig;

    /**
     * Filled from the seven_day_free_trial section of the response.
     */
    @SerializedName("seven_day_free_trial")
    private FreeTrialConfig freeTrialConfig;

    @SerializedName("multiple_device_restriction")
    private MultipleDeviceRestriction multipleDeviceRestriction;

    @SerializedName("premium_geocoder")
    private PremiumGeocoderConfig premiumGeocoderConfig;

    public AppSettingsConfig getAppSettingsConfig() {
        return appSettingsConfig;
    }

    public ClientNotifications getClientNotifications() {
        return clientNotifications;
    }

    public CrisisConfiguration getCrisisConfiguration() {
        return crisisConfiguration;
    }

    public FeedbacksSettingsConfig getFeedbacksSettingsConfig() {
        return feedbacksSettingsConfig;
    }

    public FreeTrialConfig getFreeTrialConfig() {
        return freeTrialConfig;
    }

    /**
     * Returns null when the multiple_device_restriction key was absent.
     */
    public MultipleDeviceRestriction getMultipleDeviceRestriction() {return multipleDeviceRestriction;}

    public PremiumGeocoderConfig getPremiumGeocoderConfig() {
        return premiumGeocoderConfig;
    }
}
