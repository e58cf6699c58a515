/*
 * Hosts a single purchase fragment, a tablet variant in landscape and a phone variant otherwise,
 * and passes activity results, back presses and home-button taps to it through getFragment. On
 * creation it copies intent flags into static fields of PurchaseFragmentBase and records usage
 * events for notification launches. A launching URI equal to the yearly discount link either sets
 * the yearly subscription flag for logged-in or anonymous users, or sends other users to sign-in
 * and closes this screen. When the screen was launched from a purchase notification, leaving it
 * also starts the main tab activity.
 */
package com.velteza.alvevik.ui.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velteza.alvevik.R;
import com.velteza.alvevik.ui.fragments.purchase.PurchaseFragmentBase;
import com.velteza.alvevik.ui.fragments.purchase.PurchaseFragmentPhone;
import com.velteza.alvevik.ui.fragments.purchase.PurchaseFragmentTablet;
import com.velteza.alvevik.ui.listeners.AlphaTouchListener;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppTrackingUtils;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.AppUtils;

/**
 * Activity for showing purchase.
 * The content of the Activity itself is a purchase fragment.
 * A different fragment is used in landscape orientation.
 */
public class PurchaseActivity extends BaseActivity {

    /**
     * The keys for the value that should be passed to the PurchaseActivity via Intent Extras.
     */
    public static final String INTENT_KEY_IS_OPENED_FROM_PURCHASE_NOTIFICATION = "INTENT_KEY_IS_OPENED_FROM_PURCHASE_NOTIFICATION";
    public static final String INTENT_KEY_IS_OPENED_FROM_SEVEN_DAYS_PURCHASE_NOTIFICATION = "INTENT_KEY_IS_OPENED_FROM_SEVEN_DAYS_PURCHASE_NOTIFICATION";
    public static final String INTENT_KEY_IS_OPENED_FROM_TWENTY_ONE_DAYS_PURCHASE_NOTIFICATION = "INTENT_KEY_IS_OPENED_FROM_TWENTY_ONE_DAYS_PURCHASE_NOTIFICATION";
    /**
     * The value is copied into PurchaseFragmentBase.shouldOpenYearlySubscription; the matching
     * deep link can also set that field.
     */
    public static final String INTENT_KEY_SHOULD_OPEN_YEARLY_SUBSCRIPTION_DETAILS = "INTENT_KEY_SHOULD_OPEN_YEARLY_SUBSCRIPTION_DETAILS";
    public static final String INTENT_KEY_IS_OPENED_FROM_YEARLY_DISCOUNT_NOTIFICATION = "INTENT_KEY_IS_OPENED_FROM_YEARLY_DISCOUNT_NOTIFICATION";

    /**
     * Compared case-insensitively against the whole launching URI in checkForDeepLink; any other
     * URI is ignored.
     */
    public static final String YEARLY_DISCOUNT_DEEP_LINK ="https://status.routing.example/mobile/android/subscriptions/com.example.yearly_subscription_2.html";

    /**
     * The same tag is used to add the fragment and to find it again in getFragment, so the two
     * must stay equal.
     */
    private static final String CONTENT_FRAGMENT = "CONTENT_FRAGMENT";

    /**
     * The only intent flag kept on the instance; it decides whether leaving the screen opens the
     * main tab activity.
     */
    private boolean isOpenedFromPurchaseNotification;

    @Override
    protected void setScreenOrientation() {
        // Locks the orientation that was current at creation, which is the same check
        // addPurchaseFragment uses to pick the phone or tablet fragment.
        if (AppUtils.isLandscape(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_purchase);

        addPurchaseFragment(savedInstanceState);
        
        readIntentData();

        setupHomeButtonLinearLayout();

        // Deep-link handling runs after readIntentData, so a matching link can set
        // shouldOpenYearlySubscription to true after the extra has been copied into it; in the
        // reverse order the extra's default false would overwrite it.
        checkForDeepLink();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so that the hosted fragment receives every result delivered to
        // this activity.
        getFragment().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first, and the default back runs only when it returns false;
        // openMainActivityIfNecessary runs in both cases.
        boolean isFragmentBackKeyPressHandled = getFragment().onActionBarHomePressed();
        if (!isFragmentBackKeyPressHandled) {
            super.onBackPressed();
        }
        openMainActivityIfNecessary();
    }

    @Override
    public void configureActionBar(String title, boolean displayIcon) {
        super.configureActionBar(title, displayIcon);
        // Besides the base action bar setup, the title is also written into this layout's own
        // title view.
        TextView titleTextView = (TextView)findViewById(R.id.purchase_activity_title_text_view);
        titleTextView.setText(title);
    }

    private void readIntentData() {
        Intent intent = getIntent();

        if (intent != null) {
            // True only when the extra is present and set to true; a missing extra leaves the flag
            // false.
            isOpenedFromPurchaseNotification = intent.hasExtra(INTENT_KEY_IS_OPENED_FROM_PURCHASE_NOTIFICATION) &&
                    intent.getBooleanExtra(INTENT_KEY_IS_OPENED_FROM_PURCHASE_NOTIFICATION, false);

            boolean isOpenedFromSevenDayPurchaseNotification = intent.getBooleanExtra(INTENT_KEY_IS_OPENED_FROM_SEVEN_DAYS_PURCHASE_NOTIFICATION,
                    false);
            // These are static fields, so every launch that reaches this point overwrites them,
            // resetting them to false when the extra is absent.
            PurchaseFragmentBase.wasPurchaseInitiatedFromSevenDayNotification = isOpenedFromSevenDayPurchaseNotification;

            boolean isOpenedFromTwentyOneDaysPurchaseNotification = intent.getBooleanExtra(INTENT_KEY_IS_OPENED_FROM_TWENTY_ONE_DAYS_PURCHASE_NOTIFICATION,
                    false);
            PurchaseFragmentBase.wasPurchaseInitiatedFromTwentyOneDayNotification = isOpenedFromTwentyOneDaysPurchaseNotification;

            boolean shouldOpenYearlySubscriptionDetails = intent.getBooleanExtra(INTENT_KEY_SHOULD_OPEN_YEARLY_SUBSCRIPTION_DETAILS,
                    false);
            PurchaseFragmentBase.shouldOpenYearlySubscription = shouldOpenYearlySubscriptionDetails;

            // This notification extra only records a tracking event; on its own it does not set
            // the yearly subscription flag.
            if (intent.getBooleanExtra(INTENT_KEY_IS_OPENED_FROM_YEARLY_DISCOUNT_NOTIFICATION, false)) {
                AppTrackingUtils.recordEventOnAppsflyer("yearly_discount_push_notification_click");
            }

            if (isOpenedFromSevenDayPurchaseNotification) {
                AppUsageStatisticsUtils.recordEventWithUserDetails("Show Purchase Screen After 7 Days Notification Click");
            }

            if (isOpenedFromTwentyOneDaysPurchaseNotification) {
                AppUsageStatisticsUtils.recordEventWithUserDetails("Show Purchase Screen After 21 Days Notification Click");
            }
        }
    }

    private void addPurchaseFragment(final Bundle savedInstanceState) {
        // On recreation a new fragment is not added, and getFragment finds the fragment that is
        // already there by its tag.
        if (savedInstanceState != null) {
            return;
        }

        PurchaseFragmentBase purchaseFragmentBase;
        if (AppUtils.isLandscape(this)) {
            purchaseFragmentBase = new PurchaseFragmentTablet();
        } else {
            purchaseFragmentBase = new PurchaseFragmentPhone();
        }

        // The fragment receives the full extras bundle as its arguments.
        purchaseFragmentBase.setArguments(getIntent().getExtras());
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.purchase_activity_content_frame_layout,
                        purchaseFragmentBase,
                        CONTENT_FRAGMENT)
                .commit();
    }

    private void setupHomeButtonLinearLayout() {
        final RelativeLayout homeButtonRelativeLayout = (RelativeLayout)findViewById(R.id.purchase_activity_home_button_relative_layout);
        homeButtonRelativeLayout.setOnTouchListener(new AlphaTouchListener());
        homeButtonRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with back, the fragment handles the tap first; if it returns false, the
                // screen finishes and the main tab activity opens when the screen came from a
                // purchase notification.
                boolean isFragmentBackKeyPressHandled = getFragment().onActionBarHomePressed();
                if (!isFragmentBackKeyPressHandled) {
                    finish();
                    openMainActivityIfNecessary();
                }
            }
        });
    }

    private void openMainActivityIfNecessary() {
        // For example, if the screen was opened with the purchase notification extra set to true,
        // pressing back starts MainTabActivity.
        if (isOpenedFromPurchaseNotification) {
            isOpenedFromPurchaseNotification = true;
            startActivity(new Intent(PurchaseActivity.this, MainTabActivity.class));
        }
    }

    private void checkForDeepLink() {
        Uri deepLinkData = getIntent().getData();

        if (deepLinkData != null) {
            String deepLinkForYearlyDiscount = YEARLY_DISCOUNT_DEEP_LINK;
            if (deepLinkForYearlyDiscount.equalsIgnoreCase(deepLinkData.toString())) {
                // Anonymous sessions qualify here just like logged-in ones; any other user gets
                // the sign-in screen in place of this one, and the yearly flag keeps the value
                // read from the intent.
                if (AccountUtils.isLoggedIn() || AccountUtils.isAnonymousAuthentication()) {
                    PurchaseFragmentBase.shouldOpenYearlySubscription = true;
                    AppTrackingUtils.recordEventOnAppsflyer("yearly_discount_deep_link_clicked");
                } else {
                    startActivity(AuthActivity.signInIntent(this));
                    finish();
                }
            }
        }
    }

    public PurchaseFragmentBase getFragment() {
        // Both the phone and tablet variants are returned as PurchaseFragmentBase.
        return (PurchaseFragmentBase)getSupportFragmentManager().findFragmentByTag(CONTENT_FRAGMENT);
    }
}
