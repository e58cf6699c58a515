/*
 * Holds one visibility flag per logo shown in the free trial offer, each read from JSON as a
 * string. Every public method passes its own field to the inherited checkBooleanString and returns
 * the result, so each flag is decided separately and the flags share no state.
 */
package com.velteza.alvevik.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FreeTrialLogosConfig extends ConfigBase implements Serializable {

    /**
     * Each flag stays a string, exactly as received, until its getter converts it, so a flag
     * missing from the JSON reaches checkBooleanString as null.
     */
    @SerializedName("is_1800flowers_visible")
    private String is1800FlowersVisible;

    @SerializedName("is_amazon_visible")
    private String isAmazonVisible;

    @SerializedName("is_cocacola_visible")
    private String isCocacolaVisible;

    @SerializedName("is_costco_visible")
    private String isCostcoVisible;

    @SerializedName("is_dhl_visible")
    private String isDhlVisible;

    @SerializedName("is_fedex_visible")
    private String isFedexVisible;

    @SerializedName("is_heineken_visible")
    private String isHeinekenVisible;

    @SerializedName("is_quest_visible")
    private String isQuestVisible;

    @SerializedName("is_redcross_visible")
    private String isRedCrossVisible;

    @SerializedName("is_spireon_visible")
    private String isSpireonVisible;

    @SerializedName("is_uber_visible")
    private String isUberVisible;

    @SerializedName("is_ups_visible")
    private String isUpsVisible;

    @SerializedName("is_xpollogistics_visible")
    private String isXpollogisticsVisible;

    /**
     * Each getter below has the same form: its own field passed to checkBooleanString.
     */
    public boolean is1800FlowersVisible() {
        return checkBooleanString(is1800FlowersVisible);
    }

    public boolean isAmazonVisible() {
        return checkBooleanString(isAmazonVisible);
    }

    public boolean isCocacolaVisible() {
        return checkBooleanString(isCocacolaVisible);
    }

    public boolean isCostcoVisible() {
        return checkBooleanString(isCostcoVisible);
    }

    public boolean isDhlVisible() {
        return checkBooleanString(isDhlVisible);
    }

    public boolean isFedexVisible() {
        return checkBooleanString(isFedexVisible);
    }

    public boolean isHeinekenVisible() {
        return checkBooleanString(isHeinekenVisible);
    }

    public boolean isQuestVisible() {
        return checkBooleanString(isQuestVisible);
    }

    public boolean isRedCrossVisible() {
        return checkBooleanString(isRedCrossVisible);
    }

    public boolean isSpireonVisible() {
        return checkBooleanString(isSpireonVisible);
    }

    public boolean isUberVisible() {
        return checkBooleanString(isUberVisible);
    }

    public boolean isUpsVisible() {
        return checkBooleanString(isUpsVisible);
    }

    public boolean isXpollogisticsVisible() {
        return checkBooleanString(isXpollogisticsVisible);
    }
}
