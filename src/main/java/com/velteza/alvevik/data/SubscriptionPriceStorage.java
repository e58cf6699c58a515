/*
 * Process-wide holder for subscription display prices and discount figures, kept in static fields
 * that any code can read or replace. Each PRICE_ constant is the starting text of a matching
 * volatile price field, which can be overwritten at runtime. Numeric amount fields start at 0.0
 * until assigned. The volatile modifier makes each single write visible to other threads, but
 * updates that span several fields are not atomic.
 */
package com.velteza.alvevik.data;

public class SubscriptionPriceStorage {
    /**
     * Starting currency symbol, replaceable like the price strings.
     */
    public static volatile String currency = "$";

    /**
     * Numeric amounts default to 0.0 until assigned, so readers cannot tell an unset amount from a
     * zero price.
     */
    public static volatile double amountMobileUnlimitedMonthly;
    public static volatile double amountMobileUnlimitedYearly;
    public static final String PRICE_MOBILE_UNLIMITED_MONTHLY = "$9.99";
    public static final String PRICE_MOBILE_UNLIMITED_YEARLY = "$79.99";
    public static volatile String priceMobileUnlimitedMonthly = PRICE_MOBILE_UNLIMITED_MONTHLY;
    public static volatile String priceMobileUnlimitedYearly = PRICE_MOBILE_UNLIMITED_YEARLY;
    public static final String PRICE_MOBILE_NAVIGATION_MONTHLY = "$29.99";
    public static final String PRICE_MOBILE_NAVIGATION_YEARLY = "$299.99";
    public static volatile String priceMobileNavigationMonthly = PRICE_MOBILE_NAVIGATION_MONTHLY;
    public static volatile String priceMobileNavigationYearly = PRICE_MOBILE_NAVIGATION_YEARLY;
    public static final String PRICE_INDEPENDENT_PROFESSIONAL = "$99.99";
    public static volatile String priceIndependentProfessional = PRICE_INDEPENDENT_PROFESSIONAL;
    public static final String PRICE_TEAM_NAVIGATION = "$319.99";
    public static volatile String priceTeamNavigation = PRICE_TEAM_NAVIGATION;

    public static volatile String trialOriginalMonthlyPrice = "$19.98";
    public static volatile double amountTrialOriginalMonthly;
    public static volatile String trialOriginalYearlyPrice = "$239.76";
    /**
     * Has no starting value, so it stays null until assigned.
     */
    public static volatile String trialFreePrice;

    public static volatile double amountEnhancedMonthly;
    public static volatile double amountEnhancedYearly;
    public static final String PRICE_ENHANCED_MONTHLY = "$19.99";
    public static final String PRICE_ENHANCED_YEARLY = "$199.99";
    public static volatile String priceEnhancedMonthly = PRICE_ENHANCED_MONTHLY;
    public static volatile String priceEnhancedYearly = PRICE_ENHANCED_YEARLY;

    public static final String PRICE_BASIC_MONTHLY = "$9.99";
    public static final String PRICE_BASIC_YEARLY = "$79.99";
    public static volatile String priceBasicMonthly = PRICE_BASIC_MONTHLY;
    public static volatile String priceBasicYearly = PRICE_BASIC_YEARLY;
    public static volatile double amountBasicMonthly;
    public static volatile double amountBasicYearly;

    /**
     * Both default to false and are set only by code that assigns them.
     */
    public static volatile boolean newPlanPricesLoaded;
    public static volatile boolean legacyPricesLoaded;

    /**
     * Whole-number percentages with starting values that can be overwritten at runtime.
     */
    public static volatile long trialDiscountPerMonthPercentage = 50;
    public static volatile long trialDiscountPerYearPercentage = 67;

    public static volatile long discountPerYearPercentage = 33;

    public static final String PRICE_BUSINESS = "$999.99";
    public static volatile String priceBusiness = PRICE_BUSINESS;
    public static final String PRICE_TEAM = "$249.99";
    public static volatile String priceTeam = PRICE_TEAM;
    public static final String PRICE_MONTHLY_PER_YEAR = "$119.88";
    public static volatile String priceMonthlyPerYear = PRICE_MONTHLY_PER_YEAR;
}
