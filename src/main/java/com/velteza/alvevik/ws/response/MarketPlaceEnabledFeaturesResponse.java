/*
 * Holds the enabled marketplace features read from the result key and offers their feature keys as
 * a set.
 */
package com.velteza.alvevik.ws.response;

import com.velteza.alvevik.data.MarketPlaceFeature;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.google.gson.annotations.SerializedName;
public class MarketPlaceEnabledFeaturesResponse implements AbstractResponseData {

    @SerializedName("result")
    private List<MarketPlaceFeature> enabledMarketPlaceFeatureList;

    /**
     * Builds a new set on each call, and a null or empty list gives an empty set. Duplicate keys
     * collapse, so features with keys A, A and B give {A, B}.
     */
    public Set<String> getEnabledFeaturesKeySet() {
        Set<String> enabledFeaturesKeySet = new HashSet<>();

        if (enabledMarketPlaceFeatureList != null && !enabledMarketPlaceFeatureList.isEmpty()) {
            for (MarketPlaceFeature marketPlaceFeature : enabledMarketPlaceFeatureList) {
                enabledFeaturesKeySet.add(marketPlaceFeature.getFeatureKey());
            }
        }

        return enabledFeaturesKeySet;
    }

    public List<MarketPlaceFeature> getEnabledMarketPlaceFeatureList() {
        return enabledMarketPlaceFeatureList;
    }
}
