/*
 * Describes whether the free trial is offered, read from JSON: an "is_active" string plus a
 * minimum and maximum bound, and a nested logos configuration. isUserAllowedToBeFreeTrialUser
 * combines the active flag, read through the inherited checkBooleanString, with ReleaseUtil's
 * check against the two bounds.
 */
package com.velteza.alvevik.data;

import com.google.gson.annotations.SerializedName;
import com.velteza.alvevik.utils.ReleaseUtil;

import java.io.Serializable;

public class FreeTrialConfig extends ConfigBase implements Serializable {

    /**
     * Kept as a string rather than a boolean; isActive turns it into a boolean with
     * checkBooleanString.
     */
    @SerializedName("is_active")
    private String isActive;

    @SerializedName("member_id_last_two_digits_min")
    private int memberIdLastTwoDigitsMin;

    @SerializedName("member_id_last_two_digits_max")
    private int memberIdLastTwoDigitsMax;

    @SerializedName("company_logos")
    private FreeTrialLogosConfig freeTrialLogosConfig;

    public FreeTrialLogosConfig getFreeTrialLogosConfig() {
        return freeTrialLogosConfig;
    }

    public int getMemberIdLastTwoDigitsMax() {
        return memberIdLastTwoDigitsMax;
    }

    public int getMemberIdLastTwoDigitsMin() {
        return memberIdLastTwoDigitsMin;
    }

    public boolean isActive() {
        return checkBooleanString(isActive);
    }

    /**
     * Both checks must pass, and because of && the release check runs only when the config is
     * active.
     */
    public boolean isUserAllowedToBeFreeTrialUser() {
        return isActive() && ReleaseUtil.isFeatureReleasedForUser(memberIdLastTwoDigitsMin,
                memberIdLastTwoDigitsMax);
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public void setMemberIdLastTwoDigitsMax(int memberIdLastTwoDigitsMax) {
        this.memberIdLastTwoDigitsMax = memberIdLastTwoDigitsMax;
    }

    public void setMemberIdLastTwoDigitsMin(int memberIdLastTwoDigitsMin) {
        this.memberIdLastTwoDigitsMin = memberIdLastTwoDigitsMin;
    }
}
