/*
 * Holds per-plan switches for a premium geocoder plus a location bias radius, read by Gson from
 * JSON. The flags stay strings until the getters pass them to the inherited checkBooleanString.
 */
package com.velteza.alvevik.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PremiumGeocoderConfig extends ConfigBase implements Serializable
{
	@SerializedName("enabled_for_basic_plan_users")
	private String enabledForBasicUsers;

	@SerializedName("enabled_for_enhanced_plan_users")
	private String enabledForEnhancedUsers;

	@SerializedName("enabled_for_trial_users")
	private String isEnabledForTrialUsers;

	@SerializedName("location_bias_radius_in_km")
	private int locationBiasRadiusInKm;

	public int getLocationBiasRadiusInKm()
	{
		return locationBiasRadiusInKm;
	}

	/**
	 * All three plan checks pass true as the second argument to checkBooleanString.
	 */
	public boolean isEnabledForBasicUsers()
	{
		return checkBooleanString(enabledForBasicUsers, true);
	}

	public boolean isEnabledForEnhancedUsers()
	{
		return checkBooleanString(enabledForEnhancedUsers, true);
	}

	public boolean isEnabledForTrialUsers()
	{
		return checkBooleanString(isEnabledForTrialUsers, true);
	}
}
