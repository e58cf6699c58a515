/*
 * Runs the subscription purchase screen. It shows a mobile tab and a business tab, and each tab
 * has a summary, a swipeable tour and a feature list. It loads product prices and the account's
 * purchases through the billing helper, starts purchases, and reports them to the server and to
 * analytics. Setup runs in order: onCreateView builds the views through initViews, then onResume
 * calls initBilling, which shows progress and queries product details.
 * doesUserHaveActiveSubscription stores the purchase flags and then calls onSubscriptionDataLoaded
 * on the main thread. A purchase then runs onSubscribeButtonClicked, onPurchaseFinished,
 * sendServerNotification, a validation request and finally onOkResponseResult, which refreshes the
 * screens that subclasses draw.
 */
package com.velteza.alvevik.ui.fragments.purchase;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.velteza.alvevik.R;
import com.velteza.alvevik.adapters.SubscriptionTourPagerAdapter;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.billing.BillingDependencies;
import com.velteza.alvevik.billing.PurchaseHelper;
import com.velteza.alvevik.billing.purchase.NotificationListener;
import com.velteza.alvevik.billing.purchase.PurchaseStatusListener;
import com.velteza.alvevik.billing.subscription.SubscriptionsStatus;
import com.velteza.alvevik.constants.SubscriptionPlanConstants;
import com.velteza.alvevik.data.SubscriptionFeatureDetails;
import com.velteza.alvevik.data.SubscriptionPlan;
import com.velteza.alvevik.data.SubscriptionPriceStorage;
import com.velteza.alvevik.data.SubscriptionTourItem;
import com.velteza.alvevik.ui.activities.BaseActivity;
import com.velteza.alvevik.ui.dialogs.AlertDialogFragment;
import com.velteza.alvevik.ui.fragments.MainFragment;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.ui.listeners.PurchaseDetailsClickListener;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppGeneralDataUtil;
import com.velteza.alvevik.utils.AppTrackingUtils;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.AppUtils;
import com.velteza.alvevik.utils.InternetUtils;
import com.velteza.alvevik.utils.MyLog;
import com.velteza.alvevik.utils.PopupUtils;
import com.velteza.alvevik.utils.Settings;
import com.velteza.alvevik.ws.request.ChangeConfigurationSettingsRequestData;
import com.velteza.alvevik.ws.response.ServerResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tasks.TaskExecutor;

/**
 * Abstract base for the purchase screen. Subclasses supply the tour's end state, the reaction to a
 * tab change, the screen refresh and the screen-state switch. This class holds the billing state,
 * the tab strip and the tour views that those hooks work on.
 */
public abstract class PurchaseFragmentBase extends MainFragment implements  AlertDialogFragment.AlertDialogClickListener,
        PurchaseStatusListener, NotificationListener, PurchaseDetailsClickListener {

    /**
     * Argument key for the tab to open first, read by initializeTabToBeSelected. A missing
     * argument bundle or a missing key falls back to the mobile tab.
     */
    public static final String INTENT_KEY_TAB_TO_BE_OPENED = "INTENT_KEY_TAB_TO_BE_OPENED";
    /**
     * Sentinel returned by getInt when the argument is absent. It is never kept in currentTabId,
     * because initializeTabToBeSelected replaces it with TAB_MOBILE.
     */
    private static final int NO_TAB = -1;
    private static final String TAG = PurchaseFragmentBase.class.getSimpleName();

    /**
     * Mobile and business screen states use the same values 0 to 2, so a state number alone does
     * not say which tab it belongs to. The callers here switch on currentTabId first and then pass
     * the constant of that tab to setScreenState.
     */
    protected static final int MOBILE_SCREEN_STATE_SUMMARY = 0;
    protected static final int MOBILE_SCREEN_STATE_TOUR = 1;
    protected static final int MOBILE_SCREEN_STATE_FEATURE_LIST = 2;

    protected static final int BUSINESS_SCREEN_STATE_SUMMARY = 0;
    protected static final int BUSINESS_SCREEN_STATE_TOUR = 1;
    protected static final int BUSINESS_SCREEN_STATE_FEATURE_LIST = 2;

    /**
     * Tab ids are stored in currentTabId and compared in every switch below. Any other value
     * matches no case, so those switches do nothing and return their defaults.
     */
    public static final int TAB_MOBILE = 0;
    public static final int TAB_BUSINESS = 1;

    /**
     * Static, so it outlives the fragment and is shared by every instance.
     * initializeTabToBeSelected and selectTab overwrite it, and onDestroy sets it back to
     * TAB_MOBILE so the next screen does not inherit the last tab.
     */
    public static int currentTabId = TAB_MOBILE;

    /**
     * Per-tab screen states, read by isFeatureListSOpened, onActionBarHomePressed and
     * refreshActionBarState to decide the back behaviour and the title. This class sets them only
     * in these initializers, so they stay current only if subclasses keep them up to date.
     */
    protected int mobileTabScreenState = MOBILE_SCREEN_STATE_SUMMARY;
    protected int businessTabScreenState = BUSINESS_SCREEN_STATE_SUMMARY;
    /**
     * Positions of the plan the user picked in each tab. They index both the plan lists and the
     * SubscriptionPlanConstants arrays, so the order of getMobileSubscriptionList and
     * getBusinessSubscriptionList must match those arrays.
     */
    protected int selectedMobilePlanIndex;
    protected int selectedBusinessPlanIndex;

    /**
     * Built by subclasses from getMobileSubscriptionList and getBusinessSubscriptionList.
     * refreshActionBarState checks them for null before reading a plan name, so the title falls
     * back to the default until they exist.
     */
    protected List<SubscriptionPlan> mobileSubscriptionPlanList;
    protected List<SubscriptionPlan> businessSubscriptionPlanList;

    /**
     * The hosting activity, cast in onCreateView. It is used for the action bar, progress,
     * observer registration and server work, next to mParentActivity inherited from MainFragment.
     */
    protected BaseActivity activity;
    private LinearLayout tabLinearLayout;
    private View mobileTabActiveIndicator;
    private View businessTabActiveIndicator;
    private TextView mobileTabTextView;
    private TextView businessTabTextView;

    /**
     * Tour containers inside each tab's content. setupTourView finds them, and the tour pager,
     * step dots and buttons are looked up inside them.
     */
    protected RelativeLayout mobileTourRelativeLayout;
    protected RelativeLayout businessTourRelativeLayout;

    protected RelativeLayout mobileTabContentRelativeLayout;
    protected RelativeLayout businessTabContentRelativeLayout;

    private LinearLayout mobileTourStepIndicator;
    private LinearLayout businessTourStepIndicator;

    private TextView mobileTourSubscribeButtonTextView;
    private TextView businessTourSubscribeButtonTextView;

    private ViewPager mobileTourViewPager;
    private ViewPager businessTourViewPager;
    /**
     * Maps plan types 1 to 6 to whether that plan is active. populateTour reads it to hide the
     * tour's subscribe button for plans already owned. initBilling replaces it with an empty
     * array, in which every get(type, false) returns false until setupSubscriptionStateArray fills
     * it.
     */
    private SparseBooleanArray subscriptionStateSparseBooleanArray;
    boolean isCheckingDoubleSubscription;

    /**
     * Purchase objects are paired one to one with the has* flags below. A plan counts as active
     * only when its flag is set and its Purchase is non-null and auto-renewing, as
     * isPurchaseActive checks.
     */
    protected Purchase localizedMonthlySubscriptionPurchase;
    protected Purchase doubledMonthlySubscriptionPurchase;
    protected Purchase newMonthlySubscriptionPurchase;
    protected Purchase mobileMonthlySubscriptionPurchase;
    private PurchaseHelper purchaseHelper;

    /**
     * Product details filled by the query in initializeSkuDetailsList and null until a product
     * with the matching ID arrives. onSubscribeButtonClicked uses their product IDs and
     * onPurchaseFinished passes them to the purchase recorder.
     */
    private ProductDetails mobileMonthlySkuDetails;
    private ProductDetails mobileYearlySkuDetails;
    private ProductDetails mobileNavigationMonthlySkuDetails;
    private ProductDetails mobileNavigationYearlySkuDetails;
    private ProductDetails proSkuDetails;
    private ProductDetails teamSkuDetails;
    private ProductDetails teamNavigationMonthlySkuDetails;


    /**
     * Ownership flags copied from SubscriptionsStatus in doesUserHaveActiveSubscription.
     * onPurchaseFinished also sets the flag of a just-bought term so later checks see it before
     * billing reports again.
     */
    protected boolean hasMonthlySubscription = false;
    protected boolean hasYearlySubscription = false;
    protected boolean hasYearly80To60Discount = false;
    protected boolean hasTeamSubscription = false;
    protected boolean hasProSubscription = false;
    protected boolean hasNewMonthlySubscription = false;
    protected boolean hasNewYearlySubscription = false;
    protected boolean hasLocalizedMonthlySubscription = false;
    protected boolean hasLocalizedYearlySubscription = false;
    protected boolean hasMonthlyTrialSubscription = false;
    protected boolean hasYearlyTrialSubscription = false;
    protected boolean hasMobileNavigationMonthlySubscription = false;
    protected boolean hasMobileNavigationYearlySubscription = false;
    protected boolean hasDoubledMonthlySubscription = false;
    protected boolean hasDoubledYearlySubscription = false;
    protected boolean hasTeamNavigationMonthlySubscription = false;

    /**
     * Second group of Purchase objects, also filled in doesUserHaveActiveSubscription. Trial and
     * yearly-discount purchases are used by the active checks but not by
     * doesUserHaveMultipleActiveSubscriptions.
     */
    protected Purchase mobileYearly80To60DiscountPurchase;
    protected Purchase proSubscriptionPurchase;
    protected Purchase teamSubscriptionPurchase;
    protected Purchase localizedYearlySubscriptionPurchase;
    protected Purchase newYearlySubscriptionPurchase;
    protected Purchase mobileYearlySubscriptionPurchase;
    protected Purchase mobileNavigationYearlySubscriptionPurchase;
    protected Purchase mobileNavigationMonthlySubscriptionPurcahse;
    protected Purchase monthlyTrialSubscriptionPurchase;
    protected Purchase yearlyTrialSubscriptionPurchase;
    protected Purchase teamNavigationMonthlySubscriptionPurchase;
    protected Purchase doubledYearlySubscriptionPurchase;
    /**
     * The purchase term in progress. onSubscribeButtonClicked or restoreSubscription sets it, and
     * it is sent with each server notification. It also picks the event names and flags in
     * onPurchaseFinished and onPurchaseFailed. While it is null, the tracking methods return early
     * or record nothing.
     */
    private String currentSubscriptionTerm;


    /**
     * Flags used for Google Analytics tracking.
     */
    public static boolean wasPurchaseInitiatedFromMainUpgradeButton = false;
    /**
     * These source flags are static, so code outside this fragment can set them before the screen
     * opens. The purchase trackers read them, and resetPurchaseTrackingFlags clears most of them
     * in onDestroy.
     */
    public static boolean wasPurchaseInitiatedFromRouteExpiration = false;
    public static boolean wasPurchaseInitiatedFromSharedRouteExpiration = false;
    public static boolean wasPurchaseInitiatedFromWeatherMapLayersPopup = false;
    public static boolean wasPurchaseInitiatedFromNoMoreOptimizationsLeftPopup = false;
    public static boolean wasPurchaseInitiatedFromSevenDayNotification = false;
    public static boolean wasPurchaseInitiatedFromTwentyOneDayNotification = false;
    /**
     * Unlike the other flags here, resetPurchaseTrackingFlags sets this one to true rather than
     * false.
     */
    public static boolean shouldOpenYearlySubscription = false;
    public static boolean wasPurchaseInitiatedFromRouteExpirationMainStopsMenuClick = false;
    public static boolean wasPurchaseInitiatedFromRouteExpirationMainAgendaMenuClick = false;
    public static boolean wasPurchaseInitiatedFromRouteExpirationMainMapMenuClick = false;
    public static boolean wasPurchaseInitiatedFromRouteExpirationMainActivityFeedMenuClick = false;
    public static boolean wasPurchaseInitiatedFromRouteExpirationMainDirectionsMenuClick = false;
    public static boolean wasPurchaseInitiatedFromRouteExpirationHeaderMapMenuClick = false;
    public static boolean wasPurchaseInitiatedFromRouteExpirationHeaderStopsMenuClick = false;
    public static boolean wasPurchaseInitiatedFromAddressBookItemExpiration = false;
    public static boolean wasPurchaseInitiatedAfter20DestinationsVisitedDeparted = false;
    public static boolean wasPurchaseInitiatedAfter20DestinationsThirdPartyNavigation = false;
    public static boolean wasPurchaseInitiatedFromRouteExpirationAddressBookAddToRouteMenuClick = false;
    public static boolean wasPurchaseInitiatedAfterRouteExportUpsellingPopupClick = false;
    public static boolean wasPurchaseInitiatedFromNoMoreOptimizationsNewRoutePopup = false;
    public static boolean wasPurchaseInitiatedFromNoMoreOptimizationsLeftDeleteDestinationPopup = false;
    public static boolean wasPurchaseInitiatedFromNoMoreOptimizationsLeftEditDestinationPopup = false;
    public static boolean wasPurchaseInitiatedFromNoMoreOptimizationsLeftSwapDestinationsPopup = false;


    /**
     * False until the first onSubscriptionDataLoaded. It makes the first data load pick the tab
     * again, and it lets the price callback refresh the screens only once plans have been shown.
     */
    private boolean wasSubscriptionDataLoaded = false;

    private void destroyPurchaseHelper() {
    }

    /**
     * Counts active subscriptions across thirteen products using two parallel arrays. Entry i of
     * the flag array belongs to entry i of the purchase array, so both must keep the same order
     * when a product is added. For example, an active monthly purchase plus an active pro purchase
     * gives a count of 2 and returns true. Trial and yearly-discount purchases are not counted.
     */
    final boolean doesUserHaveMultipleActiveSubscriptions() {
        boolean[] subscriptionPlansStatuses = new boolean[] {
                hasMonthlySubscription,
                hasNewMonthlySubscription,
                hasDoubledMonthlySubscription,
                hasLocalizedMonthlySubscription,
                hasYearlySubscription,
                hasNewYearlySubscription,
                hasDoubledYearlySubscription,
                hasLocalizedYearlySubscription,
                hasMobileNavigationMonthlySubscription,
                hasMobileNavigationYearlySubscription,
                hasProSubscription,
                hasTeamSubscription,
                hasTeamNavigationMonthlySubscription,
        };
        // Same order as the flag array above, so index i pairs each flag with its purchase.
        Purchase[] subscriptionPlans = new Purchase[] {
                mobileMonthlySubscriptionPurchase,
                newMonthlySubscriptionPurchase,
                doubledMonthlySubscriptionPurchase,
                localizedMonthlySubscriptionPurchase,
                mobileYearlySubscriptionPurchase,
                newYearlySubscriptionPurchase,
                doubledYearlySubscriptionPurchase,
                localizedYearlySubscriptionPurchase,
                mobileNavigationMonthlySubscriptionPurcahse,
                mobileNavigationYearlySubscriptionPurchase,
                proSubscriptionPurchase,
                teamSubscriptionPurchase,
                teamNavigationMonthlySubscriptionPurchase
        };
        // A slot counts only when its flag is set and its purchase is auto-renewing. A null
        // purchase counts as inactive.
        int subscriptionCount = 0;
        for(int i = 0; i < subscriptionPlans.length; i++) {
            if(subscriptionPlansStatuses[i] && isPurchaseActive(subscriptionPlans[i])) {
                subscriptionCount++;
            }
        }
        // One active subscription is normal, so only two or more return true.
        return subscriptionCount > 1;
    }

    /**
     * Tells the server to turn on the voice navigation module for the account, through the parent
     * activity's work queue. onPurchaseFinished calls it after navigation, pro and team navigation
     * purchases. Nothing is sent while there is no parent activity.
     */
    private void enableNavigationModuleConfigDataOnServer() {
        if (mParentActivity != null) {
            ChangeConfigurationSettingsRequestData changeConfigurationSettingsRequestData =
                    new ChangeConfigurationSettingsRequestData("MODULE__VOICE_NAVIGATION", "true");
            // The request ID and flag are passed as they stand. Any response comes back through
            // the parent activity's work mechanism.
            mParentActivity.doWork(68, changeConfigurationSettingsRequestData, false);
        }
    }



    /**
     * Chooses the tour resources for a plan type. Types 1 and 2 share the mobile unlimited tour,
     * and types 3 and 4 share the navigation tour. A type outside 0 to 8 matches no case and
     * returns an empty list, which leaves the pager with no pages.
     */
    private List<SubscriptionTourItem> getSubscriptionTourItemList(int selectedPlanID) {

        List<SubscriptionTourItem> subscriptionTourItemList = new ArrayList<>();
        // Plan types: 0 mobile free, 1/2 mobile unlimited, 3/4 mobile navigation, 5 pro,
        // 6 team navigation, 7 business, 8 enterprise
        switch (selectedPlanID) {
            case 0:
                subscriptionTourItemList = getSubscriptionTourItemListFromResourceArrays(R.array.mobile_free_tour_titles, R.array.mobile_free_tour_descriptions, R.array.mobile_free_tour_images);
                break;
            case 1:
            case 2:
                subscriptionTourItemList = getSubscriptionTourItemListFromResourceArrays(R.array.mobile_unlimited_tour_titles, R.array.mobile_unlimited_tour_descriptions, R.array.mobile_unlimited_tour_images);
                break;
            case 3:
            case 4:
                subscriptionTourItemList = getSubscriptionTourItemListFromResourceArrays(R.array.mobile_navigation_tour_titles, R.array.mobile_navigation_tour_descriptions, R.array.mobile_navigation_tour_images);
                break;
            case 5:
                subscriptionTourItemList = getSubscriptionTourItemListFromResourceArrays(R.array.pro_tour_titles, R.array.pro_tour_descriptions, R.array.pro_tour_images);
                break;
            case 6:
                subscriptionTourItemList = getSubscriptionTourItemListFromResourceArrays(R.array.team_navigation_tour_titles, R.array.team_navigation_tour_descriptions, R.array.team_navigation_tour_images);
                break;
            case 7:
                subscriptionTourItemList = getSubscriptionTourItemListFromResourceArrays(R.array.business_tour_titles, R.array.business_tour_descriptions, R.array.business_tour_images);
                break;
            case 8:
                subscriptionTourItemList = getSubscriptionTourItemListFromResourceArrays(R.array.enterprise_tour_titles, R.array.enterprise_tour_descriptions, R.array.enterprise_tour_images);
                break;
        }

        // Always returns a non-null list.
        return subscriptionTourItemList;
    }

    /**
     * Builds tour pages from three parallel resource arrays. The title array sets the count, so
     * the description and image arrays need at least as many entries. A missing image entry gives
     * resource ID 0 through the getResourceId default. A blank page is then added at the end, so
     * three titles give four items and four step dots.
     */
    private List<SubscriptionTourItem> getSubscriptionTourItemListFromResourceArrays(int titleArrayResId, int descriptionArrayResId, int imageArrayResId) {
        List<SubscriptionTourItem> subscriptionTourItemList = new ArrayList<>();
        String[] titleArray = getResources().getStringArray(titleArrayResId);
        String[] descriptionArray = getResources().getStringArray(descriptionArrayResId);
        TypedArray imagesTypedArray = getResources().obtainTypedArray(imageArrayResId);

        // Index i takes the i-th title, description and image, so the three arrays must be in the
        // same order.
        for (int i = 0; i < titleArray.length; i++) {
            int imageDrawableResId = imagesTypedArray.getResourceId(i, 0);
            String title = titleArray[i];
            String description = descriptionArray[i];

            subscriptionTourItemList.add(new SubscriptionTourItem(imageDrawableResId, title, description));
        }

        // The blank last page marks the end of the tour. The pager listeners leave the tour when
        // the user scrolls onto it, so removing this line would leave the user stuck in the tour.
        subscriptionTourItemList.add(new SubscriptionTourItem(0,"",""));

        return subscriptionTourItemList;
    }

    /**
     * Runs on every onResume. It clears the plan-state array, shows progress, which
     * onSubscriptionDataLoaded dismisses, and creates a new purchase helper with this fragment as
     * both listeners. The helper must exist before initializeSkuDetailsList, which calls it.
     */
    private void initBilling() {
        subscriptionStateSparseBooleanArray = new SparseBooleanArray();
        mParentActivity.showProgress();
        // This fragment is passed twice, once for each listener interface it implements, so
        // purchase status and notification callbacks both come back here.
        purchaseHelper = BillingDependencies.createPurchaseRepository(mParentActivity, this, this);
        // The product query runs after the helper is created. Its callback fills the
        // ProductDetails fields and the shared price storage.
        initializeSkuDetailsList();
    }

    /**
     * Queries seven subscription products and stores their details and display prices. The monthly
     * and yearly product IDs depend on account state. When the free-trial model is active, the
     * trial IDs are used for both. Otherwise the yearly ID switches to the discounted product when
     * the yearly discount is active. The result callback matches each returned product by ID to a
     * field and then fills SubscriptionPriceStorage.
     */
    final void initializeSkuDetailsList() {
        String skuMonthlyAny = "sub_monthly_localized";
        // The free-trial model takes priority over the discount for the yearly product, because
        // the discount is only checked in the else branch below.
        if (AccountUtils.isFreeTrialModelActive()) {
            skuMonthlyAny = "sub_monthly_trial";
        }


        String skuYearlyAny = "sub_yearly_localized";
        if (AccountUtils.isFreeTrialModelActive()) {
            skuYearlyAny = "sub_yearly_trial";
        } else if (AccountUtils.isYearly80To60DiscountActive()) {
            skuYearlyAny = "sub_yearly_localized_60";
        }

        // Copies are needed because the lambda can only capture effectively final locals, and the
        // originals are reassigned above.
        final String skuMonthlyAny1_2 = skuMonthlyAny;
        final String skuYearlyAny1_2 = skuYearlyAny;

        final String skuMobileNavigationMonthly = "sub_mobile_navigation_monthly";
        final String skuMobileNavigationYearly = "sub_mobile_navigation_yearly";

        final String skuPro = "sub_pro_99";

        final String skuTeam = "sub_team";
        final String skuTeamNavigation = "sub_team_navigation";

        // Exactly seven product IDs are queried. Any product the store does not return leaves its
        // field null.
        List<String> productList = new ArrayList<>();
        productList.addAll(Arrays.asList(skuMonthlyAny, skuYearlyAny, skuMobileNavigationMonthly,
                skuMobileNavigationYearly, skuPro, skuTeam, skuTeamNavigation));

        // Each ID is queried as type "subs", the Play Billing subscription type.
        List<QueryProductDetailsParams.Product> queryProductList = new ArrayList<>();
        for (String productId : productList) {
            queryProductList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType("subs")
                    .build());
        }
        // The product query runs asynchronously. The lambda runs when the result arrives, which
        // can be after the user has left the screen; the isAdded check below covers that.
        purchaseHelper.getProductsDetailsAsync(QueryProductDetailsParams.newBuilder()
                        .setProductList(queryProductList)
                        .build(),
                (billingResult, result) -> {
                    // Response code 0 is the billing library's OK code. On any other code the loop
                    // is skipped, but the price block below still runs with whatever earlier
                    // values the fields hold.
                    if (billingResult.getResponseCode() == 0) {
                        // A product is matched by exact ID against every candidate in turn. Each
                        // ID is distinct, so at most one field is set per product.
                        for (ProductDetails skuDetails : result.getProductDetailsList()) {
                            String sku = skuDetails.getProductId();

                            if (skuMonthlyAny1_2.equals(sku)) {
                                mobileMonthlySkuDetails = skuDetails;
                            }

                            if (skuYearlyAny1_2.equals(sku)) {
                                mobileYearlySkuDetails = skuDetails;
                            }

                            if (skuMobileNavigationMonthly.equals(sku)) {
                                mobileNavigationMonthlySkuDetails = skuDetails;
                            }

                            if (skuMobileNavigationYearly.equals(sku)) {
                                mobileNavigationYearlySkuDetails = skuDetails;
                            }

                            if (skuPro.equals(sku)) {
                                proSkuDetails = skuDetails;
                            }

                            if (skuTeam.equals(sku)) {
                                teamSkuDetails = skuDetails;
                            }

                            if (skuTeamNavigation.equals(sku)) {
                                teamNavigationMonthlySkuDetails = skuDetails;
                            }
                        }
                    }

                    // Prices are published only when both mobile unlimited products are known,
                    // because the yearly discount is computed from the two together.
                    if (mobileMonthlySkuDetails != null && mobileYearlySkuDetails != null) {
                        String monthlySkuPriceCode = getBasePricingPhase(mobileMonthlySkuDetails).getFormattedPrice();

                        // When the monthly formatted price begins with "USD", the callback returns
                        // here. No price is stored, legacyPricesLoaded is not set and no refresh
                        // happens.
                        if (monthlySkuPriceCode != null && monthlySkuPriceCode.startsWith("USD"))
                            return;

                        if (mobileMonthlySkuDetails != null) {
                            SubscriptionPriceStorage.priceMobileUnlimitedMonthly = getBasePricingPhase(mobileMonthlySkuDetails).getFormattedPrice();
                        }

                        // The yearly block also derives the discount and the twelve-month
                        // comparison price from the two base prices.
                        if (mobileYearlySkuDetails != null) {
                            SubscriptionPriceStorage.priceMobileUnlimitedYearly = getBasePricingPhase(mobileYearlySkuDetails).getFormattedPrice();

                            // Prices come in micros, millionths of the currency unit. Example: a
                            // monthly price of 4,990,000 micros is 4.99, and a yearly price of
                            // 39,990,000 micros is 39.99.
                            double monthlyPrice = getBasePricingPhase(mobileMonthlySkuDetails).getPriceAmountMicros();
                            double yearlyPrice = getBasePricingPhase(mobileYearlySkuDetails).getPriceAmountMicros();

                            // Twelve monthly payments, used as the baseline for the yearly saving.
                            // In the example, 4,990,000 times 12 is 59,880,000 micros.
                            double yearlyPriceMonthly = monthlyPrice * 12.0;

                            // Example: 39,990,000 times 100 divided by 59,880,000 is about 66.78,
                            // and 100 minus that is 33.22. The cast to long truncates it to a
                            // stored saving of 33 percent.
                            SubscriptionPriceStorage.discountPerYearPercentage =
                                    (long) (100.0 - (yearlyPrice * 100.0) / (yearlyPriceMonthly));

                            // Converts micros to whole units, so 59,880,000 becomes 59.88.
                            double priceMonthlyPerYearAsDouble = yearlyPriceMonthly / 1000000.0;
                            // Formats with the default locale, so some locales show a comma as the
                            // decimal separator, for example 59,88.
                            String priceMonthlyPerYearAsString = String.format("%.2f", priceMonthlyPerYearAsDouble);
                            // US dollars get a leading dollar sign, such as "$59.88". Any other
                            // currency gets its code appended, such as "59.88 EUR".
                            if ("USD".equalsIgnoreCase(getBasePricingPhase(mobileMonthlySkuDetails).getPriceCurrencyCode())) {
                                SubscriptionPriceStorage.priceMonthlyPerYear = "$" + priceMonthlyPerYearAsString;
                            } else {
                                SubscriptionPriceStorage.priceMonthlyPerYear = priceMonthlyPerYearAsString + " " + getBasePricingPhase(mobileMonthlySkuDetails).getPriceCurrencyCode();
                            }
                        }

                        if (mobileNavigationMonthlySkuDetails != null) {
                            SubscriptionPriceStorage.priceMobileNavigationMonthly = getBasePricingPhase(mobileNavigationMonthlySkuDetails).getFormattedPrice();
                        }

                        if (mobileNavigationYearlySkuDetails != null) {
                            SubscriptionPriceStorage.priceMobileNavigationYearly = getBasePricingPhase(mobileNavigationYearlySkuDetails).getFormattedPrice();
                        }

                        if (proSkuDetails != null) {
                            SubscriptionPriceStorage.priceIndependentProfessional = getBasePricingPhase(proSkuDetails).getFormattedPrice();
                        }

                        if (teamSkuDetails != null) {
                            SubscriptionPriceStorage.priceTeam = getBasePricingPhase(teamSkuDetails).getFormattedPrice();
                        }

                        if (teamNavigationMonthlySkuDetails != null) {
                            SubscriptionPriceStorage.priceTeamNavigation = getBasePricingPhase(teamNavigationMonthlySkuDetails).getFormattedPrice();
                        }
                        // Set only once this branch is reached, so a failed or incomplete query
                        // leaves the flag as it was.
                        SubscriptionPriceStorage.legacyPricesLoaded = true;
                        // The plans shown before the prices came are shown again with them.
                        if (wasSubscriptionDataLoaded && isAdded()) {
                            refreshAllScreens();
                        }
                    }
                });
    }

    /**
     * The last pricing phase of the product's first subscription offer: the base plan's recurring
     * price; any free-trial or introductory phases come before it.
     */
    private static ProductDetails.PricingPhase getBasePricingPhase(ProductDetails productDetails) {
        // Assumes a subscription product with at least one offer. An empty offer list makes get(0)
        // throw, and an empty phase list makes size() - 1 equal -1.
        List<ProductDetails.PricingPhase> pricingPhases = productDetails.getSubscriptionOfferDetails()
                .get(0).getPricingPhases().getPricingPhaseList();
        // The phases are ordered, so the last one is the base recurring price. Any trial phase
        // before it is ignored.
        return pricingPhases.get(pricingPhases.size() - 1);
    }

    /**
     * Picks the starting tab from the fragment arguments. A missing bundle or key gives NO_TAB and
     * then the mobile tab. Any other integer is used as given, even if it is not a known tab. It
     * runs in initViews and again on the first data load, so the tab from the arguments replaces a
     * tab the user chose before the data arrived.
     */
    private void initializeTabToBeSelected() {
        Bundle fragmentArguments = getArguments();
        int tabId = NO_TAB;

        if (fragmentArguments != null) {
            tabId = fragmentArguments.getInt(INTENT_KEY_TAB_TO_BE_OPENED, NO_TAB);
        }

        // Overwrites the static tab id, replacing whatever an earlier instance or a click left
        // there.
        currentTabId = tabId;

        if (currentTabId == NO_TAB) {
            currentTabId = TAB_MOBILE;
        }
    }

    /**
     * True only when the current tab shows its feature list. An unknown tab id returns false.
     * onOkResponseResult uses it to avoid moving the user away from a feature list after
     * validation.
     */
    private boolean isFeatureListSOpened() {
        boolean isFeatureListOpened = false;

        switch (PurchaseFragmentBase.currentTabId) {
            case TAB_MOBILE:
                isFeatureListOpened = (mobileTabScreenState == MOBILE_SCREEN_STATE_FEATURE_LIST);
                break;
            case TAB_BUSINESS:
                isFeatureListOpened = (businessTabScreenState == BUSINESS_SCREEN_STATE_FEATURE_LIST);
                break;
        }

        return isFeatureListOpened;
    }

    /**
     * Opens the Play Store subscription management page with an ACTION_VIEW intent. startActivity
     * throws ActivityNotFoundException when no app can handle it.
     */
    private void openManageSubscriptionsPage() {
        Intent openPlayStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account"));
        startActivity(openPlayStoreIntent);
    }

    /**
     * Returns the current tab to its summary state through the subclass. An unknown tab id changes
     * nothing.
     */
    private void openSummaryView() {
        switch (PurchaseFragmentBase.currentTabId) {
            case TAB_MOBILE:
                setScreenState(MOBILE_SCREEN_STATE_SUMMARY);
                break;
            case TAB_BUSINESS:
                setScreenState(BUSINESS_SCREEN_STATE_SUMMARY);
                break;
        }
    }

    /**
     * Opens a URL in whatever app handles ACTION_VIEW. It is used by the contact and cancel-info
     * buttons.
     */
    private void openWebPage(String url) {
        Intent openUrlIntent = new Intent(Intent.ACTION_VIEW);
        openUrlIntent.setData(Uri.parse(url));
        startActivity(openUrlIntent);
    }

    /**
     * Records a purchase event tied to the no-route-created notification the user clicked. The
     * event is recorded only when both stored IDs are positive. For example, notification ID 12
     * and alternate ID 3 give the event name "PURCHASE_A_NRCN_12_3".
     */
    private void recordNoRouteCreatedNotificationOptimization() {

        Settings settings = AppGeneralDataUtil.getSettingsPref();
        long notificationId = settings.getLong("KEY_NO_ROUTE_CREATED_CLICKED_NOTIFICATION_ID", 0L);
        long alternateId = settings.getLong("KEY_NO_ROUTE_CREATED_CLICKED_ALTERNATE_ID", 0L);

        // A missing ID reads as 0 through the getLong default, so a purchase without that
        // notification records nothing.
        if (notificationId <= 0 || alternateId <= 0) {
            return;
        }

        // Runs from trackPurchaseEventOnGoogleAnalytics, so it fires for purchases of every term.
        AppUsageStatisticsUtils.recordFirebaseEvent("PURCHASE_A_NRCN_" + notificationId + "_" + alternateId);
    }

    /**
     * Clears the static purchase-source flags in onDestroy, so a later purchase from another entry
     * point is not credited to this one. Because the flags are static, this reset is the only
     * thing stopping them from carrying over between screens.
     */
    private void resetPurchaseTrackingFlags() {
        wasPurchaseInitiatedFromMainUpgradeButton = false;
        wasPurchaseInitiatedFromRouteExpiration = false;
        wasPurchaseInitiatedFromSharedRouteExpiration = false;
        wasPurchaseInitiatedFromWeatherMapLayersPopup = false;
        wasPurchaseInitiatedFromNoMoreOptimizationsLeftPopup = false;
        wasPurchaseInitiatedFromNoMoreOptimizationsLeftDeleteDestinationPopup = false;
        wasPurchaseInitiatedFromNoMoreOptimizationsLeftSwapDestinationsPopup = false;
        wasPurchaseInitiatedFromNoMoreOptimizationsLeftEditDestinationPopup = false;
        wasPurchaseInitiatedFromNoMoreOptimizationsNewRoutePopup = false;
        wasPurchaseInitiatedFromSevenDayNotification = false;
        wasPurchaseInitiatedFromTwentyOneDayNotification = false;
        wasPurchaseInitiatedFromRouteExpirationMainStopsMenuClick = false;
        wasPurchaseInitiatedFromRouteExpirationMainAgendaMenuClick = false;
        wasPurchaseInitiatedFromRouteExpirationMainActivityFeedMenuClick = false;
        wasPurchaseInitiatedFromRouteExpirationMainDirectionsMenuClick = false;
        wasPurchaseInitiatedFromRouteExpirationHeaderMapMenuClick = false;
        wasPurchaseInitiatedFromRouteExpirationHeaderStopsMenuClick = false;
        wasPurchaseInitiatedFromRouteExpirationAddressBookAddToRouteMenuClick = false;
        wasPurchaseInitiatedFromAddressBookItemExpiration = false;
        wasPurchaseInitiatedAfter20DestinationsThirdPartyNavigation = false;
        wasPurchaseInitiatedAfter20DestinationsVisitedDeparted = false;
        wasPurchaseInitiatedAfterRouteExportUpsellingPopupClick = false;
        // Set to true rather than false, so after this screen closes the next one starts with the
        // yearly subscription flag on.
        shouldOpenYearlySubscription = true;
    }

    /**
     * Restores a purchase the account already owns. It picks the first match in a fixed priority
     * order: team navigation, team, pro, navigation yearly, navigation monthly, then the yearly
     * variants, then the monthly variants. A match needs the flag set and a non-null purchase;
     * auto-renewal is not checked here. For the match it updates local status, saves the purchase,
     * sets currentSubscriptionTerm and sends the server notification. Trial purchases are not part
     * of the chain.
     */
    private void restoreSubscription() {

        // Without a purchase helper there is nothing to notify through, so a click before
        // initBilling does nothing.
        if (purchaseHelper != null) {
            Purchase purchaseToBeValidated = null;

            // Every branch makes the same three changes: local status, saved purchase and term.
            // They differ only in the purchase object and the term string sent with the
            // notification.
            if (hasTeamNavigationMonthlySubscription && teamNavigationMonthlySubscriptionPurchase != null) {
                updatePurchaseStatusAndRoutesCount();
                AccountUtils.saveLastPurchase(teamNavigationMonthlySubscriptionPurchase);
                this.currentSubscriptionTerm = "ANDROID_MOBILE_TEAM_NAVIGATION_MONTHLY";
                purchaseToBeValidated = teamNavigationMonthlySubscriptionPurchase;
            } else if (hasTeamSubscription && teamSubscriptionPurchase != null) {
                updatePurchaseStatusAndRoutesCount();
                AccountUtils.saveLastPurchase(teamSubscriptionPurchase);
                this.currentSubscriptionTerm = "TEAM_MONTHLY";
                purchaseToBeValidated = teamSubscriptionPurchase;
            } else if (hasProSubscription && proSubscriptionPurchase != null) {
                updatePurchaseStatusAndRoutesCount();
                AccountUtils.saveLastPurchase(proSubscriptionPurchase);
                this.currentSubscriptionTerm = "PROFESSIONAL_MONTHLY";
                purchaseToBeValidated = proSubscriptionPurchase;
            } else if (hasMobileNavigationYearlySubscription && mobileNavigationYearlySubscriptionPurchase != null) {
                updatePurchaseStatusAndRoutesCount();
                this.currentSubscriptionTerm = "ANDROID_MOBILE_NAVIGATION_YEARLY";
                AccountUtils.saveLastPurchase(mobileNavigationYearlySubscriptionPurchase);
                purchaseToBeValidated = mobileNavigationYearlySubscriptionPurchase;
            } else if (hasMobileNavigationMonthlySubscription && mobileNavigationMonthlySubscriptionPurcahse != null) {
                updatePurchaseStatusAndRoutesCount();
                this.currentSubscriptionTerm = "ANDROID_MOBILE_NAVIGATION_MONTHLY";
                AccountUtils.saveLastPurchase(mobileNavigationMonthlySubscriptionPurcahse);
                purchaseToBeValidated = mobileNavigationMonthlySubscriptionPurcahse;
            } else if (hasYearlySubscription && mobileYearlySubscriptionPurchase != null) {
                updatePurchaseStatusAndRoutesCount();
                AccountUtils.saveLastPurchase(mobileYearlySubscriptionPurchase);
                this.currentSubscriptionTerm = "ANDROID_YEARLY";
                purchaseToBeValidated = mobileYearlySubscriptionPurchase;
            } else if (hasNewYearlySubscription && newYearlySubscriptionPurchase != null) {
                updatePurchaseStatusAndRoutesCount();
                AccountUtils.saveLastPurchase(newYearlySubscriptionPurchase);

                this.currentSubscriptionTerm = "ANDROID_YEARLY";
                purchaseToBeValidated = newYearlySubscriptionPurchase;
            } else if (hasDoubledYearlySubscription && doubledYearlySubscriptionPurchase != null) {
                updatePurchaseStatusAndRoutesCount();
                AccountUtils.saveLastPurchase(doubledYearlySubscriptionPurchase);

                this.currentSubscriptionTerm = "ANDROID_YEARLY";
                purchaseToBeValidated = doubledYearlySubscriptionPurchase;
            } else if (hasLocalizedYearlySubscription && localizedYearlySubscriptionPurchase != null) {
                updatePurchaseStatusAndRoutesCount();
                AccountUtils.saveLastPurchase(localizedYearlySubscriptionPurchase);

                this.currentSubscriptionTerm = "ANDROID_YEARLY";
                purchaseToBeValidated = localizedYearlySubscriptionPurchase;
            } else if (hasYearly80To60Discount && mobileYearly80To60DiscountPurchase != null) {
                updatePurchaseStatusAndRoutesCount();
                AccountUtils.saveLastPurchase(mobileYearly80To60DiscountPurchase);

                this.currentSubscriptionTerm = "ANDROID_YEARLY";
                purchaseToBeValidated = mobileYearly80To60DiscountPurchase;
            } else if (hasMonthlySubscription && mobileMonthlySubscriptionPurchase != null) {
                updatePurchaseStatusAndRoutesCount();
                AccountUtils.saveLastPurchase(mobileMonthlySubscriptionPurchase);

                this.currentSubscriptionTerm = "ANDROID_MONTHLY";
                purchaseToBeValidated = mobileMonthlySubscriptionPurchase;
            } else if (hasNewMonthlySubscription && newMonthlySubscriptionPurchase != null) {
                updatePurchaseStatusAndRoutesCount();
                AccountUtils.saveLastPurchase(newMonthlySubscriptionPurchase);

                this.currentSubscriptionTerm = "ANDROID_MONTHLY";
                purchaseToBeValidated = newMonthlySubscriptionPurchase;
            } else if (hasDoubledMonthlySubscription && doubledMonthlySubscriptionPurchase != null) {
                updatePurchaseStatusAndRoutesCount();
                AccountUtils.saveLastPurchase(doubledMonthlySubscriptionPurchase);

                this.currentSubscriptionTerm = "ANDROID_MONTHLY";
                purchaseToBeValidated = doubledMonthlySubscriptionPurchase;
            } else if (hasLocalizedMonthlySubscription && localizedMonthlySubscriptionPurchase != null) {
                updatePurchaseStatusAndRoutesCount();
                AccountUtils.saveLastPurchase(localizedMonthlySubscriptionPurchase);

                this.currentSubscriptionTerm = "ANDROID_MONTHLY";
                purchaseToBeValidated = localizedMonthlySubscriptionPurchase;
            }

            // No owned purchase matched, so no notification is sent and the local status set in
            // the branches is never touched.
            if (purchaseToBeValidated == null) {
                return;
            }

            // Uses the currentSubscriptionTerm set in the chosen branch, so the term has to be
            // assigned before this call.
            sendServerNotification(purchaseToBeValidated);
        }
    }

    /**
     * Broadcasts an optimization-counter refresh so other screens reload their counts after
     * validation. The isAdded guard makes sure getContext is non-null when the broadcast is sent.
     */
    private void sendRefreshRouteCounterBroadcast() {
        if (isAdded()) {
            Context context = getContext();
            Intent intent = new Intent("ACTION_REFRESH_OPTIMIZATION_COUNTER");
            context.sendBroadcast(intent);
        }
    }

    /**
     * Registers this fragment as the activity's observer before notifying the server, so the
     * response reaches onOkResponseResult. onPause removes the registration.
     */
    private void sendServerNotification(Purchase purchase) {
        activity.registerFragmentObserver(this);
        purchaseHelper.sendServerNotification(purchase, currentSubscriptionTerm);
    }

    /**
     * Asks the server to validate the account after a purchase notification. The work ID depends
     * on whether the user signed in anonymously, and onOkResponseResult handles both IDs the same
     * way. silentRequest is passed through unchanged.
     */
    private void sendValidationRequest(boolean silentRequest) {
        activity.registerFragmentObserver(this);

        int requestId;

        // Anonymous sessions use their own validation request ID. The response switch must list
        // both IDs so either one triggers the refresh.
        if (AccountUtils.isAnonymousAuthentication()) {
            requestId = 85;
        } else {
            requestId = 1;
        }

        activity.doWork(requestId, silentRequest);
    }

    /**
     * Sets up the skip buttons of both tours. Each button reads "close tour" in landscape and
     * "skip" in portrait, and ends the tour by moving to the state returned by
     * getScreenStateAfterFinishingTour.
     */
    private void setTourSkipButtonListeners() {

        TextView mobileTourSkipButtonTextView = (TextView) mobileTourRelativeLayout.findViewById(R.id.tour_skip_button_text_view);
        TextView businessTourSkipButtonTextView = (TextView) businessTourRelativeLayout.findViewById(R.id.tour_skip_button_text_view);

        String skipButtonText;

        // The orientation is read once, when the views are set up, so the label follows the
        // orientation at creation time.
        if(AppUtils.isLandscape(getContext())) {
            skipButtonText = getString(R.string.close_tour);
        } else {
            skipButtonText = getString(R.string.skip);
        }

        mobileTourSkipButtonTextView.setText(skipButtonText);
        businessTourSkipButtonTextView.setText(skipButtonText);

        mobileTourSkipButtonTextView.setOnTouchListener(new AlphaTouchListener());
        businessTourSkipButtonTextView.setOnTouchListener(new AlphaTouchListener());

        // Both tabs end their tour in the same subclass-defined state; the subclass decides which
        // tab it belongs to.
        mobileTourSkipButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setScreenState(getScreenStateAfterFinishingTour());
            }
        });

        businessTourSkipButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setScreenState(getScreenStateAfterFinishingTour());
            }
        });
    }

    /**
     * Highlights the dot at selectedIndex and hides dots beyond the number of pages. Example: six
     * child dots, four pages and index 1 make dot 1 active, dots 0, 2 and 3 inactive, and dots 4
     * and 5 gone. Every child of the indicator must be an ImageView for the cast to work.
     */
    private void setTourStepIndicatorState(int selectedIndex, LinearLayout tourStepIdicator, int numberOfDotsToBeShown) {
        for(int i = 0; i < tourStepIdicator.getChildCount(); i++) {
            ImageView stepImageViewIndicator = (ImageView) tourStepIdicator.getChildAt(i);
            // Only one dot is active. An index outside the child range leaves every dot inactive.
            int drawableResourceId = (i == selectedIndex) ? R.drawable.splash_active_dot : R.drawable.splash_inactive_dot;
            stepImageViewIndicator.setImageResource(drawableResourceId);
            // Pages counted here include the blank end page, so it also gets a dot.
            int visibilityState = (i < numberOfDotsToBeShown) ? View.VISIBLE : View.GONE;
            stepImageViewIndicator.setVisibility(visibilityState);
        }
    }

    /**
     * Keeps the tour subscribe buttons in fields, because populateTour shows or hides them. Each
     * click maps the tab's selected plan index through the plan constants array to a plan type and
     * starts that purchase.
     */
    private void setTourSubscribeButtonListeners() {
        mobileTourSubscribeButtonTextView = (TextView) mobileTourRelativeLayout.findViewById(R.id.tour_subscribe_button_text_view);
        businessTourSubscribeButtonTextView = (TextView) businessTourRelativeLayout.findViewById(R.id.tour_subscribe_button_text_view);

        mobileTourSubscribeButtonTextView.setOnTouchListener(new AlphaTouchListener());
        businessTourSubscribeButtonTextView.setOnTouchListener(new AlphaTouchListener());

        mobileTourSubscribeButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected plan index must be within the mobile constants array, or this
                // throws ArrayIndexOutOfBoundsException.
                onSubscribeButtonClicked(SubscriptionPlanConstants.getMobileSubscriptionArray()[selectedMobilePlanIndex]);
                AppTrackingUtils.recordSubscribeButtonClick(true, true, selectedBusinessPlanIndex);
            }
        });

        businessTourSubscribeButtonTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSubscribeButtonClicked(SubscriptionPlanConstants.BUSINESS_SUBSCRIPTION_ARRAY[selectedBusinessPlanIndex]);
                AppTrackingUtils.recordSubscribeButtonClick(true, false, selectedBusinessPlanIndex);
            }
        });
    }

    /**
     * Watches both tour pagers. Selecting a page updates the step dots, and scrolling reaches the
     * blank last page ends the tour.
     */
    private void setTourViewPagerListeners() {
        mobileTourViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The last page is the blank page added in
                // getSubscriptionTourItemListFromResourceArrays. With three real pages the count
                // is 4, so reaching position 3 leaves the tour. onPageScrolled fires repeatedly
                // while the scroll settles, so setScreenState can be called more than once.
                int positionOfLastPage = mobileTourViewPager.getAdapter().getCount() - 1;
                if(position == positionOfLastPage) {
                    setScreenState(getScreenStateAfterFinishingTour());
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The count passed includes the blank page, so its dot shows too.
                setTourStepIndicatorState(position, mobileTourStepIndicator, mobileTourViewPager.getAdapter().getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Same end-of-tour and dot handling for the business pager.
        businessTourViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                int positionOfLastPage = businessTourViewPager.getAdapter().getCount() - 1;
                if(position == positionOfLastPage) {
                    setScreenState(getScreenStateAfterFinishingTour());
                }
            }

            @Override
            public void onPageSelected(int position) {
                setTourStepIndicatorState(position, businessTourStepIndicator, businessTourViewPager.getAdapter().getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Refills the plan-state map from the current purchase flags, keyed by plan types 1 to 6. It
     * is not called from this class, so the map stays empty from initBilling until a subclass
     * calls this. Until then populateTour shows the subscribe button for every paid plan.
     */
    final void setupSubscriptionStateArray() {
        subscriptionStateSparseBooleanArray = new SparseBooleanArray();
        subscriptionStateSparseBooleanArray.put(1, isMobileMonthlySubscriptionActive());
        subscriptionStateSparseBooleanArray.put(2, isMobileYearlySubscriptionActive());
        subscriptionStateSparseBooleanArray.put(3, isMobileNavigationMonthlySubscriptionActive());
        subscriptionStateSparseBooleanArray.put(4, isMobileNavigationYearlySubscriptionActive());
        subscriptionStateSparseBooleanArray.put(5, isProSubscriptionActive());
        // isTeamNavigationMonthlySubscriptionActive also returns true for the plain team plan, so
        // owning team hides the team navigation subscribe button as well.
        subscriptionStateSparseBooleanArray.put(6, isTeamNavigationMonthlySubscriptionActive());
    }

    /**
     * Finds the tab strip and both tab contents, and makes a click on each tab select it with
     * notification. The content layouts found here are where setupTourView looks for the tours, so
     * this must run first.
     */
    private void setupTabs(View rootView) {

        // Both content layouts stay in the tree, and selectTab switches between them by
        // visibility.
        mobileTabContentRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.mobile_tab_content_relative_layout);
        businessTabContentRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.business_tab_content_relative_layout);

        tabLinearLayout = (LinearLayout) rootView.findViewById(R.id.purchase_tab_layout);

        RelativeLayout mobileTabRelativeLayout = (RelativeLayout) tabLinearLayout.findViewById(R.id.mobile_tab_relative_layout);
        RelativeLayout businessTabRelativeLayout = (RelativeLayout) tabLinearLayout.findViewById(R.id.business_tab_relative_layout);

        mobileTabActiveIndicator = tabLinearLayout.findViewById(R.id.mobile_active_tab_indicator_view);
        businessTabActiveIndicator = tabLinearLayout.findViewById(R.id.business_active_tab_indicator_view);

        mobileTabTextView = (TextView) tabLinearLayout.findViewById(R.id.mobile_tab_text_view);
        businessTabTextView = (TextView) tabLinearLayout.findViewById(R.id.business_tab_text_view);

        // User clicks pass true so the subclass hears about the change. Programmatic selections
        // elsewhere pass false.
        mobileTabRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(TAB_MOBILE, true);
            }
        });

        businessTabRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(TAB_BUSINESS, true);
            }
        });
    }

    /**
     * Both tab contents hold a tour layout with the same view IDs, so each lookup is scoped to its
     * own tab content to get separate views. It needs the content fields set by setupTabs.
     */
    private void setupTourView() {
        mobileTourRelativeLayout = (RelativeLayout) mobileTabContentRelativeLayout.findViewById(R.id.purchase_tour_relatvie_layout);
        businessTourRelativeLayout = (RelativeLayout) businessTabContentRelativeLayout.findViewById(R.id.purchase_tour_relatvie_layout);

        mobileTourViewPager = (ViewPager) mobileTourRelativeLayout.findViewById(R.id.tour_view_pager);
        businessTourViewPager = (ViewPager) businessTourRelativeLayout.findViewById(R.id.tour_view_pager);

        mobileTourStepIndicator = (LinearLayout) mobileTourRelativeLayout.findViewById(R.id.tour_step_indicator);
        businessTourStepIndicator = (LinearLayout) businessTourRelativeLayout.findViewById(R.id.tour_step_indicator);

        // Pager listeners come first; the subscribe-button setup after them stores the button
        // fields that populateTour uses.
        setTourViewPagerListeners();

        setTourSkipButtonListeners();

        setTourSubscribeButtonListeners();
    }

    /**
     * Shows a blocking dialog and returns true only when the activity is alive, the monthly
     * product never loaded and the device is offline. Once product details exist, the offline
     * check is skipped. A null context returns false so the purchase continues. The caller stops
     * its purchase when this returns true.
     */
    final boolean showCheckInternetConnectionDialog() {
        // A null monthly product is used as the sign that product loading failed, since every
        // price depends on it.
        if (activity != null && !activity.isFinishing() && mobileMonthlySkuDetails == null && !InternetUtils.isOnline()) {
            Context context = getContext();
            if (context == null) {
                return false;
            }
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);

            builder.setTitle(R.string.warning)
                    .setMessage(R.string.internet_error_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ksBtnOK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog cannot be cancelled, so OK is the only way out and it
                            // closes the whole purchase screen.
                            closeFragment();
                        }
                    })
                    .show();

            return true;
        }

        return false;
    }

    /**
     * Warns that more than one subscription is active. The positive button opens the store's
     * subscription page and the negative button only dismisses. The context is wrapped in the main
     * theme so the dialog is styled even when the fragment's context uses another theme.
     */
    final void showMultipleActiveSubscriptionsWarning() {
        // getContext must be non-null here; this method does no lifecycle check.
        Context context = new ContextThemeWrapper(getContext(), R.style.MainTheme);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setTitle(R.string.warning)
                .setMessage(getString(R.string.two_active_subscriptions))
                .setPositiveButton(R.string.manage_subscriptions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openManageSubscriptionsPage();
                    }
                })
                .setNegativeButton(R.string.ksBtnNo, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(true)
                .show();
    }

    /**
     * Records monthly-purchase events for each source flag that is set. The flags are independent,
     * so one purchase can produce several events. Afterwards the shared route-expiration and
     * general trackers run, so a monthly purchase reaches every tracker through this method alone.
     */
    private void trackMonthlyPurchaseEventOnGoogleAnalytics(Purchase purchase) {
        // Returns early without a term, which also skips the two trackers called at the end.
        if (currentSubscriptionTerm == null) {
            return;
        }

        if (wasPurchaseInitiatedFromMainUpgradeButton) {
            Log.d(TAG, "Purchase initiated from main upgrade button");
            AppUsageStatisticsUtils.recordPurchaseEventWithUserDetails("Monthly Subscription From Main Upgrade Button", purchase.getPurchaseToken());
        }

        if (wasPurchaseInitiatedFromRouteExpiration) {
            Log.d(TAG, "Purchase initiated from route expiration");
            AppUsageStatisticsUtils.recordPurchaseEventWithUserDetails("Upgrade to Mobile Unlimited Due to Route Expiration", purchase.getPurchaseToken());
        }

        if (wasPurchaseInitiatedFromSharedRouteExpiration) {
            Log.d(TAG, "Purchase initiated from shared route expiration");
            AppUsageStatisticsUtils.recordPurchaseEventWithUserDetails("Upgrade to Mobile Unlimited Due to Shared Route Expiration", purchase.getPurchaseToken());
        }

        if (wasPurchaseInitiatedFromNoMoreOptimizationsLeftPopup) {
            Log.d(TAG, "Purchase initiated from no more optimizations left popup");
            AppUsageStatisticsUtils.recordEventWithUserDetails("Upgrade to Mobile Unlimited Due to No More Optimizations");
        }

        if (wasPurchaseInitiatedFromWeatherMapLayersPopup) {
            Log.d(TAG, "Purchase initiated from weather map layers popup");
            AppUsageStatisticsUtils.recordEventWithUserDetails("Upgrade to Mobile Unlimited Due to Weather Layers Feature");
        }

        if (wasPurchaseInitiatedFromSevenDayNotification) {
            Log.d(TAG, "Purchase initiated from 7 days notification");
            AppUsageStatisticsUtils.recordEventWithUserDetails("Mobile Unlimited Monthly Subscription Due To Notification After 7 Days");
        }

        if (wasPurchaseInitiatedFromTwentyOneDayNotification) {
            Log.d(TAG, "Purchase initiated from 21 days notification");
            AppUsageStatisticsUtils.recordEventWithUserDetails("Mobile Unlimited Monthly Subscription Due To Notification After 21 Days");
        }

        // The monthly path reaches both shared trackers from here. The other terms call the same
        // two directly in onPurchaseFinished, in the opposite order.
        trackRouteExpirationPurchasesFromMenus();
        trackPurchaseEventOnGoogleAnalytics(purchase);
    }

    /**
     * Records general purchase-source events, each tagged with the current term. Some conditions
     * come from the static flags, and others from account state such as a cancelled phone
     * subscription or a UI event shown earlier. It ends with the notification-based event.
     */
    private void trackPurchaseEventOnGoogleAnalytics(Purchase purchase) {
        if (wasPurchaseInitiatedFromAddressBookItemExpiration) {
            AppUsageStatisticsUtils.recordEventWithUserDetails("Upgrade Due to Address Book Item Expiration", currentSubscriptionTerm);
        }

        // Any one of the four cancelled phone subscriptions is enough to record the event.
        if (AccountUtils.wasIphoneMonthlySubscriptionCancelled() ||
                AccountUtils.wasIphoneYearlySubscriptionCancelled() ||
                AccountUtils.wasIphoneProSubscriptionCancelled() ||
                AccountUtils.wasIphoneTeamSubscriptionCancelled()) {
            AppUsageStatisticsUtils.recordEventWithUserDetails("Upgrade to Android Subscription After Cancelled iPhone Subscription", currentSubscriptionTerm);
        }

        if (wasPurchaseInitiatedFromNoMoreOptimizationsLeftDeleteDestinationPopup) {
            AppUsageStatisticsUtils.recordEventWithUserDetails("Upgrade Due to No More Optimizations - Delete Destination", currentSubscriptionTerm);
        }

        if (wasPurchaseInitiatedFromNoMoreOptimizationsLeftSwapDestinationsPopup) {
            AppUsageStatisticsUtils.recordEventWithUserDetails("Upgrade Due to No More Optimizations - Swap Destinations", currentSubscriptionTerm);
        }

        if (wasPurchaseInitiatedFromNoMoreOptimizationsLeftEditDestinationPopup) {
            AppUsageStatisticsUtils.recordEventWithUserDetails("Upgrade Due to No More Optimizations - Edit Destination", currentSubscriptionTerm);
        }

        if (wasPurchaseInitiatedFromNoMoreOptimizationsNewRoutePopup) {
            AppUsageStatisticsUtils.recordEventWithUserDetails("Upgrade Due to No More Optimizations - Create New Route", currentSubscriptionTerm);
        }

        if (wasPurchaseInitiatedAfter20DestinationsVisitedDeparted) {
            AppUsageStatisticsUtils.recordEventWithUserDetails("Upgrade After 20 Destinations Automatic Visited Departed Upselling Popup", currentSubscriptionTerm);
        }

        if (wasPurchaseInitiatedAfter20DestinationsThirdPartyNavigation) {
            AppUsageStatisticsUtils.recordEventWithUserDetails("Upgrade After 20 Third-Party Navigations Upselling Popup", currentSubscriptionTerm);
        }

        // Reads a stored UI-event marker rather than a static flag, so the event depends on a
        // popup shown earlier, possibly in another session.
        if (AccountUtils.wasUIEventTriggered("KEY_WAS_MULTIPLE_DEVICES_POPUP_WITH_SAME_SUBSCRIPTION_SHOWN")) {
            AppUsageStatisticsUtils.recordEventWithUserDetails("Upgrade Due To Same Subscription", currentSubscriptionTerm);
        }

        if (wasPurchaseInitiatedAfterRouteExportUpsellingPopupClick) {
            Log.d(TAG, "Purchase initiated from export route");
            AppUsageStatisticsUtils.recordEventWithUserDetails("Upgrade Due to Export Route");
        }

        // Runs for every term, because every purchase path reaches this method.
        recordNoRouteCreatedNotificationOptimization();
    }

    /**
     * Records one event for each route-expiration menu flag that is set. Each event is tagged with
     * the current term, and nothing is recorded without one.
     */
    private void trackRouteExpirationPurchasesFromMenus() {
        if (currentSubscriptionTerm == null) {
            return;
        }
        if (wasPurchaseInitiatedFromRouteExpirationMainAgendaMenuClick) {
            AppUsageStatisticsUtils.recordEventWithUserDetails("Upgrade after Expired Route Agenda Main Menu Click", currentSubscriptionTerm);
        }

        if (wasPurchaseInitiatedFromRouteExpirationMainStopsMenuClick) {
            AppUsageStatisticsUtils.recordEventWithUserDetails("Upgrade after Expired Route Stops Main Menu Click", currentSubscriptionTerm);
        }

        if(wasPurchaseInitiatedFromRouteExpirationMainMapMenuClick) {
            AppUsageStatisticsUtils.recordEventWithUserDetails("Upgrade after Expired Route Map Main Menu Click", currentSubscriptionTerm);
        }

        if (wasPurchaseInitiatedFromRouteExpirationMainActivityFeedMenuClick) {
            AppUsageStatisticsUtils.recordEventWithUserDetails("Upgrade after Expired Route Activity Feed Main Menu Click", currentSubscriptionTerm);
        }

        if (wasPurchaseInitiatedFromRouteExpirationMainDirectionsMenuClick) {
            AppUsageStatisticsUtils.recordEventWithUserDetails("Upgrade after Expired Route Directions Main Menu Click", currentSubscriptionTerm);
        }

        if (wasPurchaseInitiatedFromRouteExpirationHeaderMapMenuClick) {
            AppUsageStatisticsUtils.recordEventWithUserDetails("Upgrade after Expired Route Header Map Menu Click", currentSubscriptionTerm);
        }

        if (wasPurchaseInitiatedFromRouteExpirationHeaderStopsMenuClick) {
            AppUsageStatisticsUtils.recordEventWithUserDetails("Upgrade after Expired Route Header Stops Menu Click", currentSubscriptionTerm);
        }

        if (wasPurchaseInitiatedFromRouteExpirationAddressBookAddToRouteMenuClick) {
            AppUsageStatisticsUtils.recordEventWithUserDetails("Upgrade after Expired Route Add Stop from Address Book Menu", currentSubscriptionTerm);
        }
    }

    /**
     * Sets the account to a paid state locally, with a fixed purchase status and route count,
     * before the server confirms the purchase. Both restore and purchase completion call it.
     */
    private void updatePurchaseStatusAndRoutesCount() {
        AccountUtils.setPurchaseStatus(3);
        AccountUtils.setUsersRoutesCount(9999);
    }


    /**
     * Builds the feature details for a plan type from the current active checks, so the result
     * reflects purchase state at the moment of the call.
     */
    protected SubscriptionFeatureDetails createSubscriptionFeatureDetails(int subscriptionPlanType) {
        return new SubscriptionFeatureDetails(subscriptionPlanType, isMobileMonthlySubscriptionActive(),
                isMobileYearlySubscriptionActive(), isMobileNavigationMonthlySubscriptionActive(),
                isMobileNavigationYearlySubscriptionActive(), isProSubscriptionActive(),
                isTeamSubscriptionActive(), isTeamNavigationMonthlySubscriptionActive());
    }

    /**
     * Receives the account's purchase state and copies every flag and purchase into fields. It
     * then posts onSubscriptionDataLoaded through an AsyncTask whose background step does nothing;
     * onPostExecute runs on the main thread, so the view work in onSubscriptionDataLoaded is safe
     * even if this is called on another thread.
     */
    @Override
    public void doesUserHaveActiveSubscription(SubscriptionsStatus userStatus) {
        this.hasMonthlySubscription = userStatus.hasMonthly();
        this.hasYearlySubscription = userStatus.hasYearly();
        this.hasProSubscription = userStatus.hasPro();
        this.hasTeamSubscription = userStatus.hasTeam();
        this.hasNewMonthlySubscription = userStatus.hasMonthlyNew();
        this.hasNewYearlySubscription = userStatus.hasYearlyNew();
        this.hasLocalizedMonthlySubscription = userStatus.hasLocalizedMonthly();
        this.hasLocalizedYearlySubscription = userStatus.hasLocalizedYearly();
        this.hasMobileNavigationYearlySubscription = userStatus.hasMobileNavigationYearly();
        this.hasMobileNavigationMonthlySubscription = userStatus.hasMobileNavigationMonthly();
        this.hasDoubledMonthlySubscription = userStatus.hasMonthlyDoubled();
        this.hasDoubledYearlySubscription = userStatus.hasYearlyDoubled();
        this.hasTeamNavigationMonthlySubscription = userStatus.hasTeamNavigationMonthly();
        this.hasYearly80To60Discount = userStatus.hasYearly80To60Discount();
        this.hasMonthlyTrialSubscription = userStatus.hasMonthlyTrial();
        this.hasYearlyTrialSubscription = userStatus.hasYearlyTrial();


        // Each purchase may be null while its flag is set. The active checks treat a null purchase
        // as inactive.
        this.mobileMonthlySubscriptionPurchase = userStatus.getMonthlySubscriptionPurchase();
        this.mobileYearlySubscriptionPurchase = userStatus.getYearlySubscriptionPurchase();
        this.proSubscriptionPurchase = userStatus.getProSubscriptionPurchase();
        this.teamSubscriptionPurchase = userStatus.getTeamSubscriptionPurchase();
        this.newMonthlySubscriptionPurchase = userStatus.getNewMonthlySubscription();
        this.newYearlySubscriptionPurchase = userStatus.getNewYearlySubscription();
        this.localizedMonthlySubscriptionPurchase = userStatus.getLocalizedMonthlySubscription();
        this.localizedYearlySubscriptionPurchase = userStatus.getLocalizedYearlySubscription();
        this.mobileNavigationYearlySubscriptionPurchase = userStatus.getMobileNavigationYearlySubscription();
        this.mobileNavigationMonthlySubscriptionPurcahse = userStatus.getMobileNavigationMonthlySubscription();
        this.doubledMonthlySubscriptionPurchase = userStatus.getDoubledMonthlySubscription();
        this.doubledYearlySubscriptionPurchase = userStatus.getDoubledYearlySubscription();
        this.teamNavigationMonthlySubscriptionPurchase = userStatus.getTeamNavigationMonthlySubscription();
        this.mobileYearly80To60DiscountPurchase = userStatus.getYearly80To60DiscountPurchase();
        this.monthlyTrialSubscriptionPurchase = userStatus.getMonthlyTrialPurcahse();
        this.yearlyTrialSubscriptionPurchase = userStatus.getYearlyTrialPurchase();

        // The empty background step exists only to get onPostExecute onto the main thread.
        TaskExecutor.execute(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                onSubscriptionDataLoaded();
            }
        }, new Void[0]);
    }

    /**
     * Builds the business plans in a fixed order: professional (5), team navigation (6), business
     * (7) and enterprise (8). Positions 1 and 3 are used by the team and enterprise learn-more
     * handlers, so reordering breaks them. Prices come from the static price storage when the list
     * is built, so lists built before prices load show whatever the storage held then.
     */
    protected List<SubscriptionPlan> getBusinessSubscriptionList() {
        List<SubscriptionPlan> businessSubscriptionPlanList = new ArrayList<>();

        // Independent professional
        SubscriptionPlan professionalPlan = new SubscriptionPlan(5);
        // The current-subscription mark is set only on the two plans sold in the app; business and
        // enterprise show a contact option instead.
        professionalPlan.setPlanIconDrawableId(R.drawable.independent_professional_icon);
        professionalPlan.setName(getString(R.string.independent_professional));
        professionalPlan.setDescription(getString(R.string.independent_professional_plan_description));
        professionalPlan.setPrice(SubscriptionPriceStorage.priceIndependentProfessional);
        professionalPlan.setSubscriptionPriod(getString(R.string.short_month));
        professionalPlan.setMobileOnly(false);
        professionalPlan.setCurrentSubscription(isProSubscriptionActive());
        professionalPlan.setCurrencyVisible(false);

        SubscriptionPlan teamNavigationPlan = new SubscriptionPlan(6);
        teamNavigationPlan.setPlanIconDrawableId(R.drawable.icon_team_navigation);
        teamNavigationPlan.setName(getString(R.string.team_navigation));
        teamNavigationPlan.setDescription(getString(R.string.team_navigation_plan_description));
        teamNavigationPlan.setPrice(SubscriptionPriceStorage.priceTeamNavigation);
        teamNavigationPlan.setSubscriptionPriod(getString(R.string.short_month));
        teamNavigationPlan.setMobileOnly(false);
        teamNavigationPlan.setCurrentSubscription(isTeamNavigationMonthlySubscriptionActive());
        teamNavigationPlan.setCurrencyVisible(false);


        SubscriptionPlan businessPlan = new SubscriptionPlan(7);
        businessPlan.setPlanIconDrawableId(R.drawable.business_icon);
        businessPlan.setName(getString(R.string.business));
        businessPlan.setDescription(getString(R.string.business_plan_description));
        businessPlan.setPrice(SubscriptionPriceStorage.priceBusiness);
        businessPlan.setSubscriptionPriod(getString(R.string.short_month));
        businessPlan.setMobileOnly(false);
        businessPlan.setCurrencyVisible(false);
        businessPlan.setContactUsVisible(true);

        SubscriptionPlan enterprisePlan = new SubscriptionPlan(8);
        enterprisePlan.setPlanIconDrawableId(R.drawable.enterprise_icon);
        enterprisePlan.setName(getString(R.string.enterprise));
        enterprisePlan.setDescription(getString(R.string.enterprise_plan_description));
        // Enterprise shows a fixed "25%" with the savings label instead of a store price.
        enterprisePlan.setPrice("25%");
        enterprisePlan.setSubscriptionPriod(getString(R.string.savings));
        enterprisePlan.setMobileOnly(false);
        enterprisePlan.setCurrencyVisible(false);
        enterprisePlan.setContactUsVisible(true);

        // The add order sets the list positions that selectedBusinessPlanIndex refers to.
        businessSubscriptionPlanList.add(professionalPlan);
        businessSubscriptionPlanList.add(teamNavigationPlan);
        businessSubscriptionPlanList.add(businessPlan);
        businessSubscriptionPlanList.add(enterprisePlan);

        return businessSubscriptionPlanList;
    }

    /**
     * Builds the mobile plans: free (0), unlimited monthly (1), unlimited yearly (2), and the two
     * navigation plans (3 and 4) only when the account already has one. The list therefore has
     * three or five entries, and an index of 3 or 4 is valid only when the account has a
     * navigation plan.
     */
    protected List<SubscriptionPlan> getMobileSubscriptionList() {
        List<SubscriptionPlan> subscriptionPlanList = new ArrayList<>();

        // The free plan has no price or period set and is never marked as the current
        // subscription.
        SubscriptionPlan mobileFreePlan = new SubscriptionPlan(0);
        mobileFreePlan.setFreePlan(true);
        mobileFreePlan.setPlanIconDrawableId(R.drawable.mobile_free_icon);
        mobileFreePlan.setName(getString(R.string.mobile_free));
        mobileFreePlan.setDescription(getString(R.string.mobile_free_description));
        mobileFreePlan.setMobileOnly(true);
        mobileFreePlan.setCurrencyVisible(false);

        SubscriptionPlan mobileUnlimitedMonthlyPlan = new SubscriptionPlan(1);
        mobileUnlimitedMonthlyPlan.setMostPopular(true);
        mobileUnlimitedMonthlyPlan.setPlanIconDrawableId(R.drawable.mobile_unlimited_icon);
        mobileUnlimitedMonthlyPlan.setName(getString(R.string.mobile_unlimited));
        mobileUnlimitedMonthlyPlan.setDescription(getString(R.string.mobile_unlimited_monthly_plan_description));
        mobileUnlimitedMonthlyPlan.setPrice(SubscriptionPriceStorage.priceMobileUnlimitedMonthly);
        mobileUnlimitedMonthlyPlan.setSubscriptionPriod(getString(R.string.short_month));
        mobileUnlimitedMonthlyPlan.setMobileOnly(true);
        mobileUnlimitedMonthlyPlan.setCurrentSubscription(isMobileMonthlySubscriptionActive());
        mobileUnlimitedMonthlyPlan.setCurrencyVisible(false);

        SubscriptionPlan mobileUnlimitedYearlyPlan = new SubscriptionPlan(2);
        mobileUnlimitedYearlyPlan.setPlanIconDrawableId(R.drawable.mobile_unlimited_icon);
        mobileUnlimitedYearlyPlan.setName(getString(R.string.mobile_unlimited));
        mobileUnlimitedYearlyPlan.setDescription(getString(R.string.mobile_unlimited_yearly_plan_description));
        mobileUnlimitedYearlyPlan.setPrice(SubscriptionPriceStorage.priceMobileUnlimitedYearly);
        mobileUnlimitedYearlyPlan.setSubscriptionPriod(getString(R.string.short_year));
        mobileUnlimitedYearlyPlan.setMobileOnly(true);
        mobileUnlimitedYearlyPlan.setCurrentSubscription(isMobileYearlySubscriptionActive());
        mobileUnlimitedYearlyPlan.setCurrencyVisible(false);

        SubscriptionPlan mobileNavigationMonthlyPlan = new SubscriptionPlan(3);
        mobileNavigationMonthlyPlan.setPlanIconDrawableId(R.drawable.icon_mobile_navigation);
        mobileNavigationMonthlyPlan.setName(getString(R.string.voice_guided_navigation));
        mobileNavigationMonthlyPlan.setDescription(getString(R.string.mobile_navigation_plan_description));
        mobileNavigationMonthlyPlan.setPrice(SubscriptionPriceStorage.priceMobileNavigationMonthly);
        mobileNavigationMonthlyPlan.setSubscriptionPriod(getString(R.string.short_month));
        mobileNavigationMonthlyPlan.setMobileOnly(true);
        mobileNavigationMonthlyPlan.setCurrentSubscription(isMobileNavigationMonthlySubscriptionActive());
        mobileNavigationMonthlyPlan.setCurrencyVisible(false);

        SubscriptionPlan mobileNavigationYearlyPlan = new SubscriptionPlan(4);
        mobileNavigationYearlyPlan.setPlanIconDrawableId(R.drawable.icon_mobile_navigation);
        mobileNavigationYearlyPlan.setName(getString(R.string.voice_guided_navigation));
        mobileNavigationYearlyPlan.setDescription(getString(R.string.mobile_navigation_plan_description));
        mobileNavigationYearlyPlan.setPrice(SubscriptionPriceStorage.priceMobileNavigationYearly);
        mobileNavigationYearlyPlan.setSubscriptionPriod(getString(R.string.short_year));
        mobileNavigationYearlyPlan.setMobileOnly(true);
        mobileNavigationYearlyPlan.setCurrentSubscription(isMobileNavigationYearlySubscriptionActive());
        mobileNavigationYearlyPlan.setCurrencyVisible(false);

        // Free, monthly and yearly are always at positions 0 to 2.
        subscriptionPlanList.add(mobileFreePlan);
        subscriptionPlanList.add(mobileUnlimitedMonthlyPlan);
        subscriptionPlanList.add(mobileUnlimitedYearlyPlan);

        // Navigation plans are offered only to accounts that already have one of them.
        if (AccountUtils.hasMobileNavigationMonthlyPlan() || AccountUtils.hasMobileNavigationYearlyPlan()) {
            subscriptionPlanList.add(mobileNavigationMonthlyPlan);
            subscriptionPlanList.add(mobileNavigationYearlyPlan);
        }

        return subscriptionPlanList;
    }

    /**
     * The screen state that skip buttons and finishing the tour move to.
     */
    protected abstract int getScreenStateAfterFinishingTour();

    /**
     * Builds the views in a required order: the tabs first, because the tours are looked up inside
     * the tab contents; then the tours; then the starting tab. The first selection passes false,
     * so onTabSelected is not called during setup.
     */
    @Override
    public void initViews(View view) {
        // Must run before setupTourView, which uses the content fields set here.
        setupTabs(view);

        setupTourView();

        // Sets currentTabId from the arguments just before the tab is drawn.
        initializeTabToBeSelected();

        selectTab(currentTabId, false);
    }

    /**
     * Monthly counts as active when any of five monthly variants, including the trial, has its
     * flag set and an auto-renewing purchase.
     */
    protected boolean isMobileMonthlySubscriptionActive() {
        boolean isTrialMonthlySubscriptionActive = hasMonthlyTrialSubscription && isPurchaseActive(monthlyTrialSubscriptionPurchase);
        boolean isMonthlySubscriptionActive = hasMonthlySubscription && isPurchaseActive(mobileMonthlySubscriptionPurchase);
        boolean isNewMonthlySubscriptionActive = hasNewMonthlySubscription && isPurchaseActive(newMonthlySubscriptionPurchase);
        boolean isDoubledMonthlySubscriptionActive = hasDoubledMonthlySubscription && isPurchaseActive(doubledMonthlySubscriptionPurchase);
        boolean isLocalizedMonthlySubscriptionActive = hasLocalizedMonthlySubscription && isPurchaseActive(localizedMonthlySubscriptionPurchase);

        // One active variant is enough; the order of the ORs does not change the result.
        return isMonthlySubscriptionActive || isNewMonthlySubscriptionActive || isLocalizedMonthlySubscriptionActive || isDoubledMonthlySubscriptionActive || isTrialMonthlySubscriptionActive;
    }

    /**
     * Both the flag and an auto-renewing purchase are required.
     */
    protected boolean isMobileNavigationMonthlySubscriptionActive() {
        boolean isMobileNavigationMonthlySubscriptionActive =
                hasMobileNavigationMonthlySubscription && isPurchaseActive(mobileNavigationMonthlySubscriptionPurcahse);
        return isMobileNavigationMonthlySubscriptionActive;

    }

    protected boolean isMobileNavigationYearlySubscriptionActive() {
        boolean isMobileNavigationYearlySubscriptionActive =
                hasMobileNavigationYearlySubscription && isPurchaseActive(mobileNavigationYearlySubscriptionPurchase);
        return isMobileNavigationYearlySubscriptionActive;
    }

    /**
     * Yearly covers six variants: the plain, new, doubled, localized, trial and discounted
     * purchases.
     */
    protected boolean isMobileYearlySubscriptionActive() {
        boolean isTrialYearlySubscriptionActive = hasYearlyTrialSubscription && isPurchaseActive(yearlyTrialSubscriptionPurchase);
        boolean isYearlySubscriptionActive = hasYearlySubscription && isPurchaseActive(mobileYearlySubscriptionPurchase);
        boolean isNewYearlySubscriptionActive = hasNewYearlySubscription && isPurchaseActive(newYearlySubscriptionPurchase);
        boolean isDoubledYearlySubscriptionActive = hasDoubledYearlySubscription && isPurchaseActive(doubledYearlySubscriptionPurchase);
        boolean isLocalizedYearlySubscriptionActive = hasLocalizedYearlySubscription && isPurchaseActive(localizedYearlySubscriptionPurchase);
        boolean isYearly80To60Active = hasYearly80To60Discount && isPurchaseActive(mobileYearly80To60DiscountPurchase);


        return isYearlySubscriptionActive || isNewYearlySubscriptionActive || isLocalizedYearlySubscriptionActive || isDoubledYearlySubscriptionActive || isTrialYearlySubscriptionActive || isYearly80To60Active;
    }

    protected boolean isProSubscriptionActive() {
        return hasProSubscription && isPurchaseActive(proSubscriptionPurchase);
    }

    /**
     * Treats auto-renewal as the test of whether a purchase is active. A null purchase is
     * inactive. A purchase whose renewal was turned off counts as inactive here, even while its
     * paid period runs.
     */
    protected boolean isPurchaseActive(Purchase purchaseToBeCheckedForExpiration) {
        if (purchaseToBeCheckedForExpiration != null) {
            // The result is only as current as the Purchase object received in the last
            // doesUserHaveActiveSubscription call.
            return purchaseToBeCheckedForExpiration.isAutoRenewing();
        } else {
            return false;
        }
    }

    /**
     * Counts team navigation as active when either the team navigation purchase or the plain team
     * purchase is active.
     */
    protected boolean isTeamNavigationMonthlySubscriptionActive() {
        boolean isTeamNavigationMonthlySubscriptionActive = (
                hasTeamNavigationMonthlySubscription && isPurchaseActive(teamNavigationMonthlySubscriptionPurchase));

        // Both the business list and the plan-state map go through this, so owning team marks team
        // navigation as current too.
        return isTeamNavigationMonthlySubscriptionActive || isTeamSubscriptionActive();
    }

    protected boolean isTeamSubscriptionActive() {
        boolean isTeamSubscriptionActive = (hasTeamSubscription && isPurchaseActive(teamSubscriptionPurchase));
        return isTeamSubscriptionActive;
    }

    /**
     * Records the view-subscriptions event only for free-plan users who have already triggered the
     * add-destination event. The preference key read here matches the event that
     * recordSubscribedEventOnFirebase later checks for.
     */
    public void logViewSubscriptionsEventOnFirebase() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(RouteForMeApplication.getInstance());
        boolean isEventTriggered = defaultSharedPreferences.getBoolean("FMA_Add_Destination", false);
        if (AccountUtils.hasMobileFreePlan() && isEventTriggered) {
            AppUsageStatisticsUtils.recordEvent("FMA_View_Subscriptions", true);
        }
    }

    /**
     * Moves the current tab back to its summary when it shows a tour or feature list, and returns
     * true. At the summary it changes nothing and returns false, so the caller can handle the
     * press itself. An unknown tab id returns false.
     */
    public boolean onActionBarHomePressed() {
        boolean wasActionBarHomeButtonPressed = false;
        switch (PurchaseFragmentBase.currentTabId) {
            case TAB_MOBILE:
                wasActionBarHomeButtonPressed = (mobileTabScreenState != MOBILE_SCREEN_STATE_SUMMARY);

                if (wasActionBarHomeButtonPressed) {
                    setScreenState(MOBILE_SCREEN_STATE_SUMMARY);
                }

                break;

            case TAB_BUSINESS:
                wasActionBarHomeButtonPressed = (businessTabScreenState != BUSINESS_SCREEN_STATE_SUMMARY);

                if (wasActionBarHomeButtonPressed) {
                    setScreenState(BUSINESS_SCREEN_STATE_SUMMARY);
                }

                break;
        }

        // True means the press was used to return to the summary.
        return wasActionBarHomeButtonPressed;
    }

    /**
     * Only logs the result; it does not forward it to a billing handler.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        MyLog.info(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
    }

    @Override
    public void onCancelSubscriptionInfoClicked() {
        openWebPage("https://support.company.example/canceling-subscriptions/");
        AppUsageStatisticsUtils.recordEventWithUserDetails("Cancel Subscription Info Opened");
    }

    @Override
    public void onContactUsClicked() {
        openWebPage("https://company.example/contact.php");
        AppUsageStatisticsUtils.recordEventWithUserDetails("Contact Us Button Clicked");
    }

    /**
     * Inflates the screen and sets the action bar title. The title is "subscriptions" for
     * free-trial-model users who have the yearly plan, and the upgrade text otherwise. The
     * activity must be a BaseActivity, or the cast throws ClassCastException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before anything else, because configureActionBar and later callbacks use it.
        activity = (BaseActivity) getActivity();

        // The title set here is replaced by refreshActionBarState when selectTab runs inside
        // initViews.
        int actionBarTitleStringId = R.string.upgrade_my_account_now;
        if (AccountUtils.isFreeTrialModelActive() && AccountUtils.hasMobileUnlimitedYearlyPlan()) {
            actionBarTitleStringId = R.string.subscriptions;
        }
        activity.configureActionBar(getString(actionBarTitleStringId), false);

        View rootView = inflater.inflate(R.layout.purchase_fragment, container, false);

        // Views are built here, but billing starts only in onResume.
        initViews(rootView);

        setHasOptionsMenu(true);

        AppTrackingUtils.recordOpenPurchaseScreenEvent();

        logViewSubscriptionsEventOnFirebase();

        return rootView;
    }

    /**
     * Resets the static tab and the tracking flags so the next purchase screen starts on the
     * mobile tab with fresh source flags.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Static, so without this the next instance would start on this one's last tab until its
        // arguments are read.
        currentTabId = TAB_MOBILE;

        // Ends the purchase-source window opened by whatever screen launched this one.
        resetPurchaseTrackingFlags();

        destroyPurchaseHelper();
    }

    /**
     * Runs when the view is torn down, which can happen without onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyPurchaseHelper();
    }

    /**
     * Switches to the business tab with notification and then forces its summary state.
     */
    @Override
    public void onLearnAboutBusinessPlanClicked() {
        selectTab(TAB_BUSINESS, true);
        setScreenState(BUSINESS_SCREEN_STATE_SUMMARY);
        AppUsageStatisticsUtils.recordEventWithUserDetails("Learn About Business Accounts Clicked");
    }

    /**
     * Opens the enterprise tour. Position 3 is enterprise in the business plan list.
     */
    @Override
    public void onLearnAboutEnterprisePlanClicked() {
        // Must be set before populateTour, which reads it to decide whether to show the subscribe
        // button.
        selectedBusinessPlanIndex = 3;

        setScreenState(BUSINESS_SCREEN_STATE_TOUR);
        populateTour(selectedBusinessPlanIndex);
        AppUsageStatisticsUtils.recordEventWithUserDetails("Learn About Enterprise Button Clicked");
    }

    /**
     * Opens the team navigation tour, which is position 1 in the business plan list.
     */
    @Override
    public void onLearnAboutTeamPlanClicked() {
        selectedBusinessPlanIndex = 1;

        setScreenState(BUSINESS_SCREEN_STATE_TOUR);
        populateTour(selectedBusinessPlanIndex);
        AppUsageStatisticsUtils.recordEventWithUserDetails("Learn About Team Account Button Clicked");
    }

    @Override
    public void onNegativeButtonClick(String tag) {

    }

    @Override
    public void onNotificationError() {

    }

    /**
     * Once the server accepts a purchase notification, the account is validated silently.
     */
    @Override
    public void onNotificationSuccess() {
        sendValidationRequest(true);
    }

    /**
     * Handles server responses for this fragment, which is registered as the activity's observer
     * before notifications and validations. A validation response refreshes all screens, returns
     * to the summary unless a feature list is open, and tells other screens to reload their
     * counts. Work ID 5 is treated like a notification success and starts a silent validation.
     * Other work IDs are ignored.
     */
    @Override
    public void onOkResponseResult(ServerResponse serverResponse) {
        // Dispatches on the work ID that started the request.
        switch (serverResponse.getWorkID()) {
            // Validation requests for authorized (1) and anonymous (85) users
            case 1:
            case 85:
                Log.i(TAG, "Validation success");

                // Subclasses redraw the plans with the state that validation just confirmed.
                refreshAllScreens();
                
                // Keeps a user who is reading a feature list where they are instead of sending
                // them to the summary.
                if (!isFeatureListSOpened()) {
                    openSummaryView();
                }

                sendRefreshRouteCounterBroadcast();
                break;

            // Leads to another validation request, which comes back here as work ID 1 or 85.
            case 5:
                onNotificationSuccess();
                break;
        }
    }

    /**
     * Handles the home button by returning to the summary, and returns true for every item, so
     * this fragment consumes all option selections.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onActionBarHomePressed();
        }

        // Returns true even when the item is not home.
        return true;
    }

    /**
     * Removes the observer registration that sendServerNotification and sendValidationRequest add.
     */
    @Override
    public void onPause() {
        super.onPause();
        activity.unregisterFragmentObserver();
    }

    @Override
    public void onPositiveButtonClick(String tag) {

    }

    /**
     * Records a failure event named after the attempted term, with the member's email and the
     * billing response code. When the term is null or unknown, nothing is recorded.
     */
    @Override
    public void onPurchaseFailed(Purchase purchase, int responseCode) {
        Log.d(TAG, "Purchase failed");

        String eventName = null;

        // Uses the term set by the last subscribe click or restore.
        if ("ANDROID_MONTHLY".equals(currentSubscriptionTerm)) {
            eventName = "Monthly Subscription Failed";
        } else if ("ANDROID_YEARLY".equals(currentSubscriptionTerm)) {
            eventName = "Yearly Subscription Failed";
        } else if ("ANDROID_MOBILE_NAVIGATION_MONTHLY".equals(currentSubscriptionTerm)) {
            eventName = "Mobile Navigation Monthly Subscription Failed";
        } else if ("ANDROID_MOBILE_NAVIGATION_YEARLY".equals(currentSubscriptionTerm)) {
            eventName = "Mobile Navigation Yearly Subscription Failed";
        } else if ("PROFESSIONAL_MONTHLY".equals(currentSubscriptionTerm)) {
            eventName = "Pro Subscription Failed";
        } else if ("TEAM_MONTHLY".equals(currentSubscriptionTerm)) {
            eventName = "Team Subscription Failed";
        } else if ("ANDROID_MOBILE_TEAM_NAVIGATION_MONTHLY".equals(currentSubscriptionTerm)) {
            eventName = "Team Navigation Subscription Failed";
        }

        // Unknown terms record nothing.
        if (eventName != null) {
            AppUsageStatisticsUtils.recordEvent(eventName, AccountUtils.getMemberEmail(), responseCode);
        }
    }

    /**
     * Completes a successful purchase in this order: analytics, local flag, store event, local
     * paid status, saved purchase, and server notification, which leads to validation. It then
     * records token-based events, restarts billing so the purchases load again, and may show a
     * one-time rating or invitation popup. The branch taken depends on currentSubscriptionTerm.
     */
    @Override
    public void onPurchaseFinished(Purchase purchase) {
        Log.d(TAG, "Purchase successful");

        // Runs for every term before the term-specific branches.
        recordSubscribedEventOnFirebase();

        String eventName = null;
        boolean shouldDisplayInvitationPopup = true;

        // Monthly goes through trackMonthlyPurchaseEventOnGoogleAnalytics, which already runs both
        // shared trackers.
        if ("ANDROID_MONTHLY".equals(currentSubscriptionTerm)) {
            eventName = "Monthly Subscription";
            hasMonthlySubscription = true;

            trackMonthlyPurchaseEventOnGoogleAnalytics(purchase);
            AppTrackingUtils.recordPurchaseOnAppsFlyer(mobileMonthlySkuDetails, "mobile_monthly");
        } else {
            // Other terms run the two shared trackers here directly, general first and
            // route-expiration second.
            trackPurchaseEventOnGoogleAnalytics(purchase);
            trackRouteExpirationPurchasesFromMenus();
            if ("ANDROID_YEARLY".equals(currentSubscriptionTerm)) {
                eventName = "Yearly Subscription";
                hasYearlySubscription = true;

                AppTrackingUtils.recordPurchaseOnAppsFlyer(mobileYearlySkuDetails, "mobile_yearly");

                // The discount check reads the current account state, not the purchased product.
                if (AccountUtils.isYearly80To60DiscountActive()) {
                    AppTrackingUtils.recordEventOnAppsflyer("yearly_discount_purchase");
                }
            } else if ("ANDROID_MOBILE_NAVIGATION_MONTHLY".equals(currentSubscriptionTerm)) {
                eventName = "Mobile Navigation Monthly";
                hasMobileNavigationMonthlySubscription = true;
                // Navigation, pro and team navigation purchases turn on the navigation module on
                // the server. Plain team and mobile unlimited purchases do not.
                enableNavigationModuleConfigDataOnServer();

                AppTrackingUtils.recordPurchaseOnAppsFlyer(mobileNavigationMonthlySkuDetails, "mobile_navigation_monthly");
            } else if ("ANDROID_MOBILE_NAVIGATION_YEARLY".equals(currentSubscriptionTerm)) {
                eventName = "Mobile Navigation Yearly";
                hasMobileNavigationYearlySubscription = true;
                enableNavigationModuleConfigDataOnServer();

                AppTrackingUtils.recordPurchaseOnAppsFlyer(mobileNavigationYearlySkuDetails, "mobile_navigation_yearly");
            } else if ("PROFESSIONAL_MONTHLY".equals(currentSubscriptionTerm)) {
                eventName = "Pro Subscription";
                hasProSubscription = true;
                enableNavigationModuleConfigDataOnServer();

                AppTrackingUtils.recordPurchaseOnAppsFlyer(proSkuDetails, "independent_professional");
            } else if ("TEAM_MONTHLY".equals(currentSubscriptionTerm)) {
                eventName = "Team Subscription";
                hasTeamSubscription = true;

                AppTrackingUtils.recordPurchaseOnAppsFlyer(teamSkuDetails, "team");
            } else if ("ANDROID_MOBILE_TEAM_NAVIGATION_MONTHLY".equals(currentSubscriptionTerm)) {
                eventName = "Team Navigation Subscription";
                hasTeamNavigationMonthlySubscription = true;
                enableNavigationModuleConfigDataOnServer();

                AppTrackingUtils.recordPurchaseOnAppsFlyer(teamNavigationMonthlySkuDetails, "team_navigation");
            }
        }

        // Local status is set before the server confirms, so the app acts as paid right away.
        updatePurchaseStatusAndRoutesCount();

        // Saved before the notification so the last purchase is stored even if the notification
        // fails.
        AccountUtils.saveLastPurchase(purchase);
        sendServerNotification(purchase);

        // The token event needs a known term and a non-empty purchase token. A null purchase skips
        // this block, but it has already been passed to the calls above.
        if (eventName != null && purchase != null && !TextUtils.isEmpty(purchase.getPurchaseToken())) {
            AppUsageStatisticsUtils.recordPurchaseEventWithUserDetails(eventName, purchase.getPurchaseToken());

            String multipleAccountsEventName = null;
            if (eventName.equals("Yearly Subscription")) {
                multipleAccountsEventName = "Yearly Subscription on Multiple Account Device";
            } else if (eventName.equals("Monthly Subscription")) {
                multipleAccountsEventName = "Monthly Subscription on Multiple Account Device";
            }

            if (multipleAccountsEventName != null) {
                // The multi-account event is recorded only for mobile monthly or yearly purchases
                // on a device with more than one account.
                int numberOfAccountsOnDevice = AccountUtils.getNumberOfAccountsOnDevice();

                if (numberOfAccountsOnDevice > 1) {
                    AppUsageStatisticsUtils.recordEventWithUserDetails(
                            multipleAccountsEventName,
                            "NoOfAccountsOnDevice=" + numberOfAccountsOnDevice);
                }
            }
        }

        // Marks that the billing restart below follows a purchase.
        isCheckingDoubleSubscription = true;

        // Creates the helper if none exists, or restarts billing on the one there is. Either way
        // the purchases are loaded again and the plan state refreshes.
        if (purchaseHelper == null) {
            purchaseHelper = BillingDependencies.createPurchaseRepository(mParentActivity, this, this);
        } else {
            purchaseHelper.initBilling();
        }

        // The rating trigger is marked consumed even when checkRateDialog shows nothing, so the
        // rating dialog is tried only once across all purchases.
        if (!AppGeneralDataUtil.isTriggerConsumed("KEY_RATING_TRIGGER_PURCHASE")) {
            AppGeneralDataUtil.markTriggerAsConsumed("KEY_RATING_TRIGGER_PURCHASE");

            if (PopupUtils.checkRateDialog(mParentActivity,
                    R.string.rate_dialog_app_rating_text,
                    R.string.feedback_dialog_app_rating_text)) {
                AppUsageStatisticsUtils.recordFirebaseEvent("Show_Rating_Popup_After_Subscription");
                shouldDisplayInvitationPopup = false;
            }
        }

        // The invitation popup is tried only when no rating dialog was shown, and only the first
        // time. When the rating dialog wins, the invitation trigger stays unconsumed for a later
        // purchase.
        if (shouldDisplayInvitationPopup &&
                !AppGeneralDataUtil.isTriggerConsumed("KEY_INVITATION_TRIGGER_PURCHASE")) {
            AppGeneralDataUtil.markTriggerAsConsumed("KEY_INVITATION_TRIGGER_PURCHASE");

            if (PopupUtils.checkInvitationPopup(mParentActivity, this, null)) {
                AppUsageStatisticsUtils.recordFirebaseEvent("Show_Invitation_Popup_After_Subscription");
            }
        }
    }

    /**
     * Restores an owned purchase through restoreSubscription and records the click even if nothing
     * was restored.
     */
    @Override
    public void onRestoreSubscriptionClicked() {
        restoreSubscription();
        AppUsageStatisticsUtils.recordEventWithUserDetails("Restore Mobile Subscription Button Clicked");
    }

    /**
     * Billing restarts on every resume, so each return to the screen shows progress again and
     * repeats the product and purchase queries.
     */
    @Override
    public void onResume() {
        super.onResume();
        initBilling();
    }

    /**
     * Starts the store purchase flow for a plan type. Types 1 to 6 set the term first, so the
     * later purchase callbacks know which product was bought, then launch with that product's ID
     * and record the click. The purchase stops when the offline dialog appears. The chosen
     * product's details must be loaded, because their product ID is read here.
     */
    @Override
    public void onSubscribeButtonClicked(int selectedSubscriptionType) {
        // A failed product load while offline ends the attempt here, and the dialog closes the
        // screen.
        if (showCheckInternetConnectionDialog()) {
            return;
        }

        // Stays null for types with no case, so no click event is recorded.
        String eventName = null;
        switch (selectedSubscriptionType) {
            case 1:
                currentSubscriptionTerm = "ANDROID_MONTHLY";
                BillingDependencies.launchPurchaseFlow(getActivity(), mobileMonthlySkuDetails.getProductId());
                eventName = "Subscribe Now (Monthly) Button Clicked";
                break;

            case 2:
                currentSubscriptionTerm = "ANDROID_YEARLY";
                BillingDependencies.launchPurchaseFlow(getActivity(), mobileYearlySkuDetails.getProductId());
                eventName = "Subscribe Now (Yearly) Button Clicked";
                break;

            case 3:
                currentSubscriptionTerm = "ANDROID_MOBILE_NAVIGATION_MONTHLY";
                BillingDependencies.launchPurchaseFlow(getActivity(), mobileNavigationMonthlySkuDetails.getProductId());

                eventName = "Subscribe Now (Mobile Navigation Monthly) Button Clicked";
                break;
            case 4:
                currentSubscriptionTerm = "ANDROID_MOBILE_NAVIGATION_YEARLY";
                BillingDependencies.launchPurchaseFlow(getActivity(), mobileNavigationYearlySkuDetails.getProductId());

                eventName = "Subscribe Now (Mobile Navigation Yearly) Button Clicked";
                break;
            case 5:
                currentSubscriptionTerm = "PROFESSIONAL_MONTHLY";
                BillingDependencies.launchPurchaseFlow(getActivity(), proSkuDetails.getProductId());

                eventName = "Subscribe Now (Pro) Button Clicked";
                break;
            case 6:
                currentSubscriptionTerm = "ANDROID_MOBILE_TEAM_NAVIGATION_MONTHLY";
                BillingDependencies.launchPurchaseFlow(getActivity(), teamNavigationMonthlySkuDetails.getProductId());

                eventName = "Subscibe Now (Team Navigation) Button Clicked";
                break;

            // Plan types 0, 7 and 8 are not sold here, so the term and flow stay untouched.
            default:
                break;
        }

        if (eventName != null) {
            AppUsageStatisticsUtils.recordEventWithUserDetails(eventName);
        }
    }

    /**
     * Runs on the main thread after doesUserHaveActiveSubscription. The first time, it selects the
     * starting tab again now that purchase data exists. Each time, it shows the tab strip only for
     * accounts with a pro, team or team navigation subscription, and stores that fact in the
     * account settings.
     */
    protected void onSubscriptionDataLoaded() {
        // The progress shown while billing loaded the account's purchases.
        activity.dismissProgress();
        // The tab from the arguments is applied again only on the first load; later reloads keep
        // the tab the user is on.
        if (!wasSubscriptionDataLoaded) {
            initializeTabToBeSelected();
            selectTab(currentTabId, false);
            wasSubscriptionDataLoaded = true;
        }

        // Without a business-category subscription, the tab strip is hidden and the user cannot
        // switch tabs by clicking.
        if (hasProSubscription || hasTeamSubscription || hasTeamNavigationMonthlySubscription) {
            tabLinearLayout.setVisibility(View.VISIBLE);
            AccountUtils.setAsOldBusinessCategorySubscriptionFromMobile(true);
        } else {
            tabLinearLayout.setVisibility(View.GONE);
            AccountUtils.setAsOldBusinessCategorySubscriptionFromMobile(false);
        }
    }

    /**
     * Subclass hook, called by selectTab only when shouldNotify is true.
     */
    protected abstract void onTabSelected(int tabIdSelected);

    /**
     * Fills the current tab's tour and shows or hides its subscribe button. The parameter indexes
     * the plan constants array, so it is a plan position, not a tab id. The pages come from the
     * parameter, but the button decision uses the selected index field, so callers pass the
     * selected index to keep the two in step.
     */
    protected void populateTour(int tabIdToPopulateFor) {
        View tourSubscribeButton = null;
        List<SubscriptionTourItem> subscriptionTourItemList;
        switch (currentTabId) {
            case TAB_MOBILE:
                // Example: position 1 maps to whatever plan type the mobile constants array holds
                // there, and that type picks the tour resources.
                int subscriptionPlanType = SubscriptionPlanConstants.getMobileSubscriptionArray()[tabIdToPopulateFor];
                subscriptionTourItemList = getSubscriptionTourItemList(subscriptionPlanType);
                SubscriptionTourPagerAdapter mobilePageAdapter = new SubscriptionTourPagerAdapter(getContext(), subscriptionTourItemList);
                mobileTourViewPager.setAdapter(mobilePageAdapter);
                setTourStepIndicatorState(0, mobileTourStepIndicator, subscriptionTourItemList.size());
                // The button decision below is based on the selected plan, not the parameter.
                subscriptionPlanType = SubscriptionPlanConstants.getMobileSubscriptionArray()[selectedMobilePlanIndex];
                tourSubscribeButton = mobileTourSubscribeButtonTextView;

                // The free plan (0) and already active plans cannot be subscribed to
                if(subscriptionPlanType == 0 || subscriptionStateSparseBooleanArray.get(subscriptionPlanType, false)) {
                    tourSubscribeButton.setVisibility(View.GONE);
                } else {
                    tourSubscribeButton.setVisibility(View.VISIBLE);
                }
                break;

            case TAB_BUSINESS:
                // Same flow for business, through the business constants array.
                subscriptionPlanType = SubscriptionPlanConstants.BUSINESS_SUBSCRIPTION_ARRAY[tabIdToPopulateFor];
                subscriptionTourItemList = getSubscriptionTourItemList(subscriptionPlanType);
                SubscriptionTourPagerAdapter businessPageAdapter = new SubscriptionTourPagerAdapter(getContext(), subscriptionTourItemList);
                businessTourViewPager.setAdapter(businessPageAdapter);
                setTourStepIndicatorState(0, businessTourStepIndicator, subscriptionTourItemList.size());
                // Types 7 and 8 hide the button, and so does any type the state map marks active.
                subscriptionPlanType = SubscriptionPlanConstants.BUSINESS_SUBSCRIPTION_ARRAY[selectedBusinessPlanIndex];
                tourSubscribeButton = businessTourSubscribeButtonTextView;

                // Business (7) and enterprise (8) plans are not sold in the app
                if(subscriptionPlanType == 7
                        || subscriptionPlanType == 8
                        || subscriptionStateSparseBooleanArray.get(subscriptionPlanType, false)) {
                    tourSubscribeButton.setVisibility(View.GONE);
                } else {
                    tourSubscribeButton.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Records the subscribed event for free-plan users who earlier recorded the view-subscriptions
     * event. Any exception is swallowed so analytics cannot stop the purchase handling that
     * follows.
     */
    public void recordSubscribedEventOnFirebase() {
        // The free-plan check reads the account's current state, which the purchase has not yet
        // changed through the server.
        try {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(RouteForMeApplication.getInstance());
            boolean isEventTriggered = defaultSharedPreferences.getBoolean("FMA_View_Subscriptions", false);
            if (AccountUtils.hasMobileFreePlan() && isEventTriggered)
                AppUsageStatisticsUtils.recordEvent("FMA_Subscribed", true);

        } catch (Exception ignored) {
        }
    }

    /**
     * Sets the action bar from the current tab. At the summary it shows the upgrade title with no
     * home button. Otherwise it shows the selected plan's name and the home button. If the plan
     * list is null, the default title is kept.
     */
    protected void refreshActionBarState() {
        String actionBarTitle = getString(R.string.upgrade_my_account_now);
        boolean shouldToggleHomeButtonVisibility = false;

        switch (PurchaseFragmentBase.currentTabId) {
            case TAB_MOBILE:
                shouldToggleHomeButtonVisibility = (mobileTabScreenState != MOBILE_SCREEN_STATE_SUMMARY);

                // Reads the plan at the selected index, which must be within the list. Navigation
                // positions exist only for accounts that have a navigation plan.
                if(mobileSubscriptionPlanList != null && mobileTabScreenState != MOBILE_SCREEN_STATE_SUMMARY) {
                    actionBarTitle = mobileSubscriptionPlanList.get(selectedMobilePlanIndex).getName();
                }

                break;

            case TAB_BUSINESS:
                shouldToggleHomeButtonVisibility = (businessTabScreenState != BUSINESS_SCREEN_STATE_SUMMARY);

                if(businessSubscriptionPlanList != null && businessTabScreenState != BUSINESS_SCREEN_STATE_SUMMARY) {
                    actionBarTitle = businessSubscriptionPlanList.get(selectedBusinessPlanIndex).getName();
                }
                break;
        }

        activity.configureActionBar(actionBarTitle, shouldToggleHomeButtonVisibility);
    }

    /**
     * Subclasses redraw every screen from the current prices and purchase state. It is called
     * after prices load and after validation.
     */
    public abstract void refreshAllScreens();

    /**
     * Makes tabId current, swaps indicators, content and text colours, and updates the action bar.
     * The subclass hears about the change only when shouldNotify is true. The static id is set
     * first because refreshActionBarState reads it. Any id other than the two tabs hides both
     * contents.
     */
    protected void selectTab(int tabId, boolean shouldNotify) {
        currentTabId = tabId;
        // Needs a non-null context, so it must run while the fragment is attached.
        int selectedTextColorId = ContextCompat.getColor(getContext(), R.color.tab_selected_text_color);
        int normalTextColorId = ContextCompat.getColor(getContext(), R.color.tab_normal_text_color);

        mobileTabActiveIndicator.setVisibility(tabId == TAB_MOBILE ? View.VISIBLE : View.INVISIBLE);
        businessTabActiveIndicator.setVisibility(tabId == TAB_BUSINESS ? View.VISIBLE : View.INVISIBLE);

        mobileTabContentRelativeLayout.setVisibility(tabId == TAB_MOBILE ? View.VISIBLE : View.GONE);
        businessTabContentRelativeLayout.setVisibility(tabId == TAB_BUSINESS ? View.VISIBLE : View.GONE);

        mobileTabTextView.setTextColor(tabId == TAB_MOBILE ? selectedTextColorId : normalTextColorId);
        businessTabTextView.setTextColor(tabId == TAB_BUSINESS ? selectedTextColorId : normalTextColorId);

        // Runs after the static id changes so the title matches the new tab.
        refreshActionBarState();

        // User clicks and the business learn-more path pass true. Setup and the first data load
        // pass false.
        if (shouldNotify) {
            onTabSelected(tabId);
        }
    }

    /**
     * Moves the current tab to the given state. Callers pass the constant of the tab selected in
     * currentTabId.
     */
    protected abstract void setScreenState(int screenState);
}
