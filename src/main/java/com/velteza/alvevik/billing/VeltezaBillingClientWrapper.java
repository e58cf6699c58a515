/*
 * Singleton that connects to Google Play Billing, queries product details and purchases, publishes
 * per-product state through LiveData and reports to one BillingLoadListener. Callers get it from
 * getInstance and must call initialize before anything else, since that builds the inventory, the
 * billing client and the per-product LiveData. A successful connection fires the details, purchase
 * and history queries; the replies flow through onSkuDetailsResponse and processPurchaseList into
 * InventoryV4 and an InventoryLoadChecker, which notifies the listener once details and
 * subscription purchases have both arrived. Failed or dropped connections are retried with
 * exponential backoff on a main-thread handler.
 */
package com.velteza.alvevik.billing;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsResponseListener;

public class VeltezaBillingClientWrapper implements LifecycleObserver, PurchasesUpdatedListener, SkuDetailsResponseListener, BillingClientStateListener {
    public static String TAG = "R4MBillingClient";
    private static final long RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 1000 * 60 * 15; // 15 minutes
    private static final long RECONNECT_TIMER_START_MILLISECONDS = 1000; // 1 SECOND
    /**
     * A details LiveData that becomes active requeries when the last successful response is older
     * than this.
     */
    private static final long SKU_DETAILS_REQUERY_TIME = 1000 * 60 * 60 * 4; // 4 hours
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile VeltezaBillingClientWrapper sInstance;

    /**
     * Both maps get one entry per known in-app and subscription id in addSkuLiveData; the state
     * setters log and skip any id absent from them.
     */
    private final Map<String, MutableLiveData<SkuState>> skuStateMap = new HashMap<>();
    private final Map<String, MutableLiveData<SkuDetails>> skuDetailsLiveDataMap = new HashMap<>();
    /**
     * Carry the product ids of each purchase acknowledged or consumed here.
     */
    private final SingleMediatorLiveEvent<List<String>> newPurchase = new SingleMediatorLiveEvent<>();
    private final SingleMediatorLiveEvent<List<String>> purchaseConsumed = new SingleMediatorLiveEvent<>();
    /**
     * Set true when a billing flow launches successfully, and back to false after every
     * onPurchasesUpdated result except OK with a non-null list, which returns early.
     */
    private final MutableLiveData<Boolean> billingFlowInProcess = new MutableLiveData<>();
    /**
     * Entries are removed in the consume callback whatever the result, so a failed consume can be
     * tried again.
     */
    private final Set<Purchase> purchaseConsumptionInProcess = new HashSet<>();
    private BillingLoadListener billingListener;
    /**
     * Fixed-size views over the arrays passed to the constructor, or empty lists when null; both
     * addSkuLiveData and querySkuDetailsAsync read them.
     */
    private final List<String> knownSubscriptionSKUs;
    private final List<String> knownInappSKUs;
    private InventoryV4 inventory;
    private com.android.billingclient.api.BillingClient billingClient;
    /**
     * Static and bound to the main looper, so the backoff retries run on the main thread.
     */
    private final static Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Doubles after each scheduled retry up to 15 minutes and goes back to 1 second on successful
     * setup.
     */
    private long reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;
    /**
     * Starts at minus four hours so the first active details observer queries: elapsed time minus
     * a negative value is always more than the requery window.
     */
    private long skuDetailsResponseTime = -SKU_DETAILS_REQUERY_TIME;
    private boolean billingSetupComplete = false;
    private Application mApplication;
    private InventoryLoadChecker inventoryLoadChecker;

    /**
     * Builds no billing client or LiveData; initialize does that, so an instance from getInstance
     * is not usable until it is called.
     */
    private VeltezaBillingClientWrapper(@NonNull Application application, @Nullable String[] knownINAppSKUs,
                                         @Nullable String[] knownsubscriptionSKUs) {
        mApplication = application;
        knownInappSKUs = knownINAppSKUs == null ? new ArrayList<>() : Arrays.asList(knownINAppSKUs);
        knownSubscriptionSKUs = knownsubscriptionSKUs == null ? new ArrayList<>() : Arrays.asList(knownsubscriptionSKUs);
    }

    /**
     * Creates a state LiveData and a details LiveData per id; a repeated id replaces the earlier
     * pair in both maps.
     */
    private void addSkuLiveData(List<String> skuList) {
        for (String sku : skuList) {
            MutableLiveData<SkuState> skuStateLiveData = new MutableLiveData<>();
            MutableLiveData<SkuDetails> skuDetailsLiveData =
                    new MutableLiveData<SkuDetails>() {
                        @Override
                        protected void onActive() {
                            // Example with the four-hour window: after a successful response at 5h
                            // elapsed, an observer becoming active at 10h requeries (5h is over
                            // 4h), one at 8h does not (3h).
                            if (SystemClock.elapsedRealtime() - skuDetailsResponseTime > SKU_DETAILS_REQUERY_TIME) {
                                // Stamped before querying so another observer activating before
                                // the reply does not start a second query.
                                skuDetailsResponseTime = SystemClock.elapsedRealtime();
                                Log.v(TAG, "Skus not fresh, requerying");
                                querySkuDetailsAsync();
                            }
                        }
                    };
            skuStateMap.put(sku, skuStateLiveData);
            skuDetailsLiveDataMap.put(sku, skuDetailsLiveData);
        }
    }

    /**
     * Notifies at most once per InventoryLoadChecker, so once per initialize, and only when the
     * checker reports details and subscription purchases loaded.
     */
    private void checkInventoryState() {
        Log.d(TAG, "Checking inventory state");
        if (inventoryLoadChecker.checkInventoryLoad() && !inventoryLoadChecker.isNotified) {
            Log.d(TAG, "Inventory loaded, notifying billing listener");
            billingListener.onInventoryLoaded(inventory);
            inventoryLoadChecker.isNotified = true;
        }
    }

    /**
     * On success posts the ids to purchaseConsumed, resets each id to unpurchased so it can be
     * bought again, then posts them to newPurchase as well. A failed consume only logs and leaves
     * the state as it was.
     */
    private void consumePurchase(Purchase purchase) {
        // weak check to make sure we're not already consuming the purchase
        if (purchaseConsumptionInProcess.contains(purchase)) {
            return;
        }
        purchaseConsumptionInProcess.add(purchase);
        billingClient.consumeAsync(
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build(),
                (billingResult, purchaseToken) -> {
                    // Removed before the result is checked so a failed consume does not block a
                    // later attempt on the same purchase.
                    purchaseConsumptionInProcess.remove(purchase);
                    if (billingResult.getResponseCode() == 0) {
                        Log.d(TAG, "Consumption successful. Delivering entitlement.");
                        purchaseConsumed.postValue(purchase.getSkus());
                        for (String sku : purchase.getSkus()) {
                            setSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
                        }
                        newPurchase.postValue(purchase.getSkus());
                    } else {
                        Log.e(TAG, "Error while consuming: " + billingResult.getDebugMessage());
                    }
                    Log.d(TAG, "End consumption flow.");
                });
    }

    /**
     * The arguments take effect only on the first call; later calls return the existing instance
     * and ignore what they pass.
     */
    public static VeltezaBillingClientWrapper
    getInstance(@NonNull Application application, @Nullable String[] knownINAppSKUs,
                @Nullable String[] knownsubscriptionSKUs) {
        if (sInstance == null) {
            synchronized (VeltezaBillingClientWrapper.class) {
                if (sInstance == null)
                    sInstance = new VeltezaBillingClientWrapper(application, knownINAppSKUs,
                            knownsubscriptionSKUs);
            }
        }
        return sInstance;
    }

    private void initializeInventory() {
        inventory = new InventoryV4();
        // A new checker clears every load flag, isNotified included, so each initialize can notify
        // the listener again.
        inventoryLoadChecker = new InventoryLoadChecker();
    }

    private void initializeLiveData() {

        addSkuLiveData(knownInappSKUs);
        addSkuLiveData(knownSubscriptionSKUs);
        // setValue must run on the main thread, so initialize has to be called from it.
        billingFlowInProcess.setValue(false);
    }

    private boolean isSignatureValid(@NonNull Purchase purchase) {
        return Security.verifyPurchase(purchase.getOriginalJson(), purchase.getSignature());
    }

    /**
     * Calls onPurchaseFailed once per purchase with the billing response code; a null list reports
     * nothing.
     */
    private void processPuchaseError(@Nullable List<Purchase> purchases, int errorCode) {
        if (purchases != null) {
            for (Purchase purchase :
                    purchases) {
                billingListener.onPurchaseFailed(purchase, errorCode);
            }
        }
    }

    /**
     * Records and acknowledges purchases, then resets to unpurchased each passed subscription id
     * not seen in the list. Purchased entries with a bad signature are skipped entirely, so they
     * also count as not seen. Passing null for the id list, as onPurchasesUpdated does, leaves ids
     * absent from the list unchanged.
     */
    private void processPurchaseList(
            List<Purchase> purchases, @Nullable List<String> knownSubscriptionSKUs, String productType) {
        HashSet<String> bpset = new HashSet<>();

        if (null != purchases) {

            for (final Purchase purchase : purchases) {
                // 1 = purchased
                if (purchase.getPurchaseState() == 1 && !isSignatureValid(purchase)) {
                    Log.e(TAG, "Invalid signature. Check to make sure your public key is correct.");
                    continue;
                }
                // bpset collects the known ids found; with known subscriptions A and B and one
                // purchase of A, only B is reset at the end.
                for (String sku : purchase.getSkus()) {
                    MutableLiveData<SkuState> skuStateLiveData = skuStateMap.get(sku);
                    if (null == skuStateLiveData) {
                        Log.e(
                                TAG,
                                "Unknown SKU "
                                        + sku
                                        + ". Check to make sure SKU matches SKUS in the Play developer"
                                        + " console.");
                        continue;
                    }
                    bpset.add(sku);
                }

                final int purchaseState = purchase.getPurchaseState();
                // Posts the state before acknowledgement, so an unacknowledged purchase shows as
                // purchased until the acknowledge callback upgrades it.
                setSkuStateFromPurchase(purchase);

                // 1 = purchased
                if (purchaseState == 1) {
                    // Stored whether or not it is already acknowledged.
                    inventory.addPurchase(purchase);

                    for (String sku : purchase.getSkus()) {
                    }

                    // Acknowledge purchase and grant entitlement to the user.
                    // And here's where we acknowledge the purchase
                    if (!purchase.isAcknowledged()) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(purchase.getPurchaseToken())
                                        .build();

                        // The callback runs later; the listener hears onPurchaseFinished only for
                        // purchases acknowledged here, not for ones already acknowledged, and a
                        // failed acknowledgement changes nothing.
                        billingClient.acknowledgePurchase(
                                acknowledgePurchaseParams,
                                billingResult -> {
                                    if (billingResult.getResponseCode() == 0) {
                                        for (String sku : purchase.getSkus()) {
                                            setSkuState(sku, SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED);
                                        }
                                        newPurchase.postValue(purchase.getSkus());
                                        billingListener.onPurchaseFinished(purchase);
                                    }
                                });
                    }
                }
            }
            // getAllPurchases never returns null, so only isNotified matters; an empty but
            // non-null list still counts as loaded. onPurchasesUpdated also passes subs, so a
            // purchase update can set the subscription flag.
            if (inventory.getAllPurchases() != null && !inventoryLoadChecker.isNotified) {
                if (productType.equals("inapp"))
                    inventoryLoadChecker.isPurchaseInappLoaded = true;
                else if (productType.equals("subs"))
                    inventoryLoadChecker.isPurchaseSubsLoaded = true;
                checkInventoryState();
            }
        } else {
            Log.d(TAG, "Empty purchase list.");
        }
        if (knownSubscriptionSKUs != null) {
            for (String sku : knownSubscriptionSKUs) {
                if (!bpset.contains(sku)) {
                    setSkuState(sku, SkuState.SKU_STATE_UNPURCHASED);
                }
            }
        }
    }

    /**
     * Sends up to two queries, one per type with a non-empty known list; both replies land in
     * onSkuDetailsResponse, where the first non-empty success already marks details loaded.
     */
    private void querySkuDetailsAsync() {
        if (knownInappSKUs != null && !knownInappSKUs.isEmpty()) {
            SkuDetailsParams inAppskuDetailsParams =
                    SkuDetailsParams
                            .newBuilder()
                            .setType("inapp")
                            .setSkusList(knownInappSKUs)
                            .build();

            billingClient.querySkuDetailsAsync(inAppskuDetailsParams, this);
        }
        if (knownSubscriptionSKUs != null && !knownSubscriptionSKUs.isEmpty()) {
            SkuDetailsParams subsSkuDetailsParams =
                    SkuDetailsParams
                            .newBuilder()
                            .setType("subs")
                            .setSkusList(knownSubscriptionSKUs)
                            .build();
            billingClient.querySkuDetailsAsync(subsSkuDetailsParams, this);
        }
    }

    /**
     * Schedules one connect attempt after the current delay, then doubles it for the next call:
     * 1s, 2s, 4s and on to 512s on the tenth retry, after which the 900,000 ms cap gives 15
     * minutes.
     */
    private void retryBillingServiceConnectionWithExponentialBackoff() {
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An exception here is only logged and this path schedules no further
                            // attempt.
                            billingClient.startConnection(
                                    VeltezaBillingClientWrapper.this);
                        } catch (Exception e) {
                            Log.w(TAG, "Retry billing connection exception: ", e);
                        }
                    }
                },
                reconnectMilliseconds);

        reconnectMilliseconds =
                Math.min(reconnectMilliseconds * 2, RECONNECT_TIMER_MAX_TIME_MILLISECONDS);
    }

    /**
     * postValue may be called from any thread; observers see the update later on the main thread,
     * and only the last value posted before then is delivered.
     */
    private void setSkuState(String sku, SkuState skuState) {
        MutableLiveData<SkuState> skuStateLiveData = skuStateMap.get(sku);
        if (null == skuStateLiveData) {
            Log.e(
                    TAG,
                    "Unknown SKU "
                            + sku
                            + ". Check to make sure SKU matches SKUS in the Play developer"
                            + " console.");
            return;
        }
        skuStateLiveData.postValue(skuState);
    }

    /**
     * Any purchase-state code other than 0, 1 or 2 is logged and that id's state is left
     * unchanged.
     */
    private void setSkuStateFromPurchase(@NonNull Purchase purchase) {

        for (String sku : purchase.getSkus()) {
            MutableLiveData<SkuState> skuStateLiveData = skuStateMap.get(sku);
            if (null == skuStateLiveData) {
                Log.e(
                        TAG,
                        "Unknown SKU "
                                + sku
                                + ". Check to make sure SKU matches SKUS in the Play developer"
                                + " console.");
                continue;
            }

            SkuState skuState;
            switch (purchase.getPurchaseState()) {
                case 2: // pending
                    skuState = SkuState.SKU_STATE_PENDING;
                    break;
                case 0: // unspecified
                    skuState = SkuState.SKU_STATE_UNPURCHASED;
                    break;
                case 1: // purchased
                    skuState =
                            purchase.isAcknowledged()
                                    ? SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
                                    : SkuState.SKU_STATE_PURCHASED;
                    break;
                default:
                    Log.e(TAG, "Purchase in unknown state: " + purchase.getPurchaseState());
                    continue;
            }
            skuStateLiveData.postValue(skuState);
        }
    }

    /**
     * Must be called before any other instance method, since they use billingClient, inventory or
     * inventoryLoadChecker. Calling it again builds a fresh inventory, client and load flags, and
     * the second addSkuLiveData pass replaces the LiveData objects, so observers of the old ones
     * get no further updates.
     */
    public void initialize(BillingLoadListener billingListener) {
        // Initialize inventory
        initializeInventory();

        this.billingListener = billingListener;

        billingClient =
                com.android.billingclient.api.BillingClient.newBuilder(mApplication).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);

        // Initialize livedata
        initializeLiveData();
    }

    /**
     * skuInAppNewUpgrade must be a known id whose details have already arrived; with details
     * missing the call only logs. With old ids, current subscriptions are queried and the flow
     * launches only when exactly one owned subscription holds any of them, passing its token as
     * the one to replace; zero or several matches launch nothing.
     */
    public void launchBillingFlow(@NonNull Activity activity,
                                  @NonNull String skuInAppNewUpgrade,
                                  @NonNull String... oldSkusToUpgrade) {
        SkuDetails skuToPurchase = skuDetailsLiveDataMap.get(skuInAppNewUpgrade).getValue();

        if (null != skuToPurchase) {
            if (oldSkusToUpgrade != null && oldSkusToUpgrade.length > 0) {
                billingClient.queryPurchasesAsync("subs",
                        (billingResult, list) -> {
                            List<Purchase> purchase_registry = new LinkedList<>();
                            if (billingResult.getResponseCode() != 0) {
                                Log.e(TAG, "Problem getting purchases: " + billingResult.getDebugMessage());
                            } else if (list != null) {
                                // Example: old ids X and Y both held by one subscription add it
                                // once thanks to the contains check, giving size 1 and an upgrade;
                                // two subscriptions holding X and Y give size 2 and only a log.
                                for (Purchase p : list)
                                    for (String si : oldSkusToUpgrade)
                                        for (String sc : p.getSkus())
                                            if (sc.equals(si)) {
                                                if (!purchase_registry.contains(p)) {
                                                    purchase_registry.add(p);
                                                }
                                            }

                            }
                            com.android.billingclient.api.BillingFlowParams.Builder builder = com.android.billingclient.api.BillingFlowParams.newBuilder();
                            builder.setSkuDetails(skuToPurchase);
                            switch (purchase_registry.size()) {
                                case 0:
                                    break;
                                case 1:
                                    Purchase oldp = purchase_registry.get(0);
                                    builder.setSubscriptionUpdateParams(com.android.billingclient.api.BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                            .setOldPurchaseToken(purchase_registry.get(0).getPurchaseToken())
                                            .build()
                                    );
                                    BillingResult rec = billingClient.launchBillingFlow(activity, builder.build());
                                    if (rec.getResponseCode() == 0) {
                                        billingFlowInProcess.postValue(true);
                                    } else {
                                        Log.e(TAG, "Billing failed: + " + rec.getDebugMessage());
                                    }
                                    break;
                                default:
                                    Log.e(TAG, purchase_registry.size() + " subscriptions subscribed to. Upgrade not possible.");
                                    break;

                            }
                        });
            } else {
                com.android.billingclient.api.BillingFlowParams.Builder builder = com.android.billingclient.api.BillingFlowParams.newBuilder();
                builder.setSkuDetails(skuToPurchase);

                BillingResult billingResult =
                        billingClient.launchBillingFlow(activity, builder.build());
                if (billingResult.getResponseCode() == 0) {
                    billingFlowInProcess.postValue(true);
                } else {
                    Log.e(TAG, "Billing failed: + " + billingResult.getDebugMessage());
                }
            }
        } else {
            Log.e(TAG, "SkuDetails not found for: " + skuInAppNewUpgrade);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Each disconnect schedules a reconnect with a longer delay until a successful setup
        // resets it.
        billingSetupComplete = false;
        retryBillingServiceConnectionWithExponentialBackoff();
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);

        switch (responseCode) {
            case 0: // OK
                // Resetting here means the next disconnect retries after one second again.
                reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;
                billingSetupComplete = true;
                // The billing client is ready. You can query purchases here.
                // This doesn't mean that your app is set up correctly in the console -- it just
                // means that you have a connection to the Billing service.

                querySkuDetailsAsync();
                // Only subscriptions are queried, which matches what InventoryLoadChecker waits
                // on; the three queries reply independently and in no fixed order.
                refreshPurchasesAsync();
                queryPurchaseHistory();

                break;
            default:
                // Any non-OK setup code schedules another backoff attempt.
                retryBillingServiceConnectionWithExponentialBackoff();
        }
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        Log.d(TAG, "On purchase updated");
        switch (billingResult.getResponseCode()) {
            case 5: // developer error
                processPuchaseError(purchases, billingResult.getResponseCode());
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                break;
            case 0: // OK
                if (null != purchases) {
                    // Passing null for the id list means no id is reset to unpurchased from an
                    // update; the early return keeps billingFlowInProcess as it was.
                    processPurchaseList(purchases, null, "subs");
                    return;
                } else {
                    Log.d(TAG, "Null Purchase List Returned from OK response!");

                }

                break;
            case 1: // user canceled
                processPuchaseError(purchases, billingResult.getResponseCode());
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                break;
            // Already owned reports nothing to the listener.
            case 7: // item already owned
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                break;
            default:
                Log.d(TAG,
                        "BillingResult [" + billingResult.getResponseCode() + "]: " + billingResult.getDebugMessage()
                );
        }

        billingFlowInProcess.postValue(false);
    }

    @Override
    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();
        switch (responseCode) {
            case 0: // OK
                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                    Log.e(TAG,
                            "onSkuDetailsResponse: " +
                                    "Found null or empty SkuDetails. " +
                                    "Check to see if the SKUs you requested are correctly published " +
                                    "in the Google Play Console.");
                } else {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        String sku = skuDetails.getSku();
                        MutableLiveData<SkuDetails> skuDetailsLiveData =
                                skuDetailsLiveDataMap.get(sku);
                        if (null != skuDetailsLiveData) {
                            inventory.addSkuDetails(skuDetails);
                            skuDetailsLiveData.postValue(skuDetails);
                        } else {
                            Log.e(TAG, "Unknown sku: " + sku);
                        }
                    }

                    // getAllSkus always returns a list, so only isNotified matters; an OK reply
                    // with no details never gets here and does not mark details loaded.
                    if (inventory.getAllSkus() != null && !inventoryLoadChecker.isNotified) {
                        inventoryLoadChecker.isSkuLoaded = true;
                        checkInventoryState();
                    }
                }
                break;
            // Logged as errors; like every non-OK code they also expire the freshness stamp below.
            case -1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                Log.e(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            case 1: // user canceled
                Log.i(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
                break;
            default:
                Log.wtf(TAG, "onSkuDetailsResponse: " + responseCode + " " + debugMessage);
        }
        // A failed reply puts the stamp back to minus four hours so the next observer activation
        // queries again.
        skuDetailsResponseTime =
                responseCode == 0
                        ? SystemClock.elapsedRealtime()
                        : -SKU_DETAILS_REQUERY_TIME;
    }

    /**
     * Only subscription history is fetched; a failed reply is not reported to the listener.
     */
    public void queryPurchaseHistory() {
        billingClient.queryPurchaseHistoryAsync("subs", (billingResult, purchaseHistoryRecordList) -> {
            if (billingResult.getResponseCode() == 0) {
                billingListener.onPurchaseHistoryLoaded(purchaseHistoryRecordList);
            }
        });
    }

    /**
     * Replies go to the caller's listener, not onSkuDetailsResponse, so they leave the inventory,
     * LiveData and load flags unchanged.
     */
    public void querySkuDetailsAsync(SkuDetailsParams skuParams, SkuDetailsResponseListener listener) {
        billingClient.querySkuDetailsAsync(skuParams, listener);
    }

    /**
     * Passes the known subscription ids, so subscriptions absent from the reply are reset to
     * unpurchased; the log line runs before that reply arrives.
     */
    public void refreshPurchasesAsync() {

        billingClient.queryPurchasesAsync("subs",
                (billingResult, list) -> {
                    if (billingResult.getResponseCode() != 0) {
                        Log.e(TAG, "Problem getting subscriptions: " + billingResult.getDebugMessage());
                    } else {
                        processPurchaseList(list, knownSubscriptionSKUs, "subs");
                    }
                }
        );
        Log.d(TAG, "Refreshing purchases started.");
    }

    /**
     * onInventoryLoaded comes at most once per initialize, onPurchaseFinished after each
     * acknowledgement made here, and onPurchaseFailed per purchase in a canceled or
     * developer-error update.
     */
    public interface BillingLoadListener {
        void onInventoryLoaded(InventoryV4 inventory);

        void onPurchaseFailed(Purchase purchase, int errorCode);

        void onPurchaseFinished(Purchase purchase);

        void onPurchaseHistoryLoaded(List<PurchaseHistoryRecord> purchaseHistoryRecordList);
    }

    /**
     * Acknowledgement separates the two purchased states; a successful consume returns an id to
     * unpurchased.
     */
    private enum SkuState {
        SKU_STATE_UNPURCHASED,
        SKU_STATE_PENDING,
        SKU_STATE_PURCHASED,
        SKU_STATE_PURCHASED_AND_ACKNOWLEDGED
    }

    private class InventoryLoadChecker {
        boolean isSkuLoaded = false;
        boolean isPurchaseInappLoaded = false;
        boolean isPurchaseSubsLoaded = false;
        /**
         * Latches after the first notification so later loads do not notify again.
         */
        boolean isNotified = false;

        /**
         * Readiness needs only details and subscription purchases; the in-app purchase flag is not
         * consulted.
         */
        boolean checkInventoryLoad() {
            return isSkuLoaded && isPurchaseSubsLoaded;
        }
    }
}
