/*
 * Runs the sign-in and subscription checks that come before the main screen, driving a chain of
 * server works whose results come back through onOkHandler and onErrorHandler keyed by work ID.
 * The last-subscription lookup (60) leads to a store subscription check through the purchase
 * helper, which tells the server about the active, cancelled or downgraded plan; its result then
 * leads to validation (0/1). After validation the chain goes on to marketplace features (79), or
 * to re-evaluating a pending downgrade, before opening MainTabActivity. Saving the current route's
 * server copy (12, then 13) runs on a single background thread, guarded by a generation counter so
 * that a cancelled save never navigates. State shared across these callbacks, such as the platform
 * flags, the server purchase, the downgrade flag and the resync counter, lives in instance fields.
 */
package com.velteza.alvevik.ui.activities;

import dagger.hilt.android.EntryPointAccessors;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings.Secure;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.velteza.alvevik.R;
import com.velteza.alvevik.application.RouteForMeApplication;
import com.velteza.alvevik.billing.BillingDependencies;
import com.velteza.alvevik.billing.PostPurchaseResyncPolicy;
import com.velteza.alvevik.billing.PurchaseHelper;
import com.velteza.alvevik.billing.SubscriptionValidationGate;
import com.velteza.alvevik.billing.purchase.NotificationListener;
import com.velteza.alvevik.billing.purchase.PurchaseStatusListener;
import com.velteza.alvevik.billing.purchase.data.ServerPurchaseWrapper;
import com.velteza.alvevik.billing.subscription.SubscriptionsStatus;
import com.velteza.alvevik.constants.RMConstants;
import com.velteza.alvevik.core.network.R4MEndpoints;
import com.velteza.alvevik.data.DBAdapter;
import com.velteza.alvevik.data.DataProvider;
import com.velteza.alvevik.data.Route;
import com.velteza.alvevik.di.PushEntryPoint;
import com.velteza.alvevik.feature.push.api.PushTokenSyncer;
import com.velteza.alvevik.retrofit.WHApiClient;
import com.velteza.alvevik.retrofit.model.PodWorkflows;
import com.velteza.alvevik.services.current_location.ForegroundLocationService;
import com.velteza.alvevik.utils.AccountUtils;
import com.velteza.alvevik.utils.AppUsageStatisticsUtils;
import com.velteza.alvevik.utils.MyLog;
import com.velteza.alvevik.utils.Settings;
import com.velteza.alvevik.ws.request.ChangeConfigurationSettingsRequestData;
import com.velteza.alvevik.ws.request.GetRouteByIdRequestData;
import com.velteza.alvevik.ws.request.GoogleAuthenticationRequestData;
import com.velteza.alvevik.ws.request.MicrosoftAuthenticationRequestData;
import com.velteza.alvevik.ws.response.AbstractServerResponse;
import com.velteza.alvevik.ws.response.FindRouteByIdResponseData;
import com.velteza.alvevik.ws.response.MarketPlaceEnabledFeaturesResponse;
import com.velteza.alvevik.ws.response.PurchaseResponseData;
import com.velteza.alvevik.ws.response.ServerResponse;

import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import logging.AppLogger;

/**
 * The chain can begin with sendGetLastSubscriptionRequest (work 60) or sendValidationRequest (work
 * 1), both open to subclasses, which can also override goToNextScreen, goToLoginActivity and
 * isBillingDisabled.
 */
public abstract class AbstractValidationActivity extends BaseActivity implements PurchaseStatusListener, NotificationListener {
    protected static final String TAG = AbstractValidationActivity.class.getSimpleName();

    public static final int PAYMENT_FAILED = 1;

    public static final int PAYMENT_REFUNDED = 2;

    /**
     * Built once, when the class loads, from the endpoint configuration's Graph scope.
     */
    public static final String[] MICROSOFT_SCOPES = {R4MEndpoints.INSTANCE.getMicrosoftGraphScope()};

    /**
     * The latest submitted save; cancelRouteInfoSaveTask interrupts it and clears this field.
     */
    private Future<?> routeInfoSaveFuture;
    /**
     * Posts save results back to the UI thread; cancelRouteInfoSaveTask empties its whole queue,
     * so only save callbacks may be posted here.
     */
    private final Handler routeInfoSaveMainHandler = new Handler(Looper.getMainLooper());
    /**
     * One thread, so two saves never write the route tables at the same time; it is shut down for
     * good in onDestroy.
     */
    private final ExecutorService routeInfoSaveExecutor = Executors.newSingleThreadExecutor(runnable ->
            new Thread(runnable, "RouteInfoSaveThread"));
    /**
     * Bumped on every submit and every cancel; a task acts only while the value still equals the
     * one it was given.
     */
    private final AtomicInteger routeInfoSaveGeneration = new AtomicInteger();

    /**
     * Created only when the subscription gate asks for a store check, and released and cleared in
     * onDestroy.
     */
    protected PurchaseHelper purchaseHelper;
    /**
     * Set once the server has accepted a purchase notification, so that the next validation result
     * may schedule resyncs.
     */
    private boolean awaitingServerSubscriptionSync;
    /**
     * Counts the resyncs since the last accepted notification; it feeds both the stop rule and the
     * backoff delay.
     */
    private int postPurchaseResyncAttempts;

    /**
     * Both platform flags come from the work-60 answer and decide whether a missing store
     * subscription or an expired server purchase is cancelled.
     */
    private boolean wasLastPurchaseMadeOnAndroid;
    private boolean wasLastPurchaseMadeOnIphone;
    /**
     * The latest intent from onNewIntent, preferred over the launch intent when forwarding a data
     * URI.
     */
    private Intent newIntent;

    protected Settings settings;
    protected Settings settingsPref;

    /**
     * The server's copy of the last purchase, used as the cancel target when no purchase is saved
     * locally.
     */
    private ServerPurchaseWrapper lastPurchaseReceivedFromServer;

    private boolean isDowngradeInProgress; // If used "true", once available, subscription notification for downgrade will be sent
    /**
     * Kept so that a downgrade can be evaluated again after the server has processed the cancel.
     */
    private SubscriptionsStatus subscriptionsStatus;

    /**
     * Holds at most one pending validation resync, since each schedule removes the previous one
     * first.
     */
    private final Handler postPurchaseSyncHandler = new Handler(Looper.getMainLooper());

    private PushTokenSyncer pushTokenSyncer;

    /**
     * Resolved lazily through the Hilt application entry point and then cached for this activity.
     */
    private PushTokenSyncer pushTokenSyncer() {
        if (pushTokenSyncer == null) {
            pushTokenSyncer = EntryPointAccessors.fromApplication(this, PushEntryPoint.class).pushTokenSyncer();
        }
        return pushTokenSyncer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset on every creation so no platform flag outlives a previous instance.
        wasLastPurchaseMadeOnAndroid = false;
        wasLastPurchaseMadeOnIphone = false;

        // Must run before saveDeviceId or any other use of the two Settings fields.
        initSettings();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending resync so it cannot call doWork after destruction.
        postPurchaseSyncHandler.removeCallbacksAndMessages(null);
        // Cancelling before shutdownNow bumps the generation and clears posted callbacks, so a
        // save that is already running cannot navigate.
        cancelRouteInfoSaveTask();
        routeInfoSaveExecutor.shutdownNow();

        if (purchaseHelper != null) {
            purchaseHelper.release();
            purchaseHelper = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        newIntent = intent;
    }

    /**
     * Two separate stores, one for account data and one for user preferences.
     */
    private void initSettings() {
        settings = new Settings(this, "settingsUserAccount");
        settingsPref = new Settings(this, "settingsUserPreferences");
    }

    @Override
    public void onNoInetHandler(AbstractServerResponse response) {
        super.onNoInetHandler(response);
        // Without this, a later successful validation would re-run the stored downgrade
        // evaluation.
        isDowngradeInProgress = false;
    }

    @Override
    public void onErrorHandler(AbstractServerResponse response) {
        // Any failure ends a pending downgrade; a failed work 60 still goes on to the subscription
        // check, with the server purchase left as it was before.
        isDowngradeInProgress = false;
        // 60: purchase info request
        if (response.getWorkID() == 60) {
            handleValidationAndPurchaseCheck();
        } else {
            super.onErrorHandler(response);
        }
    }

    /**
     * The repository gets this activity as context and as both listeners, so its results return to
     * the overrides below; otherwise validation is sent directly.
     */
    protected void handleValidationAndPurchaseCheck() {
        if (isCurrentUserSubscriptionCheckRequired()) {
            purchaseHelper = BillingDependencies.createPurchaseRepository(this, this, this);
        } else {
            sendValidationRequest(false);
        }
    }

    /**
     * The two fixed true values are passed to the gate as they are, with the account type, primary
     * flag and billing switch read at each call.
     */
    protected boolean isCurrentUserSubscriptionCheckRequired() {
        int accountType = AccountUtils.getAccountTypeId();
        return SubscriptionValidationGate.shouldCheckSubscription(
                accountType,
                AccountUtils.isPrimaryAccount(),
                true,
                true,
                isBillingDisabled());
    }

    /**
     * Always false here, so the gate's decision rests on the account alone unless a subclass
     * overrides this.
     */
    public Boolean isBillingDisabled() {
        return false;
    }

    @Override
    public void onOkHandler(ServerResponse response) {
        // 60: purchase info request
        if (response.getWorkID() == 60) {
            // Both platform flags and the server purchase are stored before the check, because
            // doesUserHaveActiveSubscription reads them later on another thread.
            PurchaseResponseData responseData = (PurchaseResponseData) response.getData();

            wasLastPurchaseMadeOnAndroid = responseData.wasPurchaseMadeOnAndroid();
            wasLastPurchaseMadeOnIphone = responseData.wasPurchaseMadeOnIphone();

            lastPurchaseReceivedFromServer = responseData.toServerPurchaseWrapper();

            handleValidationAndPurchaseCheck();

        } else if (response.getWorkID() == 0 || response.getWorkID() == 1) {
            MyLog.info(TAG, "WORK_VALIDATION finished");
            // Runs for both work 0 and work 1 results, so each validation after a purchase
            // notification can trigger another delayed one.
            maybeScheduleServerSubscriptionResync();
            if (response.getWorkID() == 1) {
                // Token sync, the deactivation warning and location tracking happen only for work
                // 1, not for work 0.
                pushTokenSyncer().syncIfDrifted();
                if (!AccountUtils.isUserActivated()) {
                    Toast.makeText(this, R.string.msg_beware_user_deactivated, Toast.LENGTH_LONG).show();
                }

                if (AccountUtils.hasBusinessOrEnterpriseOrMarketPlacePlan()) {
                    ForegroundLocationService.Companion companion = ForegroundLocationService.Companion;
                    companion.updateTrackingParams(AbstractValidationActivity.this);
                    companion.startLocationUpdates(AbstractValidationActivity.this);
                }
            }

            // Marketplace accounts defer navigation to the work-79 answer; a pending downgrade
            // clears its flag first so the stored status is re-evaluated only once.
            if (AccountUtils.hasMarketplaceSubscription()) {
                requestMarketplaceFeatures();
            } else if (isDowngradeInProgress && subscriptionsStatus != null) {
                isDowngradeInProgress = false;
                doesUserHaveActiveSubscription(subscriptionsStatus);
            } else {
                goToNextScreen();
            }

        } else if (response.getWorkID() == 12) {
            // Recorded before the database read, so the flag is set even if no current route
            // exists.
            AccountUtils.setUserGetMyRoutes(true);

            // getting user's current route info to restore before opening application
            MyLog.info(TAG, "WORK_GET_MY_ROUTES reading current route");
            Route currentRoute = DBAdapter.getInstance(RouteForMeApplication.getInstance()).getCurrentRoute();

            MyLog.info(TAG, "WORK_GET_MY_ROUTES finished");
            // A route without a server ID has nothing to fetch, so the app opens straight away.
            if (currentRoute != null && currentRoute.getRouteId() != null) {
                MyLog.info(TAG, "WORK_GET_ROUTE_INFO started");
                getRouteInfo(currentRoute);
            } else {
                goToNextScreen();
            }

        } else if (response.getWorkID() == 13) {
            MyLog.info(TAG, "WORK_GET_ROUTE_INFO saving response");
            // The database write runs off the UI thread; navigation follows only if the save
            // completes and is still current.
            saveRouteInfoAndContinue((FindRouteByIdResponseData) response.getData());

        } else if (response.getWorkID() == 79) {
            handleMarketPlaceFeaturesResponse((MarketPlaceEnabledFeaturesResponse) response.getData());
            // Only when this feature key is enabled are the workflows fetched; both outcomes
            // navigate, so a failed fetch never blocks startup.
            if (AccountUtils.isMarketPlaceFeatureEnabled("82817F4D0580E8549FB0B1AD98F62757")) {
                WHApiClient.getInstance().getAllPodWorkflows().enqueue(new Callback<PodWorkflows>() {
                    @Override
                    public void onResponse(Call<PodWorkflows> call, Response<PodWorkflows> response) {
                        // Retrofit on Android delivers these callbacks on the main thread, so
                        // navigating from here is allowed.
                        if (response.isSuccessful() && response.body() != null) {
                            AccountUtils.saveMarketPLacePodWorkFlows(response.body());
                        } else {
                            AppLogger.w("getAllPodWorkflows unsuccessful: %d", response.code());
                        }
                        goToNextScreen();
                    }

                    @Override
                    public void onFailure(Call<PodWorkflows> call, Throwable t) {
                        AppLogger.e(t, "getAllPodWorkflows failed");
                        goToNextScreen();
                    }
                });
            } else {
                goToNextScreen();
            }
        }
    }

    /**
     * Guards posted callbacks, which may run after finish() has been called.
     */
    private boolean canUpdateUi() {
        return !isFinishing() && !isDestroyed();
    }

    private void saveRouteInfoAndContinue(FindRouteByIdResponseData responseData) {
        // Submitting to a shut-down executor would throw RejectedExecutionException, so after
        // onDestroy the response is dropped.
        if (routeInfoSaveExecutor.isShutdown()) {
            return;
        }

        cancelRouteInfoSaveTask();
        // The task holds only a weak reference and static helpers, so a slow save does not keep
        // the activity alive.
        WeakReference<AbstractValidationActivity> activityRef = new WeakReference<>(this);
        Handler mainHandler = routeInfoSaveMainHandler;
        AtomicInteger saveGeneration = routeInfoSaveGeneration;
        // Example: cancel moves the counter from 0 to 1 and this call returns 2; a later save
        // cancels (3) and takes 4, so the first task finds 4, not 2, and stops.
        int generation = saveGeneration.incrementAndGet();
        routeInfoSaveFuture = routeInfoSaveExecutor.submit(() -> {
            try {
                if (saveRouteInfo(responseData)) {
                    MyLog.info(TAG, "WORK_GET_ROUTE_INFO finished");
                    // Re-checked after the write, since a cancel may have come while the database
                    // was busy.
                    if (isRouteInfoSaveTaskCanceled(saveGeneration, generation)) {
                        return;
                    }
                    mainHandler.post(() -> {
                        AbstractValidationActivity activity = activityRef.get();
                        // Checked again on the main thread, because a cancel can land between post
                        // and run.
                        if (activity != null && activity.isRouteInfoSaveTaskCurrent(generation) && activity.canUpdateUi()) {
                            activity.goToNextScreen();
                        }
                    });
                }
            } catch (Exception e) {
                // Any exception from the save ends here; a cancelled task fails silently and a
                // current one shows the failure toast without navigating.
                if (!isRouteInfoSaveTaskCanceled(saveGeneration, generation)) {
                    AppLogger.e(e, "Failed to save WORK_GET_ROUTE_INFO response");
                    mainHandler.post(() -> {
                        AbstractValidationActivity activity = activityRef.get();
                        if (activity != null && activity.isRouteInfoSaveTaskCurrent(generation) && activity.canUpdateUi()) {
                            Toast.makeText(activity, R.string.failed_to_process_data_from_server, Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Bumping the generation first makes running tasks stale even if the interrupt arrives late.
     */
    private void cancelRouteInfoSaveTask() {
        routeInfoSaveGeneration.incrementAndGet();
        // Also removes callbacks already posted but not yet run.
        routeInfoSaveMainHandler.removeCallbacksAndMessages(null);
        Future<?> future = routeInfoSaveFuture;
        if (future != null) {
            // cancel(true) interrupts the worker thread, which saveRouteInfo checks before and
            // after writing.
            future.cancel(true);
            routeInfoSaveFuture = null;
        }
    }

    private boolean isRouteInfoSaveTaskCurrent(int generation) {
        return routeInfoSaveGeneration.get() == generation;
    }

    private static boolean isRouteInfoSaveTaskCanceled(AtomicInteger saveGeneration, int generation) {
        // A task is cancelled if its thread was interrupted or a newer save or cancel has changed
        // the counter.
        return Thread.currentThread().isInterrupted() || saveGeneration.get() != generation;
    }

    /**
     * Returns true only when the write finished without an interrupt; false means the caller
     * neither navigates nor reports an error.
     */
    private static boolean saveRouteInfo(FindRouteByIdResponseData responseData) {
        if (Thread.currentThread().isInterrupted()) {
            return false;
        }

        DBAdapter db = DBAdapter.getInstance(RouteForMeApplication.getInstance());
        Route currentRoute = db.getCurrentRoute();
        Route routeInfo = responseData.getRoute();
        // The fetched route inherits the stored route's optimization flag and problem ID; with no
        // stored route it is not optimized and gets an empty problem ID.
        routeInfo.setOptimization(currentRoute != null && currentRoute.isOptimized());
        routeInfo.setProblemID(currentRoute == null ? "" : currentRoute.getProblemID());
        // The database row ID returned here is set on the route before its points are written, so
        // the points can refer to it.
        routeInfo.setTableId(db.addOrUpdateRoute(routeInfo));
        db.addPointsWithTransactions(routeInfo);
        return !Thread.currentThread().isInterrupted();
    }

    @Override
    public void onNotificationSuccess() {
        // Starting a fresh resync cycle: attempts go back to 0, so the next validation may
        // schedule resyncs again.
        awaitingServerSubscriptionSync = true;
        postPurchaseResyncAttempts = 0;
        sendValidationRequest(false);
    }

    @Override
    public void onNotificationError() {
        // A rejected notification still continues to validation, so startup is not stuck.
        sendValidationRequest(false);
    }

    /**
     * While the policy allows it, another validation is queued after a backoff; once it refuses,
     * the awaiting flag is cleared and the cycle ends.
     */
    protected void maybeScheduleServerSubscriptionResync() {
        if (!PostPurchaseResyncPolicy.shouldScheduleResync(awaitingServerSubscriptionSync,
                AccountUtils.isServerAccountMobileFree(), postPurchaseResyncAttempts)) {
            awaitingServerSubscriptionSync = false;
            return;
        }
        // Example: the first resync uses backoffMillis(0) and raises attempts to 1, so the next
        // one asks the policy about attempt 1.
        long delayMs = PostPurchaseResyncPolicy.backoffMillis(postPurchaseResyncAttempts);
        postPurchaseResyncAttempts++;
        // Replaces any pending resync, so two validations never run in overlap from this handler.
        postPurchaseSyncHandler.removeCallbacksAndMessages(null);
        postPurchaseSyncHandler.postDelayed(() -> sendValidationRequest(false), delayMs);
    }

    @Override
    public void onPurchaseFailed(Purchase purchase, int reason) {

    }

    @Override
    public void onPurchaseFinished(Purchase purchase) {
    }

    @Override
    public void doesUserHaveActiveSubscription(SubscriptionsStatus subscriptionsStatus) {
        new Thread(() -> {
            // Without a helper or a status the whole evaluation is skipped and validation is sent
            // right away.
            if (purchaseHelper != null && subscriptionsStatus != null) {
                boolean hasSubsAndroidMobileNavigationYearly = subscriptionsStatus.hasMobileNavigationYearly();
                boolean hasSubsAndroidMobileNavigationMonthly = subscriptionsStatus.hasMobileNavigationMonthly();
                boolean hasSubsAndroidMonthly = subscriptionsStatus.hasMonthly();
                boolean hasSubsAndroidYearly = subscriptionsStatus.hasYearly();
                boolean hasSubsAndroidMonthlyDoubled = subscriptionsStatus.hasMonthlyDoubled();
                boolean hasSubsAndroidLocalizedMonthly = subscriptionsStatus.hasLocalizedMonthly();
                boolean hasSubsAndroidLocalizedYearly = subscriptionsStatus.hasLocalizedYearly();
                boolean hasSubsAndroidEnhancedMonthly = subscriptionsStatus.hasEnhancedMonthly();
                boolean hasSubsAndroidEnhancedYearly = subscriptionsStatus.hasEnhancedYearly();
                boolean hasSubsAndroidBasicMonthly = subscriptionsStatus.hasBasicMonthly();
                boolean hasSubsAndroidBasicYearly = subscriptionsStatus.hasBasicYearly();

                Purchase purchaseMobileNavigationYearly = subscriptionsStatus.getMobileNavigationYearlySubscription();
                Purchase purchaseMobileNavigationMonthly = subscriptionsStatus.getMobileNavigationMonthlySubscription();
                Purchase purchaseMonthly = subscriptionsStatus.getMonthlySubscriptionPurchase();
                Purchase purchaseYearly = subscriptionsStatus.getYearlySubscriptionPurchase();
                Purchase purchaseMonthlyDoubled = subscriptionsStatus.getDoubledMonthlySubscription();
                Purchase purchaseLocalizedMonthlySubscription = subscriptionsStatus.getLocalizedMonthlySubscription();
                Purchase purchaseLocalizedYearlySubscription = subscriptionsStatus.getLocalizedYearlySubscription();

                Purchase subscriptionEnhancedYearly = subscriptionsStatus.getEnhancedYearlyPurchase();
                Purchase subscriptionEnhancedMonthly = subscriptionsStatus.getEnhancedMonthlyPurchase();

                Purchase subscriptionBasicYearly = subscriptionsStatus.getBasicYearlyPurchase();
                Purchase subscriptionBasicMonthly = subscriptionsStatus.getBasicMonthlyPurchase();

                // Each call logs payment events only for a purchase that exists but is not active.
                trackFailedOrRefundedPayment(purchaseMobileNavigationYearly, hasSubsAndroidMobileNavigationYearly);
                trackFailedOrRefundedPayment(purchaseMobileNavigationMonthly, hasSubsAndroidMobileNavigationMonthly);
                trackFailedOrRefundedPayment(purchaseMonthly, hasSubsAndroidMonthly);
                trackFailedOrRefundedPayment(purchaseYearly, hasSubsAndroidYearly);
                trackFailedOrRefundedPayment(purchaseMonthlyDoubled, hasSubsAndroidMonthlyDoubled);
                trackFailedOrRefundedPayment(purchaseLocalizedMonthlySubscription, hasSubsAndroidLocalizedMonthly);
                trackFailedOrRefundedPayment(purchaseLocalizedYearlySubscription, hasSubsAndroidLocalizedYearly);
                trackFailedOrRefundedPayment(subscriptionEnhancedMonthly, hasSubsAndroidEnhancedMonthly);
                trackFailedOrRefundedPayment(subscriptionEnhancedYearly, hasSubsAndroidEnhancedYearly);
                trackFailedOrRefundedPayment(subscriptionBasicMonthly, hasSubsAndroidBasicMonthly);
                trackFailedOrRefundedPayment(subscriptionBasicYearly, hasSubsAndroidBasicYearly);

                {
                    // Cleared on every pass before any plan is reported.
                    AccountUtils.setAsOldBusinessCategorySubscriptionFromMobile(false);

                    // Once a server notification is sent, the validation request follows its result
                    if (hasSubsAndroidMobileNavigationYearly && purchaseMobileNavigationYearly != null) {
                        updatePurchaseStatusAndRoutesCount();
                        AccountUtils.saveLastPurchase(purchaseMobileNavigationYearly);
                        purchaseHelper.sendServerNotification(purchaseMobileNavigationYearly, "ANDROID_MOBILE_NAVIGATION_YEARLY");
                        return;

                    } else if (hasSubsAndroidMobileNavigationMonthly && purchaseMobileNavigationMonthly != null) {
                        updatePurchaseStatusAndRoutesCount();
                        AccountUtils.saveLastPurchase(purchaseMobileNavigationMonthly);
                        purchaseHelper.sendServerNotification(purchaseMobileNavigationMonthly, "ANDROID_MOBILE_NAVIGATION_MONTHLY");
                        return;

                    } else if (hasSubsAndroidMonthly && purchaseMonthly != null) {
                        updatePurchaseStatusAndRoutesCount();
                        AccountUtils.saveLastPurchase(purchaseMonthly);
                        purchaseHelper.sendServerNotification(purchaseMonthly, "ANDROID_MONTHLY");
                        return;

                    } else if (hasSubsAndroidMonthlyDoubled && purchaseMonthlyDoubled != null) {
                        updatePurchaseStatusAndRoutesCount();
                        AccountUtils.saveLastPurchase(purchaseMonthlyDoubled);
                        purchaseHelper.sendServerNotification(purchaseMonthlyDoubled, "ANDROID_MONTHLY");
                        return;

                    } else if (hasSubsAndroidLocalizedMonthly && purchaseLocalizedMonthlySubscription != null) {
                        updatePurchaseStatusAndRoutesCount();
                        AccountUtils.saveLastPurchase(purchaseLocalizedMonthlySubscription);
                        purchaseHelper.sendServerNotification(purchaseLocalizedMonthlySubscription, "ANDROID_MONTHLY");
                        return;

                    } else if (hasSubsAndroidLocalizedYearly && purchaseLocalizedYearlySubscription != null) {
                        updatePurchaseStatusAndRoutesCount();
                        AccountUtils.saveLastPurchase(purchaseLocalizedYearlySubscription);
                        purchaseHelper.sendServerNotification(purchaseLocalizedYearlySubscription, "ANDROID_YEARLY");
                        return;

                    } else if (hasSubsAndroidYearly && purchaseYearly != null) {
                        updatePurchaseStatusAndRoutesCount();
                        AccountUtils.saveLastPurchase(purchaseYearly);
                        purchaseHelper.sendServerNotification(purchaseYearly, "ANDROID_YEARLY");
                        return;

                    } else if (hasSubsAndroidEnhancedYearly && subscriptionEnhancedYearly != null) {
                        updatePurchaseStatusAndRoutesCount();
                        AccountUtils.saveLastPurchase(subscriptionEnhancedYearly);
                        purchaseHelper.sendServerNotification(subscriptionEnhancedYearly, "ANDROID_ENHANCED_YEARLY");
                        return;

                    } else if (hasSubsAndroidEnhancedMonthly && subscriptionEnhancedMonthly != null) {
                        updatePurchaseStatusAndRoutesCount();
                        AccountUtils.saveLastPurchase(subscriptionEnhancedMonthly);
                        purchaseHelper.sendServerNotification(subscriptionEnhancedMonthly, "ANDROID_ENHANCED_MONTHLY");
                        return;

                    } else if (hasSubsAndroidBasicYearly && subscriptionBasicYearly != null) {
                        // Basic while the account holds an Enhanced plan counts as a downgrade:
                        // the old purchase is cancelled, and the downgrade flag is set only if a
                        // cancel was actually sent.
                        if (AccountUtils.hasAndroidEnhancedMonthly() || AccountUtils.hasAndroidEnhancedYearly()) {
                            // The status is stored so that onOkHandler can run this evaluation
                            // again once validation succeeds.
                            this.subscriptionsStatus = subscriptionsStatus;
                            isDowngradeInProgress = handlePurchaseCancel();
                        } else {
                            updatePurchaseStatusAndRoutesCount();
                            AccountUtils.saveLastPurchase(subscriptionBasicYearly);
                            purchaseHelper.sendServerNotification(subscriptionBasicYearly, "ANDROID_BASIC_YEARLY");
                        }
                        return;
                    } else if (hasSubsAndroidBasicMonthly && subscriptionBasicMonthly != null) {
                        if (AccountUtils.hasAndroidEnhancedMonthly() || AccountUtils.hasAndroidEnhancedYearly()) {
                            this.subscriptionsStatus = subscriptionsStatus;
                            isDowngradeInProgress = handlePurchaseCancel();
                        } else {
                            updatePurchaseStatusAndRoutesCount();
                            AccountUtils.saveLastPurchase(subscriptionBasicMonthly);
                            purchaseHelper.sendServerNotification(subscriptionBasicMonthly, "ANDROID_BASIC_MONTHLY");
                        }
                        return;
                    } else if (!hasSubsAndroidMobileNavigationYearly &&
                            !hasSubsAndroidMobileNavigationMonthly &&
                            !hasSubsAndroidMonthly &&
                            !hasSubsAndroidYearly &&
                            !hasSubsAndroidMonthlyDoubled &&
                            !hasSubsAndroidLocalizedMonthly &&
                            !hasSubsAndroidLocalizedYearly &&
                            !hasSubsAndroidEnhancedMonthly &&
                            !hasSubsAndroidEnhancedYearly &&
                            !hasSubsAndroidBasicYearly &&
                            !hasSubsAndroidBasicMonthly &&
                            wasLastPurchaseMadeOnAndroid &&
                            subscriptionsStatus.isReliable()) {

                        Purchase lastPurchase = AccountUtils.getLastPurchase();
                        if (lastPurchase != null) {
                            purchaseHelper.sendServerNotification(lastPurchase, "CANCELLED");
                            disableNavigationModuleOnServerIfNecessary();
                            AppUsageStatisticsUtils.recordEventWithUserDetails("Expired Subscription Cancelled");
                            return;
                        } else if (lastPurchaseReceivedFromServer != null) {
                            purchaseHelper.sendServerNotification(lastPurchaseReceivedFromServer, "CANCELLED");
                            disableNavigationModuleOnServerIfNecessary();
                            AppUsageStatisticsUtils.recordEventWithUserDetails("Expired Subscription Cancelled");
                            return;
                        }
                    }

                    // Downgrading subscription
                    if (subscriptionsStatus.isReliable() && (
                            ((AccountUtils.hasAndroidBasicMonthly() && !hasSubsAndroidBasicMonthly) && handlePurchaseCancel()) ||

                                    ((AccountUtils.hasAndroidBasicYearly() && !hasSubsAndroidBasicYearly) && handlePurchaseCancel()) ||

                                    ((AccountUtils.hasAndroidEnhancedMonthly() && !hasSubsAndroidEnhancedMonthly) && handlePurchaseCancel()) ||

                                    ((AccountUtils.hasAndroidEnhancedYearly() && !hasSubsAndroidEnhancedYearly) && handlePurchaseCancel()) ||

                                    ((AccountUtils.hasMobileNavigationYearlyPlan() && !hasSubsAndroidMobileNavigationYearly) && handlePurchaseCancel()) ||

                                    ((AccountUtils.hasMobileNavigationMonthlyPlan() && !hasSubsAndroidMobileNavigationMonthly) && handlePurchaseCancel()) ||

                                    ((AccountUtils.hasMobileUnlimitedYearlyPlan() &&
                                            (!hasSubsAndroidLocalizedYearly && !hasSubsAndroidYearly))
                                            && handlePurchaseCancel()) ||

                                    ((AccountUtils.hasMobileUnlimitedMonthlyPlan() &&
                                            (!hasSubsAndroidMonthly && !hasSubsAndroidMonthlyDoubled && !hasSubsAndroidLocalizedMonthly))
                                            && handlePurchaseCancel())
                    )) {
                        return;
                    }

                    // Only a primary account whose last purchase was on iPhone, with a server
                    // purchase present, is checked for expiry here.
                    if (
                            (AccountUtils.hasIphoneMonthlyPlan() || AccountUtils.hasIphoneYearlyPlan() || AccountUtils.hasIndependentProfessionalPlan() || AccountUtils.hasTeamPlan())
                                    && AccountUtils.isPrimaryAccount() && wasLastPurchaseMadeOnIphone && lastPurchaseReceivedFromServer != null) {

                        // Example: an expiry of 1000 against server time 2000 cancels; an expiry
                        // of 0 or less is never treated as expired.
                        if (lastPurchaseReceivedFromServer != null
                                && lastPurchaseReceivedFromServer.getExpirationDateInSeconds() > 0
                                && lastPurchaseReceivedFromServer.getExpirationDateInSeconds() < AccountUtils.getCurrentServerTimeInSeconds()) {
                            purchaseHelper.sendServerNotification(lastPurchaseReceivedFromServer, "CANCELLED");

                            // Several plan flags can hold at once, and each that holds is marked
                            // cancelled and logged separately.
                            if (AccountUtils.hasIphoneMonthlyPlan()) {
                                AccountUtils.markIphoneMonthlySubscriptionAsCancelled();
                                AppUsageStatisticsUtils.recordEventWithUserDetails("Cancel Expired iPhone Monthly Subscription", lastPurchaseReceivedFromServer.getExpirationDateString());
                            }
                            if (AccountUtils.hasIphoneYearlyPlan()) {
                                AccountUtils.markIphoneYearlySubscriptionAsCancelled();
                                AppUsageStatisticsUtils.recordEventWithUserDetails("Cancel Expired iPhone Yearly Subscription", lastPurchaseReceivedFromServer.getExpirationDateString());
                            }
                            if (AccountUtils.hasIndependentProfessionalPlan()) {
                                AccountUtils.markIphoneProSubscriptionAsCancelled();
                                AppUsageStatisticsUtils.recordEventWithUserDetails("Cancel Expired iPhone Pro Subscription", lastPurchaseReceivedFromServer.getExpirationDateString());
                            }
                            if (AccountUtils.hasTeamPlan()) {
                                AccountUtils.markIphoneTeamSubscriptionAsCancelled();
                                AppUsageStatisticsUtils.recordEventWithUserDetails("Cancel Expired iPhone Team Subscription", lastPurchaseReceivedFromServer.getExpirationDateString());
                            }
                            return;
                        }
                    }
                }
            }
            // Reached when no branch sent a notification, including when the helper or status was
            // null.
            sendValidationRequest(false);
        }).start();
    }

    private void disableNavigationModuleOnServerIfNecessary() {
        // The voice navigation module is turned off only for the three navigation plans.
        if (AccountUtils.hasTeamNavigationPlan() || AccountUtils.hasMobileNavigationMonthlyPlan() || AccountUtils.hasMobileNavigationYearlyPlan()) {
            disableNavigationModuleConfigDataOnServer();
        }
    }

    private void disableNavigationModuleConfigDataOnServer() {
        // Work 68 writes "false" for the voice navigation configuration key.
        doWork(68,
                new ChangeConfigurationSettingsRequestData("MODULE__VOICE_NAVIGATION", String.valueOf(false)), false);
    }

    /**
     * Prefers the locally saved purchase over the server's copy; returns true only if a cancel
     * notification was sent.
     */
    private boolean handlePurchaseCancel() {
        boolean canceled = false;

        Purchase lastPurchase = AccountUtils.getLastPurchase();
        if (lastPurchase != null) {
            purchaseHelper.sendServerNotification(lastPurchase, "CANCELLED");
            canceled = true;
        } else if (lastPurchaseReceivedFromServer != null) {
            purchaseHelper.sendServerNotification(lastPurchaseReceivedFromServer, "CANCELLED");
            canceled = true;
        }

        return canceled;
    }

    private void trackFailedOrRefundedPayment(Purchase purchase, boolean hasSubscription) {
        // An active subscription or a missing purchase is never logged.
        if (purchase == null || hasSubscription) {
            return;
        }

        // Any exception while reading the state or recording is swallowed, so the caller's plan
        // checks go on.
        try {
            int purchaseState = purchase.getPurchaseState();
            switch (purchaseState) {
                // The purchase state is compared with this class's own PAYMENT_FAILED and
                // PAYMENT_REFUNDED values; any other state except UNSPECIFIED_STATE is logged with
                // its number.
                case PAYMENT_FAILED:
                    AppUsageStatisticsUtils.recordEventWithUserDetails("Payment Failed on Subscription");
                    break;

                case PAYMENT_REFUNDED:
                    AppUsageStatisticsUtils.recordEventWithUserDetails("Payment Refunded on Subscription");
                    break;

                case Purchase.PurchaseState.UNSPECIFIED_STATE:
                    // Unspecified state is not tracked.
                    break;

                default:
                    AppUsageStatisticsUtils.recordEventWithUserDetails("Payment Not Ok on Subscription",
                            "PurchaseState=" + purchaseState);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Every reporting branch writes these same fixed values before its server notification.
     */
    private void updatePurchaseStatusAndRoutesCount() {
        AccountUtils.setPurchaseStatus(3);
        AccountUtils.setUsersRoutesCount(9999);
    }

    protected void goToNextScreen() {
        Intent intent;

        Class<?> cls = MainTabActivity.class;
        intent = new Intent(this, cls);

        // The three flags start MainTabActivity in a new, cleared task, so this activity and those
        // beneath it are not left behind.
        intent.putExtra("INTENT_KEY_IS_APP_RESTARTED", true);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The launch intent is cached here when no newer intent arrived, and the data URI of
        // whichever is kept goes to the main screen.
        if (newIntent == null) {
            newIntent = getIntent();
        }
        if (newIntent != null) {
            Uri dataUri = newIntent.getData();
            if (dataUri != null) {
                intent.setData(dataUri);
            }
        }

        startActivity(intent);
        // Finishing runs onDestroy, which cancels any pending resync and route save.
        finish();
    }

    private void getRouteInfo(Route currentRoute) {
        GetRouteByIdRequestData data = new GetRouteByIdRequestData();
        // The route's server ID and its travel mode, converted for the request, identify the route
        // for work 13, whose answer is saved in onOkHandler.
        data.setRouteID(currentRoute.getRouteId());
        data.setTravelMode(RMConstants.convertTravelMode(currentRoute.getTravelMode()));

        doWork(13, data, false);
    }

    public void sendValidationRequest(boolean isFromTargetActivity) {
        // Work 1; its success runs the work-1 part of onOkHandler, including token sync and
        // location tracking.
        doWork(1, isFromTargetActivity);
    }

    protected void saveDeviceId() {
        // Stored under "device_id" in the account store, so initSettings must have run first.
        String deviceId = Secure.getString(getContentResolver(), Secure.ANDROID_ID);
        settings.putString("device_id", deviceId);
    }

    /**
     * Work 60; its answer (either way) goes on to handleValidationAndPurchaseCheck.
     */
    protected void sendGetLastSubscriptionRequest() {
        doWork(60, false);
    }

    /**
     * Drops the routes and data kept from an earlier session, so the account that has just signed
     * in starts from its own data.
     */
    protected void clearDataBeforeLogin() {
        DBAdapter.getInstance(this).clearData();
        AccountUtils.clearRouteCaches(this);
        // The in-memory current route becomes an empty Route, not null.
        DataProvider.getInstance().setCurrentRoute(new Route());
    }

    /**
     * A failed task is left to the caller's failure path; only a signed-in account's server auth
     * code is sent on (work 70).
     */
    protected void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask, boolean isShowProgress) {
        // getResult is only called after isSuccessful, since on a failed task it would throw
        // instead of returning.
        if (completedTask == null || !completedTask.isSuccessful() || completedTask.getResult() == null) {
            Log.w(TAG, "Google sign-in gave no account");
            return;
        }
        doWork(70, new GoogleAuthenticationRequestData(completedTask.getResult().getServerAuthCode()), isShowProgress);
    }

    protected void authenticateMicrosoftAccount(String accessToken, boolean isShowProgress) {
        // Work 104 sends the Microsoft access token as given, without any check here.
        doWork(104, new MicrosoftAuthenticationRequestData(accessToken), isShowProgress);
    }

    /**
     * Subclasses may override this to open the login screen in their own way.
     */
    protected void goToLoginActivity() {
        startActivity(AuthActivity.signInIntent(this));
        finish();
    }

    private void requestMarketplaceFeatures() {
        // Work 79; its answer saves the features and then decides on the workflow fetch.
        doWork(79, false);
    }

    private void handleMarketPlaceFeaturesResponse(MarketPlaceEnabledFeaturesResponse featuresResponse) {
        // A null answer leaves the saved feature set unchanged; otherwise the stored set is
        // replaced by the answer's keys.
        if (featuresResponse != null) {
            Set<String> uuidList = featuresResponse.getEnabledFeaturesKeySet();
            AccountUtils.saveEnabledMarketPlaceFeatures(uuidList);
        }
    }
}
