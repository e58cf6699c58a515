package com.velteza.alvevik.constants;

import com.velteza.alvevik.utils.AccountUtils;

/**
 * Subscription plan ids in the order the purchase screens list them (see
 * SubscriptionFeatureDetails for what each id shows).
 */
public final class SubscriptionPlanConstants {

    /** Independent professional, team navigation, business, enterprise. */
    public static final int[] BUSINESS_SUBSCRIPTION_ARRAY = new int[]{5, 6, 7, 8};

    private static final int[] MOBILE_SUBSCRIPTION_ARRAY = new int[]{0, 1, 2, 3, 4};

    private static final int[] MOBILE_SUBSCRIPTION_ARRAY_WITHOUT_NAVIGATION = new int[]{0, 1, 2};

    private SubscriptionPlanConstants() {
    }

    /**
     * The mobile navigation plans (3 and 4) are listed only for accounts that have one, as in the
     * purchase screen's mobile plan list.
     */
    public static int[] getMobileSubscriptionArray() {
        return AccountUtils.hasMobileNavigationMonthlyPlan() || AccountUtils.hasMobileNavigationYearlyPlan()
                ? MOBILE_SUBSCRIPTION_ARRAY
                : MOBILE_SUBSCRIPTION_ARRAY_WITHOUT_NAVIGATION;
    }
}
