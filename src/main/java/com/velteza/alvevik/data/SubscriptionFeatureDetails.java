/*
 * Describes one subscription plan, chosen by a numeric id from 0 to 8, for display: its title,
 * active state, local price and feature list. The constructor stores the id, picks the active flag
 * that matches the id, sets the title and loads the enabled and disabled feature strings from
 * array resources. The feature data is then exposed as two parallel lists. Prices are read from
 * SubscriptionPriceStorage when requested, and the remaining checks are pure tests on the id.
 */
package com.velteza.alvevik.data;

import android.content.res.Resources;

import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SubscriptionFeatureDetails {

    private List<String> featureDescriptionList;
    private List<Boolean> featureEnabledStateList;
    private int subscriptionId;
    private boolean isSubscriptionActive;
    private int titleStringResourceId;

    public SubscriptionFeatureDetails(int subscriptionId,
                                      boolean isBasicMonthlyPlanActive, boolean isBasicYearlyPlanActive,
                                      boolean isMobileNavigationMonthlyPlanActive, boolean isMobileNavigationYearlyPlanActive,
                                      boolean isIndependentProfessionalActive, boolean isBusinessActive,
                                      boolean isBusinessGoldActive) {

        // Must be set first, because every initializer below switches on subscriptionId.
        this.subscriptionId = subscriptionId;

        initializeSubscriptionActiveState(isBasicMonthlyPlanActive, isBasicYearlyPlanActive,
                isMobileNavigationMonthlyPlanActive, isMobileNavigationYearlyPlanActive,
                isIndependentProfessionalActive, isBusinessActive, isBusinessGoldActive);

        initializeSubscriptionTitle();
        initializeSubscriptionFeatureLists();
    }

    /**
     * Ids 1 and 2 share arrays, as do 3 and 4; ids outside 0 to 8 fall back to the free plan
     * arrays, matching getEnabledFeaturesArrayId case for case.
     */
    private int getDisabledFeaturesArrayId() {
        switch (subscriptionId) {
            case 0:
                return R.array.mobile_free_subscription_disabled_items_array;
            case 1:
            case 2:
                return R.array.mobile_unlimited_subscription_disabled_items_array;
            case 3:
            case 4:
                return R.array.mobile_navigation_subscription_disabled_items_array;
            case 5:
                return R.array.independent_professional_subscription_disabled_items_array;
            case 6:
                return R.array.team_navigation_subscription_disabled_items;
            case 7:
                return R.array.business_gold_subscription_disabled_items_array;
            case 8:
                return R.array.businessGoldSubscriptionDisabledItems;
            default:
                return R.array.mobile_free_subscription_disabled_items_array;
        }
    }

    private int getEnabledFeaturesArrayId() {
        switch (subscriptionId) {
            case 0:
                return R.array.mobile_free_subscription_items_array;
            case 1:
            case 2:
                return R.array.mobile_unlimited_subscription_items_array;
            case 3:
            case 4:
                return R.array.mobile_navigation_subscription_items_array;
            case 5:
                return R.array.independent_professional_subscription_items_array;
            case 6:
                return R.array.team_navigation_subscription_items;
            case 7:
                return R.array.business_gold_subscription_items_array;
            case 8:
                return R.array.businessGoldSubscriptionItems;
            default:
                return R.array.mobile_free_subscription_items_array;
        }
    }

    /**
     * Only ids 1 to 6 copy a flag: 1 and 2 take the basic monthly and yearly flags, 3 and 4 the
     * mobile navigation ones, 5 the independent professional one and 6 the business gold one. Any
     * other id leaves the field at its default of false.
     */
    private void initializeSubscriptionActiveState(boolean isBasicMonthlyPlanActive, boolean isBasicYearlyPlanActive,
                                                   boolean isMobileNavigationMonthlyPlanActive, boolean isMobileNavigationYearlyPlanActive,
                                                   boolean isIndependentProfessionalSubscriptionActive, boolean isBusinessSubscriptionActive,
                                                   boolean isBusinessGoldSubscriptionActive) {
        switch (subscriptionId) {
            case 1:
                isSubscriptionActive = isBasicMonthlyPlanActive;
                break;
            case 2:
                isSubscriptionActive = isBasicYearlyPlanActive;
                break;
            case 3:
                isSubscriptionActive = isMobileNavigationMonthlyPlanActive;
                break;
            case 4:
                isSubscriptionActive = isMobileNavigationYearlyPlanActive;
                break;
            case 5:
                isSubscriptionActive = isIndependentProfessionalSubscriptionActive;
                break;
            case 6:
                isSubscriptionActive = isBusinessGoldSubscriptionActive;
                break;
        }
    }

    /**
     * Enabled strings come first, then disabled ones, and the boolean list marks each position.
     * For example, 3 enabled and 2 disabled give the flags true, true, true, false, false
     * alongside five descriptions in the same order.
     */
    private void initializeSubscriptionFeatureLists() {
        featureDescriptionList = new ArrayList<>();
        featureEnabledStateList = new ArrayList<>();

        // Requires the application singleton to be created, because construction reads its
        // resources.
        Resources resources = RouteForMeApplication.getInstance().getResources();
        List<String> enabledFeaturesList = Arrays.asList(resources.getStringArray(getEnabledFeaturesArrayId()));
        List<String> disabledFeaturesList = Arrays.asList(resources.getStringArray(getDisabledFeaturesArrayId()));

        featureEnabledStateList = new ArrayList<>();
        for (int i = 0; i < enabledFeaturesList.size() + disabledFeaturesList.size(); i++)
            featureEnabledStateList.add(i < enabledFeaturesList.size());

        featureDescriptionList = new ArrayList<>();
        featureDescriptionList.addAll(enabledFeaturesList);
        featureDescriptionList.addAll(disabledFeaturesList);
    }

    /**
     * Only id 2 gets the yearly title; every other id, including non-unlimited plans, gets the
     * monthly one.
     */
    private void initializeSubscriptionTitle() {
        titleStringResourceId = subscriptionId == 2
                ? R.string.subscription_plan_unlimited_yearly_title
                : R.string.subscription_plan_unlimited_monthly_title;
    }

    public List<String> getFeatureDescriptionList() {
        return featureDescriptionList;
    }

    public List<Boolean> getFeatureEnabledStateList() {
        return featureEnabledStateList;
    }

    /**
     * Reads the static strings at call time, so a price updated in SubscriptionPriceStorage after
     * construction is reflected here. Ids 0, 7, 8 and unknown ids give an empty string.
     */
    public String getLocalPrice() {
        switch (subscriptionId) {
            case 1:
                return SubscriptionPriceStorage.priceMobileUnlimitedMonthly;
            case 2:
                return SubscriptionPriceStorage.priceMobileUnlimitedYearly;
            case 3:
                return SubscriptionPriceStorage.priceMobileNavigationMonthly;
            case 4:
                return SubscriptionPriceStorage.priceMobileNavigationYearly;
            case 5:
                return SubscriptionPriceStorage.priceIndependentProfessional;
            case 6:
                return SubscriptionPriceStorage.priceTeamNavigation;
            default:
                return "";
        }
    }

    /**
     * Equals the enabled plus disabled array sizes, matching the length of
     * getFeatureEnabledStateList.
     */
    public int getNumberOfFeatures() {
        return featureDescriptionList.size();
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    /**
     * Same test as isMobileFreeSubscription.
     */
    public boolean isFreeSubscription() {
        return subscriptionId == 0;
    }

    /**
     * False only for ids 7 and 8.
     */
    public boolean isGooglePlayPurchaseSupportedForSubscription() {
        return subscriptionId != 7
                && subscriptionId != 8;
    }

    public boolean isMobileFreeSubscription() {
        return subscriptionId == 0;
    }

    public boolean isMobileSubscription() {
        return subscriptionId == 0
                || subscriptionId == 1
                || subscriptionId == 2
                || subscriptionId == 3
                || subscriptionId == 4;
    }

    /**
     * True for every id except 2 and 4, so ids 0, 5, 6, 7 and 8 also count as monthly.
     */
    public boolean isMonthlySubscription() {
        return !(subscriptionId == 2
                || subscriptionId == 4);
    }

    public boolean isProSubscription() {
        return subscriptionId == 5;
    }

    public boolean isSubscriptionActive() {
        return isSubscriptionActive;
    }

    public boolean isTeamNavigationSubscription() {
        return subscriptionId == 6;
    }
}
