/*
 * Decides whether to show the app's prompts (a feedback request, an in-app rate dialog, the Play
 * in-app review flow) and builds and shows the subscription plan dialogs. Each check method
 * returns true when it showed or started its prompt. showPlanComparisonPopup creates a billing
 * purchase helper and two plan dialogs and stores all three in static fields, and the dialog click
 * handlers and purchase callbacks read them back through package-private getters. When a purchase
 * finishes, the term picked in the dialog is sent with the server notification and
 * isCheckingMultipleSubscriptions is set, so the next subscription status result is checked for
 * more than one active subscription.
 */
package com.velteza.alvevik.utils;

import plans.dialog.PlansDialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import planpopup.PlanPopupListener;

import app.ixvirix.PlanDialogFragment;

import app.plans.EnhancedPlansPopupParams;

import app.plans.PlansPopupListener;

import planpopup.PlanPopupParams;

import accounttype.AccountTypeIdResolver;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.velteza.alvevik.R;
import com.velteza.alvevik.billing.BillingDependencies;
import com.velteza.alvevik.billing.PurchaseHelper;
import com.velteza.alvevik.billing.purchase.NotificationListener;
import com.velteza.alvevik.billing.purchase.PurchaseStatusListener;
import com.velteza.alvevik.billing.subscription.SubscriptionsStatus;
import com.velteza.alvevik.data.FeedbacksSettingsConfig;
import com.velteza.alvevik.data.SubscriptionPriceStorage;
import com.velteza.alvevik.data.SubscriptionSkuStorage;
import com.velteza.alvevik.dialogs.GenericDialogFragment;
import com.velteza.alvevik.dialogs.RateDialog;
import com.velteza.alvevik.ui.activities.BaseActivity;
import com.velteza.alvevik.ui.activities.MainTabActivity;
import com.velteza.alvevik.ui.fragments.MainFragment;
import com.velteza.alvevik.ui.fragments.stopscreen.StopScreenFragment;
import com.velteza.alvevik.ui.helpers.KUtils;

import java.util.concurrent.TimeUnit;

/**
 * All members are static, so the dialogs, helper and term are shared by every activity that calls
 * in, and each showPlanComparisonPopup call replaces them.
 */
public class PopupUtils {
    private static final String TAG = PopupUtils.class.getSimpleName();

    private static final int INVITATION_LIMIT_PER_APP_VERSION = 3;

    /**
     * Term label stored when a plan button is tapped, e.g. "ANDROID_YEARLY", and passed to
     * sendServerNotification when that purchase finishes; it is null until the first tap.
     */
    private static String currentSubscriptionTerm;
    /**
     * Set by onPurchaseFinished and cleared by the first status callback after it, so the
     * multiple-subscription warning is considered once per finished purchase.
     */
    private static boolean isCheckingMultipleSubscriptions = false;
    /**
     * Legacy plan dialog, rebuilt on every showPlanComparisonPopup call and dismissed by
     * onPurchaseFinished if it is still visible.
     */
    private static PlanDialogFragment plansPopup;
    private static PlansDialogFragment enhancedPlansPopup;
    /**
     * Helper from the last showPlanComparisonPopup call; the plan buttons start a purchase only
     * while it is non-null.
     */
    private static PurchaseHelper purchaseHelper;

    /**
     * Shows the feedback request dialog at most once per configured interval and stops asking once
     * the user accepts within the current app version. Returns true only when the dialog was
     * shown.
     */
    public static boolean checkFeedbackDialog(AppCompatActivity activity, MainFragment mainFragment, MainTabActivity mainTabActivity) {
        final FeedbacksSettingsConfig settingsConfig = AppGeneralDataUtil.getFeedbacksSettingsConfig();

        // On the first check in a new app version the timestamp and the accepted flag are cleared,
        // so a user who accepted in an earlier version can be asked again.
        if (!AppGeneralDataUtil.wasCurrentAppVersionKeyTriggered(activity, "KEY_LAST_FEEDBACK_TRIGGER_APP_VERSION")) {
            AppGeneralDataUtil.resetCounter("KEY_LAST_FEEDBACK_TIMESTAMP_IN_CURRENT_APP_VERSION");
            AppGeneralDataUtil.resetTrigger("KEY_FEEDBACK_SENT");
        }

        final long lastFeedbackTimestamp = AppGeneralDataUtil.getLong("KEY_LAST_FEEDBACK_TIMESTAMP_IN_CURRENT_APP_VERSION");
        // Math.abs keeps the gap positive even if the stored time lies ahead of the clock. With an
        // interval of 86400 seconds, a gap of 100000 seconds counts as reached; the comparison is
        // strict, so a gap of exactly 86400 does not.
        final long differenceMillis = Math.abs(System.currentTimeMillis() - lastFeedbackTimestamp);
        final boolean isTimeStampReached = TimeUnit.MILLISECONDS.toSeconds(differenceMillis) > settingsConfig.intervalSeconds();

        final String popupTitle = settingsConfig.popupTitle();
        final String popupSubtitle = settingsConfig.popupSubtitle();

        // The popup counts as enabled only when the config flag is on and both title and subtitle
        // contain non-whitespace text, since they are the dialog's only content.
        final boolean popupEnabled = settingsConfig.isPopupEnabled()
                && popupTitle != null
                && !popupTitle.isBlank()
                && popupSubtitle != null
                && !popupSubtitle.isBlank();

        // All five must hold: no marketplace subscription, not yet accepted in this version, popup
        // enabled, interval passed, and at least firstTriggerRouteCounter routes planned (a
        // counter of 5 needs 5 or more).
        if (!AccountUtils.hasMarketplaceSubscription()
                && !AppGeneralDataUtil.isTriggerConsumed("KEY_FEEDBACK_SENT")
                && popupEnabled
                && isTimeStampReached
                && AccountUtils.getTotalRoutesPlanned() >= settingsConfig.firstTriggerRouteCounter()) {

            //Mark the trigger condition in 'this' app version
            AppGeneralDataUtil.markAppVersionAsKeyTriggered(activity, "KEY_LAST_FEEDBACK_TRIGGER_APP_VERSION");
            // The time is recorded when the dialog is shown, not when it is answered, so a
            // dismissed dialog still starts the next interval.
            AppGeneralDataUtil.saveLastSystemTimestampForKey("KEY_LAST_FEEDBACK_TIMESTAMP_IN_CURRENT_APP_VERSION");

            // The timestamp suffix gives each showing its own result key, so a listener registered
            // for an earlier showing is not reused for this one.
            final String requestKey = "share_feedback_" + System.currentTimeMillis();

            if (activity != null) {
                // Registered with the activity as lifecycle owner, so the listener is removed when
                // the activity is destroyed.
                activity.getSupportFragmentManager().setFragmentResultListener(requestKey, activity, (_requestKey, result) -> {
                    if (_requestKey.equals(requestKey)) {
                        final String dialogResult = result.getString("generic_dialog_result");

                        // Only the positive button result counts; any other or missing result
                        // leaves KEY_FEEDBACK_SENT unset, so the dialog can return after the next
                        // interval.
                        if (dialogResult != null && dialogResult.equals("btn_click_positive")) {

                            // mainFragment takes precedence over mainTabActivity, and the trigger
                            // is consumed only when one of them is present to open the feedback
                            // screen.
                            if (mainFragment != null) {
                                AppGeneralDataUtil.markTriggerAsConsumed("KEY_FEEDBACK_SENT");
                                mainFragment.openRequestFeedbackFragment();
                            } else if (mainTabActivity != null) {
                                AppGeneralDataUtil.markTriggerAsConsumed("KEY_FEEDBACK_SENT");
                                mainTabActivity.selectItem(26);
                            }
                        }
                    }
                });
            } else return false;

            // Shows the dialog with a yes label and no negative label; its result reaches the
            // listener above under requestKey.
            GenericDialogFragment.Companion.show(
                    activity.getSupportFragmentManager(),
                    requestKey,
                    popupTitle,
                    popupSubtitle,
                    activity.getString(R.string.common_yes),
                    null,
                    true,
                    true
            );
            return true;
        }
        return false;
    }

    // The invitation popup is disabled; it is never shown.
    public static boolean checkInvitationPopup(AppCompatActivity activity, final MainFragment mainFragment, final MainTabActivity mainTabActivity) {
        return false;
    }

    /**
     * Shows RateDialog unless the account hides rating or this app version was already rated,
     * passing both title resource ids through unchanged; returns true when shown.
     */
    public static boolean checkRateDialog(AppCompatActivity activity, int rateQuestionTitleResId, int feedbackQuestionTitleResId) {
        boolean popupShown = false;
        if (!AccountUtils.hideRatingPopup()
                && !AppGeneralDataUtil.wasCurrentAppVersionRated(activity)) {
            PopupUtils.showRateDialog(activity, rateQuestionTitleResId, feedbackQuestionTitleResId);
            popupShown = true;
        }
        return popupShown;
    }

    /**
     * Starts the Play in-app review request when the stored schedule allows it. The result is true
     * as soon as the request starts, because both the request and the launch finish later on their
     * own callbacks.
     */
    public static boolean checkSystemRatingDialog(AppCompatActivity activity) {
        boolean popupShown = false;
        if (AppGeneralDataUtil.shouldShowSystemRatingPopup()) {
            try {
                // Any exception while creating the manager or attaching listeners is caught below,
                // recorded, and the call still returns true.
                final ReviewManager manager = ReviewManagerFactory.create(activity);
                final Task reviewInfoTask = manager.requestReviewFlow();

                // The ReviewInfo from a successful request is required to launch the flow; a
                // failed request records an event and launches nothing.
                reviewInfoTask.addOnCompleteListener(_task -> {
                    if (_task.isSuccessful()) {
                        AppUsageStatisticsUtils.recordFirebaseEvent("System_Rating_Flow_Request_Success");
                        final Task<Void> flow = manager.launchReviewFlow(activity, (ReviewInfo) _task.getResult());
                        flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(Task<Void> task) {
                                // Runs on any completion of the flow, success or failure, so the
                                // timestamp is saved whether or not the review UI appeared.
                                AppGeneralDataUtil.saveLastSystemTimestampForKey("KEY_LAST_SYSTEM_RATING_TIMESTAMP");
                                AppUsageStatisticsUtils.recordFirebaseEvent("System_Rating_Flow_Finished");
                            }
                        });
                        flow.addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                AppUsageStatisticsUtils.recordFirebaseEvent("System_Rating_Flow_Error", e);
                            }
                        });
                    } else {
                        AppUsageStatisticsUtils.recordFirebaseEvent("System_Rating_Flow_Request_Failed");
                    }
                });
                // A failed request is recorded twice: as Request_Failed by the complete listener
                // above and as Request_Error with the exception here.
                reviewInfoTask.addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        AppUsageStatisticsUtils.recordFirebaseEvent("System_Rating_Flow_Request_Error", e);
                    }
                });
            } catch (Exception ex) {
                AppUsageStatisticsUtils.recordFirebaseEvent("System_Rating_General_Error", ex);
            }
            popupShown = true;
        }
        return popupShown;
    }

    /**
     * Package-private accessors over the static fields; the anonymous listeners below call them at
     * callback time and so see the latest values, not those present when the listener was created.
     */
    static String getTag() {
        return TAG;
    }

    static String getCurrentSubscriptionTerm() {
        return currentSubscriptionTerm;
    }

    static PlansDialogFragment getEnhancedPlansPopup() {
        return enhancedPlansPopup;
    }

    static boolean isCheckingMultipleSubscriptions() {
        return isCheckingMultipleSubscriptions;
    }

    static PlanDialogFragment getPlansPopup() {
        return plansPopup;
    }

    static PurchaseHelper getPurchaseHelper() {
        return purchaseHelper;
    }

    static void setCurrentSubscriptionTerm(String currentSubscriptionTerm) {
        PopupUtils.currentSubscriptionTerm = currentSubscriptionTerm;
    }

    static void setCheckingMultipleSubscriptions(boolean checkingMultipleSubscriptions) {
        isCheckingMultipleSubscriptions = checkingMultipleSubscriptions;
    }

    /**
     * Package-visible entry used by both plan dialogs' terms buttons to reach the private page
     * opener.
     */
    static void openTermsOfService(Activity activity) {
        openTermsWebPage(activity);
    }

    /**
     * Opens the Manage Subscriptions page in user's Google Play Account
     *
     * @param activity this @{@link Activity}
     */
    public static void openManageSubscriptionsPage(Activity activity) {
        // Unlike openTermsWebPage, any exception from startActivity, such as no app handling the
        // view intent, reaches the caller.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account"));
        activity.startActivity(intent);
    }

    /**
     * Opens an Intent for viewing the Terms of Service web page
     *
     * @param activity this @{@link Activity}
     */
    private static void openTermsWebPage(Activity activity) {
        // Any failure to start a browser is caught and ignored, so the tap simply does nothing.
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/terms-of-service"));
            activity.startActivity(browserIntent);
        } catch (Exception e) {
        }
    }

    /**
     * Opens an e-mail Intent for contacting the support
     *
     * @param context {@link Context}
     */
    public static void showContactSupportPopup(Context context) {
        try {
            // ACTION_SENDTO with a mailto: data URI limits the choice to e-mail apps; the subject
            // comes from feedback_title.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_title));
            intent.setData(Uri.parse("mailto:" + "support@company.example"));

            context.startActivity(intent);

            // The event is recorded only after startActivity returns without throwing.
            AppUsageStatisticsUtils.recordEvent("Email Support Opened");
        } catch (Exception e) {
        }
    }

    /**
     * Shows the Popup with a warning that user is subscribed to multiple subscriptions
     *
     * @param activity this @{@link Activity}
     */
    public static void showMultipleActiveSubscriptionsWarning(final Activity activity) {
        // Running on the UI thread makes the Handler below bind to the main looper, since new
        // Handler() takes the calling thread's looper.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Handler handler = new Handler();
                // The dialog is built and shown 3000 ms after this call.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Wrapping the activity applies MyAlertDialogStyle to the Material dialog.
                        ContextThemeWrapper ctw = new ContextThemeWrapper(activity, R.style.MyAlertDialogStyle);
                        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(ctw);

                        alertDialogBuilder.setTitle(R.string.dialog_popup_multiple_payment_subscriptions_title);
                        alertDialogBuilder.setMessage(activity.getString(R.string.dialog_popup_multiple_payment_subscriptions_message));
                        alertDialogBuilder.setPositiveButton(R.string.manage_subscriptions, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                openManageSubscriptionsPage(activity);
                            }
                        });

                        // The negative button adds no action beyond the dialog's own dismissal.
                        alertDialogBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        alertDialogBuilder.setCancelable(true);
                        alertDialogBuilder.create().show();
                    }

                }, 3000);
            }
        });
    }

    /**
     * Shows the Plan Comparison Popup
     *
     * @param activity {@link BaseActivity} corresponding to this page or Fragment
     */
    public static PurchaseHelper showPlanComparisonPopup(final BaseActivity activity) {
        // Only activities that implement NotificationListener receive notifications from the
        // billing helper; for others null is passed.
        final NotificationListener notificationListener =
                activity instanceof NotificationListener
                        ? (NotificationListener) activity
                        : null;

        // The helper is stored before the dialogs are built, because their click handlers check it
        // for null before launching a purchase.
        purchaseHelper = BillingDependencies.createPurchaseRepository(
                activity,
                new PurchaseStatusListener() {
                    @Override
                    public void doesUserHaveActiveSubscription(SubscriptionsStatus result) {
                        // Status results are ignored unless a purchase just finished; the flag is
                        // cleared first so later updates do not warn again. With 2 or more active
                        // subscriptions, e.g. a legacy monthly plus a new yearly, the warning
                        // opens.
                        if (isCheckingMultipleSubscriptions) {
                            setCheckingMultipleSubscriptions(false);
                            if (result != null) {
                                int subsNum = result.getTheNumberOfActiveSubscriptions();
                                PopupUtils.getTag();
                                if (subsNum > 1) {
                                    showMultipleActiveSubscriptionsWarning(activity);
                                }
                            }
                        }
                    }

                    @Override
                    public void onPurchaseFailed(Purchase purchase, int error) {
                    }

                    @Override
                    public void onPurchaseFinished(Purchase purchase) {
                        // Set before initBilling below, so the status result that follows is
                        // checked for multiple subscriptions.
                        setCheckingMultipleSubscriptions(true);

                        AccountUtils.saveLastPurchase(purchase);

                        PurchaseHelper purchaseHelper = PopupUtils.getPurchaseHelper();

                        // The term sent is the one from the last plan button tapped, e.g.
                        // "ANDROID_BASIC_MONTHLY" after a basic monthly tap.
                        purchaseHelper.sendServerNotification(purchase, PopupUtils.getCurrentSubscriptionTerm(), true);
                        // Either dialog may be the one on screen, so each is dismissed only if it
                        // is visible.
                        if (PopupUtils.getPlansPopup() != null && PopupUtils.getPlansPopup().isVisible()) {
                            PopupUtils.getPlansPopup().dismiss();
                        }

                        if (PopupUtils.getEnhancedPlansPopup() != null && PopupUtils.getEnhancedPlansPopup().isVisible()) {
                            PopupUtils.getEnhancedPlansPopup().dismiss();
                        }
                        if (PopupUtils.getPurchaseHelper() != null) {
                            PopupUtils.getPurchaseHelper().initBilling();
                        }
                    }
                },
                notificationListener
        );

        // Legacy dialog parameters: unlimited yearly and monthly prices and the trial original
        // monthly amount, read from SubscriptionPriceStorage at call time.
        final PlanPopupParams params = new PlanPopupParams(
                activity.getString(R.string.plan_activity_main_title),
                SubscriptionPriceStorage.currency,
                SubscriptionPriceStorage.amountMobileUnlimitedYearly,
                SubscriptionPriceStorage.amountMobileUnlimitedMonthly,
                SubscriptionPriceStorage.amountTrialOriginalMonthly,
                KUtils.getPlansProsList(activity),
                KUtils.getPlansConsList(activity)
        );

        // Both dialogs are created on every call, but at most one of them is shown at the end.
        plansPopup = PlanDialogFragment.create(params, new PlanPopupListener() {
            @Override
            public void onCloseClicked() {
                //hide plan comparison popup
                PopupUtils.getPlansPopup().dismissNow();
            }

            // The term is stored before the purchase starts so onPurchaseFinished can report it;
            // without a helper or loaded SKU details the tap only records the event and the term.
            @Override
            public void onYearlyPlanClicked() {
                AppUsageStatisticsUtils.recordFirebaseEvent("Subscribe_Click_On_PCP");

                //remember term choice
                PopupUtils.setCurrentSubscriptionTerm("ANDROID_YEARLY");

                if (PopupUtils.getPurchaseHelper() != null && SubscriptionSkuStorage.mobileYearlySkuDetails != null) {
                    BillingDependencies.launchPurchaseFlow(activity, SubscriptionSkuStorage.mobileYearlySkuDetails.getSku());
                }
            }

            @Override
            public void onMonthlyPlanClicked() {
                AppUsageStatisticsUtils.recordFirebaseEvent("Subscribe_Click_On_PCP");

                //remember term choice
                PopupUtils.setCurrentSubscriptionTerm("ANDROID_MONTHLY");

                if (PopupUtils.getPurchaseHelper() != null && SubscriptionSkuStorage.mobileMonthlySkuDetails != null) {
                    BillingDependencies.launchPurchaseFlow(activity, SubscriptionSkuStorage.mobileMonthlySkuDetails.getSku());
                }
            }

            @Override
            public void onTermsClicked() {
                PopupUtils.openTermsOfService(activity);
            }
        });

        // Newer dialog parameters: basic and enhanced prices for both terms, the account's current
        // type id and the id resolved from the lowercase basic status label.
        final EnhancedPlansPopupParams plansPopupParams = new EnhancedPlansPopupParams(
                activity.getString(R.string.plan_activity_main_title),
                SubscriptionPriceStorage.currency,
                SubscriptionPriceStorage.amountBasicYearly,
                SubscriptionPriceStorage.amountBasicMonthly,
                SubscriptionPriceStorage.amountEnhancedYearly,
                SubscriptionPriceStorage.amountEnhancedMonthly,
                AccountUtils.getAccountTypeId(),
                AccountTypeIdResolver.resolve(activity.getString(R.string.status_basic).toLowerCase()),
                KUtils.getBasicPlanProsList(activity),
                KUtils.getEnhancedPlanProsList(activity),
                KUtils.getPlansConsList(activity)
        );

        enhancedPlansPopup = PlansDialogFragment.newInstance(plansPopupParams, new PlansPopupListener() {
            @Override
            public void onBasicPlanClicked(boolean isMonthly) {
                AppUsageStatisticsUtils.recordFirebaseEvent(isMonthly ? "BasicMonthlySubscription" : "BasicYearlySubscription");

                //remember term choice
                PopupUtils.setCurrentSubscriptionTerm(isMonthly ? "ANDROID_BASIC_MONTHLY" : "ANDROID_BASIC_YEARLY");
                if (PopupUtils.getPurchaseHelper() != null &&
                        SubscriptionSkuStorage.basicMonthlySkuDetails != null &&
                        SubscriptionSkuStorage.basicYearlySkuDetails != null) {

                    BillingDependencies.launchPurchaseFlow(
                            activity,
                            isMonthly
                                    ? SubscriptionSkuStorage.basicMonthlySkuDetails.getSku()
                                    : SubscriptionSkuStorage.basicYearlySkuDetails.getSku()
                    );
                }
            }

            @Override
            public void onEnhancedPlanClicked(boolean isMonthly) {
                AppUsageStatisticsUtils.recordFirebaseEvent(isMonthly ? "EnhancedMonthlySubscription" : "EnhancedYearlySubscription");

                //remember term choice
                PopupUtils.setCurrentSubscriptionTerm(isMonthly ? "ANDROID_ENHANCED_MONTHLY" : "ANDROID_ENHANCED_YEARLY");
                if (PopupUtils.getPurchaseHelper() != null &&
                        SubscriptionSkuStorage.enhancedMonthlySkuDetails != null &&
                        SubscriptionSkuStorage.enhancedYearlySkuDetails != null) {

                    BillingDependencies.launchPurchaseFlow(
                            activity,
                            isMonthly
                                    ? SubscriptionSkuStorage.enhancedMonthlySkuDetails.getSku()
                                    : SubscriptionSkuStorage.enhancedYearlySkuDetails.getSku()
                    );
                }
            }

            // Uses dismiss, which commits the removal asynchronously, while the legacy dialog's
            // close button uses dismissNow.
            @Override
            public void onCloseClicked() {
                if (PopupUtils.getEnhancedPlansPopup() != null) {
                    PopupUtils.getEnhancedPlansPopup().dismiss();
                }
            }

            @Override
            public void onTermsClicked() {
                PopupUtils.openTermsOfService(activity);
            }

        });

        // Free and new-plan users get the enhanced popup; legacy subscribers get the old one
        if (AccountUtils.hasMobileFreePlan() || AccountUtils.hasNewMobileSubscription()) {
            // If the matching prices are not loaded yet nothing is shown, but the helper is still
            // created and returned.
            if (SubscriptionPriceStorage.newPlanPricesLoaded) {
                enhancedPlansPopup.showNow(activity.getSupportFragmentManager(), PlansDialogFragment.class.getSimpleName());
            }
        } else if (AccountUtils.hasOldMobileSubscription()) {
            if (SubscriptionPriceStorage.legacyPricesLoaded) {
                plansPopup.showNow(activity.getSupportFragmentManager(), PlanDialogFragment.class.getSimpleName());
            }
        }
        // The same helper that is kept in the static field.
        return purchaseHelper;
    }

    /**
     * Shows a Dialog Popup asking a user to rate a product
     *
     * @param activity {@link AppCompatActivity} for providing SupportFragmentManager
     */
    public static void showRateDialog(AppCompatActivity activity, int rateQuestionTitleResId, int feedbackQuestionTitleResId) {
        // The resource ids travel in the fragment arguments, which the framework restores when
        // RateDialog is recreated.
        final RateDialog rateDialog = new RateDialog();
        final Bundle args = new Bundle();
        args.putInt("ARG_RATE_QUESTION_RES_ID", rateQuestionTitleResId);
        args.putInt("ARG_FEEDBACK_QUESTION_RES_ID", feedbackQuestionTitleResId);
        rateDialog.setArguments(args);
        rateDialog.show(activity.getSupportFragmentManager(), RateDialog.TAG);
    }

    /**
     * Asks for confirmation with the given title and message resource ids. Every way out resets
     * StopScreenFragment's arrived-button flag to true: after the optional runnable on either
     * button, and in the dismiss listener, which also covers back press or an outside tap since
     * the dialog is cancelable.
     */
    public static void showUnmarkVisitedPopup
            (Activity activity,
             int title,
             int message,
             Runnable positiveButtonRunnable,
             Runnable negativeButtonRunnable) {
        final MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(activity);
        alertDialogBuilder
                .setCancelable(true)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positiveButtonRunnable != null) {
                            positiveButtonRunnable.run();
                        }
                        StopScreenFragment.Companion.setArrivedButtonClickPossible(true);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (negativeButtonRunnable != null) {
                            negativeButtonRunnable.run();
                        }
                        StopScreenFragment.Companion.setArrivedButtonClickPossible(true);
                    }
                })
                .setOnDismissListener(dialog -> StopScreenFragment.Companion.setArrivedButtonClickPossible(true))
                .create()
                .show();
    }
}
