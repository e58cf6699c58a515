/*
 * Static holders for billing library SkuDetails, null until assigned; these fields are not
 * volatile.
 */
package com.velteza.alvevik.data;

import com.android.billingclient.api.SkuDetails;

public class SubscriptionSkuStorage {
    public static SkuDetails mobileMonthlySkuDetails;
    public static SkuDetails mobileYearlySkuDetails;

    public static SkuDetails basicYearlySkuDetails;
    public static SkuDetails basicMonthlySkuDetails;

    public static SkuDetails enhancedYearlySkuDetails;
    public static SkuDetails enhancedMonthlySkuDetails;
}
