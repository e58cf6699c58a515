package com.velteza.alvevik.data;

import com.android.billingclient.api.f_2;

/**
 * Static, unsynchronized slots; each stays null until something assigns it.
 */
public class SubscriptionSkuStorage {
    public static f_2 mobileMonthlySkuDetails;
    public static f_2 mobileYearlySkuDetails;

    public static f_2 basicYearlySkuDetails;
    public static f_2 basicMonthlySkuDetails;

    public static f_2 enhancedYearlySkuDetails;
    public static f_2 enhancedMonthlySkuDetails;
}
