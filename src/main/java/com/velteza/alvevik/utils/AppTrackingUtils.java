/*
 * Static helpers that report registration, purchase-screen, subscription-click and purchase events
 * to the AppsFlyer SDK, each passing the application instance as the context. Each public method
 * builds a value map, calls logEvent and catches any Exception, so a tracking failure does not
 * reach the caller. Integer plan codes from callers become string labels through
 * getSubscriptionType, whose meaning depends on whether the plan belongs to the mobile app.
 * Purchases instead report a price and currency read from a Play Billing ProductDetails.
 */
package com.velteza.alvevik.utils;

import com.android.billingclient.api.ProductDetails;
import com.appsflyer.AppsFlyerLib;
import com.velteza.alvevik.application.RouteForMeApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * @brief Static class for appsflyer sdk event tracking
 */
public class AppTrackingUtils {
    /**
     * Event names passed as the event-name argument of logEvent.
     */
    public static final String AF_EVENT_OPEN_PURCHASE_SCREEN = "open_purchase_screen";
    public static final String AF_EVENT_SUBSCRIBE_BUTTON_CLICK = "subscribe_button_click";
    public static final String AF_EVENT_PURCHASE_SUMMARY_CLICK = "purchase_summary_click";
    public static final String AF_EVENT_YEARLY_DISCOUNT_SHOW_PUSH_NOTIFICATION = "yearly_discount_show_push_notification";
    public static final String AF_EVENT_YEARLY_DISCOUNT_PUSH_NOTIFICATION_CLICK = "yearly_discount_push_notification_click";
    public static final String AF_EVENT_SHOW_YEARLY_DISCOUNT_POPUP = "yearly_discount_show_popup";
    public static final String AF_EVENT_YEARLY_DISCOUNT_UPGRADE_CLICK = "yearly_discount_popup_upgrade_click";
    public static final String AF_EVENT_YEARLY_DISCOUNT_PURCHASE = "yearly_discount_purchase";
    public static final String AF_YEARLY_DISCOUNT_MAIN_UPGRADE_BUTTON_CLICK = "yearly_discount_main_upgrade_button_click";
    public static final String AF_YEARLY_DISCOUNT_DEEP_LINK_CLICKED = "yearly_discount_deep_link_clicked";
    /**
     * Keys used inside the event value maps; subscription_type carries a label produced by
     * getSubscriptionType.
     */
    public static final String AF_SUBSCRIBE_BUTTON_SOURCE = "subscribe_button_source";
    public static final String AF_SUBSCRIPTION_TYPE = "subscription_type";

    /**
     * Labels that getSubscriptionType returns for mobile-app codes 0 to 2; codes 3 and 4 use the
     * navigation labels below.
     */
    public static final String AF_SUBSCRIPTION_TYPE_MOBILE_FREE = "mobile_free";
    public static final String AF_SUBSCRIPTION_TYPE_MOBILE_MONTHLY = "mobile_monthly";
    public static final String AF_SUBSCRIPTION_TYPE_MOBILE_YEARLY = "mobile_yearly";
    /**
     * Non-mobile labels: getSubscriptionType returns PRO for code 0 and TEAM_NAVIGATION for code
     * 1.
     */
    public static final String AF_SUBSCRIPTION_TYPE_PRO = "independent_professional";
    public static final String AF_SUBSCRIPTION_TYPE_TEAM = "team";
    public static final String AF_SUBSCRIPTION_TYPE_TEAM_NAVIGATION = "team_navigation";

    public static final String AF_SUBSCRIPTION_TYPE_MOBILE_NAVIGATION_MONTHLY = "mobile_navigation_monthly";
    public static final String AF_SUBSCRIPTION_TYPE_MOBILE_NAVIGATION_YEARLY = "mobile_navigation_yearly";

    public static final String PARAM_UTM_SOURCE = "utm_source";
    public static final String PARAM_UTM_MEDIUM = "utm_medium";
    public static final String PARAM_UTM_CAMPAIGN = "utm_campaign";
    public static final String PARAM_UTM_TERM = "utm_term";
    public static final String PARAM_UTM_CONTENT = "utm_content";
    public static final String PARAM_GCLID = "gclid";

    /**
     * Sends an "af_complete_registration" event through AppsFlyer, with "classical_sign_up" method
     */
    public static void recordClassicalRegistrationOnAppsFlyer() {
        // The catch swallows any Exception from the SDK or from the application lookup, and the
        // same pattern guards every method below.
        try {
            // The three registration methods differ only in this af_registration_method value.
            Map<String, Object> eventValues = new HashMap<String, Object>();
            eventValues.put("af_registration_method", "classical_sign_up");
            AppsFlyerLib.getInstance().logEvent(RouteForMeApplication.getInstance(), "af_complete_registration", eventValues);
        } catch(Exception e) {
        }
    }

    /**
     * Logs any caller-given event name with an empty, non-null value map.
     */
    public static void recordEventOnAppsflyer(String eventName) {
        try {
            HashMap<String, Object> eventValues = new HashMap<>();
            AppsFlyerLib.getInstance().logEvent(RouteForMeApplication.getInstance(), eventName, eventValues);
        } catch(Exception e) {
        }
    }

    /**
     * Sends an "af_complete_registration" event through AppsFlyer, with "google_sign_up" method
     */
    public static void recordGoogleSignUpOnAppsFlyer() {
        try {
            Map<String, Object> eventValues = new HashMap<String, Object>();
            eventValues.put("af_registration_method", "google_sign_up");
            AppsFlyerLib.getInstance().logEvent(RouteForMeApplication.getInstance(), "af_complete_registration", eventValues);
        } catch(Exception e) {
        }
    }

    /**
     * Sends an "af_complete_registration" event through AppsFlyer, with "microsoft_sign_up" method
     */
    public static void recordMicrosoftSignUpOnAppsFlyer() {
        try {
            Map<String, Object> eventValues = new HashMap<String, Object>();
            eventValues.put("af_registration_method", "microsoft_sign_up");
            AppsFlyerLib.getInstance().logEvent(RouteForMeApplication.getInstance(), "af_complete_registration", eventValues);
        } catch(Exception e) {
        }
    }

    /**
     * Logs open_purchase_screen with no values.
     */
    public static void recordOpenPurchaseScreenEvent() {
        try {
            HashMap<String, Object> eventValues = new HashMap<>();
            AppsFlyerLib.getInstance().logEvent(RouteForMeApplication.getInstance(), AF_EVENT_OPEN_PURCHASE_SCREEN, eventValues);
        } catch(Exception e) {
        }
    }

    /**
     * Sends an "af_purchase" event through AppsFlyer
     */
    public static void recordPurchaseOnAppsFlyer(ProductDetails productDetails, String productId) {
        // A null productDetails sends no event.
        if(productDetails != null) {
            // A null offer list, or an empty offer or phase list, throws inside this block, and
            // the catch drops the event without logging it.
            try {
                // The subscription's base (last) pricing phase carries its regular price.
                java.util.List<ProductDetails.PricingPhase> phases = productDetails.getSubscriptionOfferDetails()
                        .get(0).getPricingPhases().getPricingPhaseList();
                ProductDetails.PricingPhase skuDetails = phases.get(phases.size() - 1);
                // The cast to double at the division matters, because dividing two longs would
                // truncate 4990000 / 1000000 to 4 instead of 4.99.
                long priceConversionRatio = 1000000;
                // Divides the value returned by getPriceAmountMicros() by 1,000,000. For example, 4990000 becomes
                // 4.99. If the text is not a number, the exception is caught and no purchase event
                // is sent.
                double price = Long.valueOf(skuDetails.getPriceAmountMicros()) / (double) priceConversionRatio;
                Map<String, Object> eventValues = new HashMap<String, Object>();
                // Revenue and currency both come from the same last phase, so they match.
                // af_content_type carries the caller's productId, not a value read from
                // productDetails.
                eventValues.put("af_revenue", price);
                eventValues.put("af_content_type", productId);
                eventValues.put("af_currency", skuDetails.getPriceCurrencyCode());
                AppsFlyerLib.getInstance().logEvent(RouteForMeApplication.getInstance(), "af_purchase", eventValues);
            } catch(Exception e) {
            }
        }
    }

    /**
     * Sends purchase_summary_click even when the code has no label; only the subscription_type key
     * is then left out. For example, (2, true) adds mobile_yearly, while (2, false) adds nothing.
     */
    public static void recordPurchaseSummaryClickEvent(int subscriptionType, boolean isMobileApp) {
        try {
            Map<String, Object> eventValues = new HashMap<String, Object>();

            String subscriptionTypeString = getSubscriptionType(subscriptionType, isMobileApp);

            if (subscriptionTypeString != null) {
                eventValues.put(AF_SUBSCRIPTION_TYPE, subscriptionTypeString);
            }
            AppsFlyerLib.getInstance().logEvent(RouteForMeApplication.getInstance(), AF_EVENT_PURCHASE_SUMMARY_CLICK, eventValues);
        } catch(Exception e) {
        }
    }

    public static void recordSubscribeButtonClick(boolean isFromCrisisSale, boolean isMobileApp, int subscriptionType) {
        try {
            Map<String, Object> eventValues = new HashMap<String, Object>();
            // The source value only tells the crisis-sale tour screen apart from a purchase
            // details item.
            eventValues.put(AF_SUBSCRIBE_BUTTON_SOURCE, isFromCrisisSale ? "tour_screen" : "purchase_details_item");

            // Uses the same mapping rule as recordPurchaseSummaryClickEvent: an unknown code
            // leaves out subscription_type.
            String subscriptionTypeString = getSubscriptionType(subscriptionType, isMobileApp);
            if (subscriptionTypeString != null) {
                eventValues.put(AF_SUBSCRIPTION_TYPE, subscriptionTypeString);
            }

            AppsFlyerLib.getInstance().logEvent(RouteForMeApplication.getInstance(), AF_EVENT_SUBSCRIBE_BUTTON_CLICK, eventValues);
        } catch(Exception e) {
        }
    }

    /**
     * Maps an integer plan code to a label, and the same code means different plans depending on
     * app type: 1 gives mobile_monthly when isMobileApp is true but team_navigation when it is
     * false.
     */
    private static String getSubscriptionType(int subscriptionType, boolean isMobileApp) {
        String subType = null;
        if(isMobileApp) {
            switch (subscriptionType) {
                case 0:
                    subType = AF_SUBSCRIPTION_TYPE_MOBILE_FREE;
                    break;

                case 1:
                    subType = AF_SUBSCRIPTION_TYPE_MOBILE_MONTHLY;
                    break;

                case 2:
                    subType = AF_SUBSCRIPTION_TYPE_MOBILE_YEARLY;
                    break;

                case 3:
                    subType = AF_SUBSCRIPTION_TYPE_MOBILE_NAVIGATION_MONTHLY;
                    break;

                case 4:
                    subType = AF_SUBSCRIPTION_TYPE_MOBILE_NAVIGATION_YEARLY;
                    break;
            }
        } else {
            switch (subscriptionType) {
                case 0:
                    subType = AF_SUBSCRIPTION_TYPE_PRO;
                    break;

                case 1:
                    subType = AF_SUBSCRIPTION_TYPE_TEAM_NAVIGATION;
                    break;
            }
        }
        // Null for any code without a case, such as 5 on mobile or 2 otherwise; both callers check
        // for null before putting the key.
        return subType;
    }
}
