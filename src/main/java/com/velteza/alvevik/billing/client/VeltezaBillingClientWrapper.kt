/*
 * Wraps the Play Billing client as one app-wide object that connects to the store, loads product
 * details and purchases for the known product ids, and runs purchase and subscription-replacement
 * flows. initialize stores the listener and clears cached state, then either loads inventory at
 * once or starts a connection; onBillingSetupFinished then either loads inventory or schedules a
 * backoff reconnect. loadInventory runs up to four queries in parallel, fills the details cache
 * and the collected purchases, and notifies the listener once per reset. Store updates and
 * restored purchases both pass through processPurchase, which keeps only known, purchased items
 * and acknowledges any that are not yet acknowledged. Callback queries are turned into suspend
 * calls, and all coroutines share one main-dispatcher scope under a supervisor job.
 */
package com.velteza.alvevik.billing.client

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetails
import com.velteza.alvevik.billing.BillingProductIds
import com.velteza.alvevik.data.SubscriptionPriceStorage
import com.velteza.alvevik.data.SubscriptionSkuStorage
import com.velteza.alvevik.core.utils.coroutines.SingleResume
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import java.util.Currency
import javax.inject.Singleton
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.AppLogger

/**
 * A simple billing client wrapper that integrates the new Google Play Billing Library.
 *
 * It supports querying product details, launching the billing flow (with automatic handling
 * of upgrades/replacements) and acknowledging purchases.
 *
 * Product details and purchases are cached per wrapper instance.
 */
@Singleton
class VeltezaBillingClientWrapper @Inject constructor(@ApplicationContext context: Context) : PurchasesUpdatedListener, BillingClientStateListener {
    companion object {
        const val TAG = "R4MBillingClient"

        /**
         * First reconnect delay, and also the value the backoff returns to after a successful
         * setup.
         */
        private const val RECONNECT_TIMER_START_MILLISECONDS = 1000L

        /**
         * Cap for the doubling backoff. Starting at 1 s, the tenth doubling would give 1,024,000
         * ms, so it is capped to 900,000 ms.
         */
        private const val RECONNECT_TIMER_MAX_TIME_MILLISECONDS = 15 * 60 * 1000L // 15 minutes

        /**
         * Age after which a product-details cache miss triggers a fresh inventory load. It is
         * compared against productDetailsResponseTime.
         */
        private const val PRODUCT_DETAILS_REQUERY_TIME = 14400000L // 4hrs

        private const val RECONNECT_MULTIPLIER = 2L
    }

    /**
     * The supervisor job keeps one failed load from cancelling sibling loads or a pending
     * reconnect. Main.immediate runs launched work without a dispatch when the caller is already
     * on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * Delay for the next scheduled reconnect. It doubles on each schedule and resets when setup
     * succeeds.
     */
    private var reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
    /**
     * Kept so that a new schedule can cancel the previous one, leaving at most one reconnect
     * waiting.
     */
    private var reconnectJob: Job? = null

    /**
     * Set when setup succeeds, or when initialize finds the client ready, and cleared on
     * disconnect. launchBillingFlow refuses to run while it is false.
     */
    private var billingSetupComplete = false

    /**
     * Built during construction with this wrapper registered as the purchases-updated listener. No
     * connection starts until startConnection is called.
     */
    private val billingClient: BillingClient = createBillingClient(context)

    /**
     * An empty list makes loadInventory and refreshPurchases skip the queries for that product
     * type.
     */
    internal val knownInappProductIds: List<String> = BillingProductIds.APP_KNOWN_IN_APP_SKU.toList()
    internal val knownSubscriptionProductIds: List<String> = BillingProductIds.APP_KNOWN_SUB_SKU.toList()
    /**
     * Union used by containsKnownProduct. A purchase counts as known if any one of its products is
     * in this set.
     */
    private val knownProductIds: Set<String> = (knownInappProductIds + knownSubscriptionProductIds).toSet()

    /**
     * Looked up by product id in launchBillingFlow and storeNewPlanPrices, and filled only from
     * successful details responses.
     */
    private val productDetailsCache = ProductDetailsCache()
    /**
     * Holds purchases of known products in PURCHASED state. Its snapshot goes to the listener once
     * a load finishes.
     */
    private val collectedPurchases = CollectedPurchases()

    /**
     * Null until initialize runs, and every listener call before then is skipped.
     */
    private var billingListener: BillingLoadListener? = null

    /**
     * Ensures onPurchasesLoaded fires at most once between resets. Later reloads, such as a
     * stale-details requery, update the caches without notifying again.
     */
    private var purchasesNotified = false
    /**
     * Set when any purchase query in a load fails. The listener receives its inverse as the
     * success flag.
     */
    private var purchasesQueryFailed = false

    /**
     * Starting at minus the requery time makes the first staleness check pass: for any
     * non-negative clock, now - (-14,400,000) exceeds 14,400,000. A failed details response resets
     * the field to this same value.
     */
    private var productDetailsResponseTime: Long = -PRODUCT_DETAILS_REQUERY_TIME

    // region - Initialization

    /**
     * Sets the [BillingLoadListener] that receives purchase callbacks and starts the billing
     * connection if it is not already established. Previously collected product details and
     * purchases are cleared.
     */
    @Synchronized
    fun initialize(loadListener: BillingLoadListener) {
        this.billingListener = loadListener
        // Clearing first means a repeated initialize discards the previous inventory and allows a
        // fresh onPurchasesLoaded for the new listener.
        resetInventory()

        // An already-ready client will not report setup again, so the flag is set here and data is
        // loaded directly.
        if (billingClient.isReady) {
            // The client is already connected, so trigger a download of data now
            billingSetupComplete = true
            scope.launch { loadInventory() }
        } else {
            // Otherwise onBillingSetupFinished starts the load once the connection is up.
            startConnection()
        }
    }

    /**
     * Returns the caches and notification flags to their pre-load state.
     * productDetailsResponseTime and the reconnect backoff are left unchanged.
     */
    private fun resetInventory() {
        productDetailsCache.clear()
        collectedPurchases.clear()
        purchasesNotified = false
        purchasesQueryFailed = false
    }

    // endregion

    // region - Billing Flow

    /**
     * Launches the Google Play billing flow for the given product. If one or more product ids are
     * provided as [upgradeSkus], a single held subscription among them is replaced by the new product.
     */
    fun launchBillingFlow(
        activity: Activity,
        sku: String,
        vararg upgradeSkus: String,
    ): BillingResult? {
        // Null is returned in every case that does not launch synchronously: the client is not
        // ready, the product is not cached, or a replacement flow was requested.
        if (!billingSetupComplete || !billingClient.isReady) {
            AppLogger.logger.tag(TAG).w("Billing client is not ready.")
            return null
        }

        // On a miss the caller gets null and must retry later, possibly after the background
        // requery has refilled the cache.
        val productDetails = productDetailsCache.get(sku)
            ?: return handleProductDetailsCacheMiss(sku)

        // Without upgrade ids, the flow launches synchronously and its BillingResult is returned
        // to the caller.
        if (upgradeSkus.isEmpty()) {
            return launchBillingFlowWithoutReplacement(activity, productDetails)
        }

        // With upgrade ids, the launch result is only logged, and the purchase outcome arrives
        // through onPurchasesUpdated.
        launchReplacementBillingFlowAsync(activity, productDetails, upgradeSkus)
        return null
    }

    private fun launchBillingFlowWithoutReplacement(
        activity: Activity,
        productDetails: ProductDetails,
    ): BillingResult {
        // Always a single product, carrying the cheapest offer token when the product has
        // subscription offers.
        val productDetailsParamsList = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(buildProductDetailsParams(productDetails).build()))
            .build()
        val result = billingClient.launchBillingFlow(activity, productDetailsParamsList)
        logBillingLaunchResult(result)
        return result
    }

    private fun launchReplacementBillingFlowAsync(
        activity: Activity,
        productDetails: ProductDetails,
        upgradeSkus: Array<out String>,
    ) {
        // Querying purchases requires a suspending call, so the replacement flow runs in a
        // coroutine and keeps the billing entry point synchronous.
        scope.launch {
            launchReplacementBillingFlow(activity, productDetails, upgradeSkus.toSet())
        }
    }

    /**
     * Only subscriptions are queried, so upgrade ids naming in-app products never match. Example
     * with upgradeProductIds [a, b]: holding a gives a replacement flow, holding neither gives a
     * plain purchase, and holding both under two tokens launches nothing.
     */
    private suspend fun launchReplacementBillingFlow(
        activity: Activity,
        productDetails: ProductDetails,
        upgradeProductIds: Set<String>,
    ) {
        val queryPurchaseParams = QueryPurchasesParams.newBuilder()
            .setProductType(ProductType.SUBS)
            .build()
        val queryResult = queryPurchasesSuspend(queryPurchaseParams)

        // On a failed query no flow launches, and neither the caller nor the listener is told.
        if (queryResult.billingResult.responseCode != BillingResponseCode.OK) {
            AppLogger.logger.tag(TAG).w(
                "Problem getting purchases: %s",
                queryResult.billingResult.debugMessage,
            )
            return
        }

        val heldSubscriptions = findHeldSubscriptions(queryResult.purchases, upgradeProductIds)

        when (heldSubscriptions.size) {
            0 -> launchBillingFlowWithoutReplacement(activity, productDetails)
            1 -> {
                val flowParams = buildReplacementBillingFlowParams(productDetails, heldSubscriptions.single())
                logBillingLaunchResult(billingClient.launchBillingFlow(activity, flowParams))
            }
            else -> AppLogger.logger.tag(TAG).w(
                "%s subscriptions subscribed to. Upgrade is not possible.",
                heldSubscriptions.size,
            )
        }
    }

    /**
     * Logs the miss and starts a background reload if no successful details response came in the
     * last four hours.
     */
    private fun handleProductDetailsCacheMiss(sku: String): BillingResult? {
        requeryStaleProductDetails()
        AppLogger.logger.tag(TAG).w("ProductDetails not found for: %s", sku)
        return null
    }

    private fun logBillingLaunchResult(launchResult: BillingResult) {
        if (launchResult.responseCode == BillingResponseCode.OK) {
            AppLogger.logger.tag(TAG).i("Billing flow launched.")
        } else {
            AppLogger.logger.tag(TAG).w("Billing failed: %s", launchResult.debugMessage)
        }
    }

    // endregion

    // region - Initial Data Load

    private suspend fun loadInventory() {
        // Cleared at the start so that an earlier failure does not mark this load as failed.
        purchasesQueryFailed = false
        // coroutineScope waits for every async child. If one throws, the others are cancelled and
        // notifyPurchasesLoaded is skipped.
        coroutineScope {
            // listOfNotNull drops the queries for empty id lists. With both lists empty, awaitAll
            // returns at once and the listener gets an empty snapshot.
            listOfNotNull(
                knownInappProductIds.takeIf { it.isNotEmpty() }?.let {
                    async { loadProductDetails(ProductType.INAPP, it) }
                },
                knownSubscriptionProductIds.takeIf { it.isNotEmpty() }?.let {
                    async { loadProductDetails(ProductType.SUBS, it) }
                },
                knownInappProductIds.takeIf { it.isNotEmpty() }?.let {
                    // Purchase queries run alongside the details queries, because processPurchase
                    // needs only knownProductIds, not cached details.
                    async { loadPurchases(ProductType.INAPP) }
                },
                knownSubscriptionProductIds.takeIf { it.isNotEmpty() }?.let {
                    async { loadPurchases(ProductType.SUBS) }
                },
            ).awaitAll()
            // Runs only after all queries finish, so the snapshot includes every purchase
            // collected in this load.
            notifyPurchasesLoaded()
        }
    }

    private fun notifyPurchasesLoaded() {
        if (purchasesNotified) return
        purchasesNotified = true
        AppLogger.logger.tag(TAG).i(
            "Purchases loaded, notifying billing listener (queryFailed=%b)",
            purchasesQueryFailed,
        )
        // The flag is true only if no purchase query failed. Details failures do not affect it.
        billingListener?.onPurchasesLoaded(collectedPurchases.snapshot(), !purchasesQueryFailed)
    }

    /**
     * Sends one request holding every id of one type. The response is handed to
     * handleProductDetailsResponse whatever its code.
     */
    internal suspend fun loadProductDetails(productType: String, productIds: List<String>) {
        val productList = productIds.map { productId ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(productType)
                .build()
        }

        val params = QueryProductDetailsParams.newBuilder()
            .setProductList(productList)
            .build()

        val result = queryProductDetailsSuspend(params)
        handleProductDetailsResponse(productIds, result.billingResult, result.productDetailsList)
    }

    private fun handleProductDetailsResponse(
        requestedProductIds: List<String>,
        billingResult: BillingResult,
        productDetailsList: List<ProductDetails>,
    ) {
        // Only OK caches the details. The other branches differ only in log level.
        when (val responseCode = billingResult.responseCode) {
            BillingResponseCode.OK -> {
                AppLogger.logger.tag(TAG).d(
                    "onProductDetailsResponse: %s %s",
                    responseCode,
                    billingResult.debugMessage,
                )
                cacheProductDetails(productDetailsList)
                logMissingProductDetails(requestedProductIds, productDetailsList)
            }

            BillingResponseCode.SERVICE_DISCONNECTED,
            BillingResponseCode.SERVICE_UNAVAILABLE,
            BillingResponseCode.BILLING_UNAVAILABLE,
            BillingResponseCode.ITEM_UNAVAILABLE,
            BillingResponseCode.DEVELOPER_ERROR,
            BillingResponseCode.ERROR,
            -> AppLogger.logger.tag(TAG).w(
                "onProductDetailsResponse: %s %s",
                responseCode,
                billingResult.debugMessage,
            )

            BillingResponseCode.USER_CANCELED -> AppLogger.logger.tag(TAG).d(
                "onProductDetailsResponse: %s %s",
                responseCode,
                billingResult.debugMessage,
            )

            else -> AppLogger.logger.tag(TAG).e(
                "onProductDetailsResponse: %s %s",
                responseCode,
                billingResult.debugMessage,
            )
        }

        // Success stamps the time and opens a four-hour window in which cache misses do not
        // requery; failure resets the sentinel. The INAPP and SUBS responses both write here, so
        // whichever returns last decides.
        productDetailsResponseTime = if (billingResult.responseCode == BillingResponseCode.OK) {
            SystemClock.elapsedRealtime()
        } else {
            -PRODUCT_DETAILS_REQUERY_TIME
        }
    }

    private fun logMissingProductDetails(
        requestedProductIds: List<String>,
        productDetailsList: List<ProductDetails>,
    ) {
        // Example: requesting [x, y, z] and receiving x and z warns with [y].
        val fetchedProductIds = productDetailsList.mapTo(mutableSetOf()) { it.productId }
        val missingProductIds = requestedProductIds.filterNot(fetchedProductIds::contains)
        if (missingProductIds.isEmpty()) return

        AppLogger.logger.tag(TAG).w(
            "ProductDetails missing. " +
                "Check that these product ids are published in Play Console: %s",
            missingProductIds,
        )
    }

    private fun cacheProductDetails(productDetailsList: List<ProductDetails>) {
        productDetailsCache.putAll(productDetailsList)
        // Runs on every successful response. The prices are written only by the response that
        // completes the set of four plan products in the cache.
        storeNewPlanPrices()
    }

    /**
     * The plan prompts offer the basic and enhanced plans at the store's prices, which they read from
     * SubscriptionPriceStorage and SubscriptionSkuStorage once all four terms are known.
     */
    private fun storeNewPlanPrices() {
        // If any of the four is missing, earlier stored values and newPlanPricesLoaded stay as
        // they were.
        val basicMonthly = productDetailsCache.get(BillingProductIds.SUB_BASIC_MONTHLY_GOOGLE_PLAY_ID) ?: return
        val basicYearly = productDetailsCache.get(BillingProductIds.SUB_BASIC_YEARLY_GOOGLE_PLAY_ID) ?: return
        val enhancedMonthly = productDetailsCache.get(BillingProductIds.SUB_ENHANCED_MONTHLY_GOOGLE_PLAY_ID) ?: return
        val enhancedYearly = productDetailsCache.get(BillingProductIds.SUB_ENHANCED_YEARLY_GOOGLE_PLAY_ID) ?: return
        // The currency symbol comes from the basic monthly product alone and is used for all four
        // prices.
        SubscriptionPriceStorage.currency = Currency.getInstance(basePricingPhase(basicMonthly).priceCurrencyCode).symbol
        SubscriptionPriceStorage.amountBasicMonthly = basePriceAmount(basicMonthly)
        SubscriptionPriceStorage.amountBasicYearly = basePriceAmount(basicYearly)
        SubscriptionPriceStorage.amountEnhancedMonthly = basePriceAmount(enhancedMonthly)
        SubscriptionPriceStorage.amountEnhancedYearly = basePriceAmount(enhancedYearly)
        SubscriptionPriceStorage.priceBasicMonthly = basePricingPhase(basicMonthly).formattedPrice
        SubscriptionPriceStorage.priceBasicYearly = basePricingPhase(basicYearly).formattedPrice
        SubscriptionPriceStorage.priceEnhancedMonthly = basePricingPhase(enhancedMonthly).formattedPrice
        SubscriptionPriceStorage.priceEnhancedYearly = basePricingPhase(enhancedYearly).formattedPrice
        SubscriptionSkuStorage.basicMonthlySkuDetails = skuDetails(basicMonthly)
        SubscriptionSkuStorage.basicYearlySkuDetails = skuDetails(basicYearly)
        SubscriptionSkuStorage.enhancedMonthlySkuDetails = skuDetails(enhancedMonthly)
        SubscriptionSkuStorage.enhancedYearlySkuDetails = skuDetails(enhancedYearly)
        // Set only after every price and details entry above has been written.
        SubscriptionPriceStorage.newPlanPricesLoaded = true
    }

    /** The recurring price: the last pricing phase of the first offer, after any trial phases. */
    private fun basePricingPhase(productDetails: ProductDetails): ProductDetails.PricingPhase =
        productDetails.subscriptionOfferDetails!!.first().pricingPhases.pricingPhaseList.last()

    /**
     * Converts micros to units, for example 4,990,000 becomes 4.99.
     */
    private fun basePriceAmount(productDetails: ProductDetails): Double =
        basePricingPhase(productDetails).priceAmountMicros / 1_000_000.0

    /** The prompts keep the product in the older details type, from which they take only its id. */
    private fun skuDetails(productDetails: ProductDetails): SkuDetails =
        SkuDetails("""{"productId":"${productDetails.productId}","type":"${productDetails.productType}"}""")

    /**
     * Loads pass false, so already-acknowledged purchases are collected without an
     * onPurchaseFinished call. Unacknowledged ones are still acknowledged and then reported.
     */
    internal suspend fun loadPurchases(productType: String) {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(productType)
            .build()

        val queryResult = queryPurchasesSuspend(params)

        if (queryResult.billingResult.responseCode == BillingResponseCode.OK) {
            AppLogger.logger.tag(TAG).i(
                "Loaded %d %s purchase(s) from Google Play",
                queryResult.purchases.size,
                productType,
            )
            processPurchaseList(queryResult.purchases, false)
        } else {
            // Stays set until the next loadInventory clears it, and refreshPurchases can set it
            // too.
            purchasesQueryFailed = true
            AppLogger.logger.tag(TAG).w(
                "Problem getting %s purchases: %s",
                productType,
                queryResult.billingResult.debugMessage,
            )
        }
    }

    // endregion

    // region - Purchases Updated/Restored

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?,
    ) {
        AppLogger.logger.tag(TAG).i(
            "onPurchasesUpdated: responseCode=%d, purchases=%d",
            billingResult.responseCode,
            purchases?.size ?: 0,
        )

        // Only USER_CANCELED and DEVELOPER_ERROR report failures to the listener. Any other non-OK
        // code is only logged.
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> handleSuccessfulPurchaseUpdate(purchases)

            BillingResponseCode.USER_CANCELED -> {
                handlePurchaseFailure(purchases, billingResult.responseCode)
                AppLogger.logger.tag(TAG).d("onPurchasesUpdated: User canceled the purchase")
            }

            BillingResponseCode.DEVELOPER_ERROR -> {
                handlePurchaseFailure(purchases, billingResult.responseCode)
                AppLogger.logger.tag(TAG).w(
                    "onPurchasesUpdated: Google Play does not recognize the billing configuration. " +
                        "Verify product ids, Play Console setup, and app signing.",
                )
            }

            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                AppLogger.logger.tag(TAG).d("onPurchasesUpdated: The user already owns this item")
                // Reloads purchases without notifying the listener of an inventory load.
                scope.launch { refreshPurchases() }
            }

            else -> AppLogger.logger.tag(TAG).i(
                "BillingResult [%s]: %s",
                billingResult.responseCode,
                billingResult.debugMessage,
            )
        }
    }

    private fun handleSuccessfulPurchaseUpdate(purchases: MutableList<Purchase>?) {
        // An OK update with no purchases reports nothing to the listener.
        if (purchases.isNullOrEmpty()) {
            AppLogger.logger.tag(TAG).i("Empty purchase list returned from OK response.")
            return
        }
        // Passing true means a fresh update reaches onPurchaseFinished even when the purchase is
        // already acknowledged.
        processPurchaseList(purchases, true)
    }

    private fun handlePurchaseFailure(purchases: MutableList<Purchase>?, responseCode: Int) {
        if (purchases.isNullOrEmpty()) {
            // With no purchase attached, the listener gets a single call with null.
            billingListener?.onPurchaseFailed(null, responseCode)
        } else {
            purchases.forEach { billingListener?.onPurchaseFailed(it, responseCode) }
        }
    }

    private fun processPurchaseList(
        purchases: List<Purchase>,
        notifyAlreadyProcessedPurchases: Boolean,
    ) = purchases.forEach { processPurchase(it, notifyAlreadyProcessedPurchases) }

    private fun processPurchase(purchase: Purchase, notifyAlreadyProcessedPurchases: Boolean) {
        val log = AppLogger.logger
        log.tag(TAG).i("Subscription JSON from Google Play: %s", purchase.originalJson)

        // Unknown products are dropped before the state check, so they are never collected or
        // acknowledged.
        if (!containsKnownProduct(purchase)) {
            log.tag(TAG).i("Skipping inactive or unknown purchase: %s", purchase.products)
            return
        }

        // Only PURCHASED items are collected. Pending and unspecified ones are only logged.
        when (purchase.purchaseState) {
            Purchase.PurchaseState.PENDING -> log.tag(TAG).i("Purchase is pending: %s", purchase.products)

            Purchase.PurchaseState.UNSPECIFIED_STATE ->
                log.tag(TAG).i("Purchase is in unspecified state: %s", purchase.products)

            Purchase.PurchaseState.PURCHASED -> {
                processPurchasedPurchase(purchase, notifyAlreadyProcessedPurchases)
            }

            else -> log.tag(TAG).w("Purchase in unknown state: %s", purchase.purchaseState)
        }
    }

    private fun processPurchasedPurchase(
        purchase: Purchase,
        notifyAlreadyProcessedPurchases: Boolean,
    ) {
        // Collected before acknowledgement, so a purchase whose acknowledgement fails still
        // appears in the snapshot.
        collectedPurchases.put(purchase)

        if (purchase.isAcknowledged) {
            AppLogger.logger.tag(TAG).i(
                "Purchase already acknowledged: %s (notifyListener=%b)",
                purchase.products,
                notifyAlreadyProcessedPurchases,
            )
            // During loads this is false, so purchases acknowledged earlier are not announced
            // again.
            if (notifyAlreadyProcessedPurchases) {
                billingListener?.onPurchaseFinished(purchase)
            }
        } else {
            AppLogger.logger.tag(TAG).i(
                "Purchase not acknowledged yet, acknowledging: %s",
                purchase.products,
            )
            // The listener hears about an acknowledged purchase from the callback below, whatever
            // the notify flag.
            acknowledgePurchase(purchase)
        }
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        // On failure the purchase stays collected and unacknowledged, and a later load or refresh
        // comes back through this path.
        billingClient.acknowledgePurchase(params) { billingResult ->
            if (billingResult.responseCode == BillingResponseCode.OK) {
                AppLogger.logger.tag(TAG).i(
                    "Purchase acknowledged: %s",
                    purchase.products,
                )
                billingListener?.onPurchaseFinished(purchase)
            } else {
                AppLogger.logger.tag(TAG).w(
                    "Purchase acknowledgement failed: %s",
                    billingResult.debugMessage,
                )
            }
        }
    }

    /**
     * Reloads purchases only. It does not requery details or call notifyPurchasesLoaded, so the
     * listener hears only of newly acknowledged purchases.
     */
    private suspend fun refreshPurchases() {
        coroutineScope {
            listOfNotNull(
                knownInappProductIds.takeIf { it.isNotEmpty() }?.let {
                    async { loadPurchases(ProductType.INAPP) }
                },
                knownSubscriptionProductIds.takeIf { it.isNotEmpty() }?.let {
                    async { loadPurchases(ProductType.SUBS) }
                },
            ).awaitAll()
        }
        AppLogger.logger.tag(TAG).i("Refreshed purchases.")
    }

    private fun containsKnownProduct(purchase: Purchase): Boolean =
        purchase.products.any(knownProductIds::contains)

    // endregion

    // region - Service Events

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        AppLogger.logger.tag(TAG).i(
            "onBillingSetupFinished: %s %s",
            billingResult.responseCode,
            billingResult.debugMessage,
        )
        when (billingResult.responseCode) {
            // Every non-OK code, including one from the first attempt, leads to a backoff
            // reconnect.
            BillingResponseCode.OK -> handleBillingSetupSucceeded()
            else -> scheduleReconnect()
        }
    }

    private fun handleBillingSetupSucceeded() {
        // Resetting the backoff means the next failure waits 1 s again.
        reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS
        billingSetupComplete = true
        // Each successful setup reloads inventory, but the listener is notified only if it has not
        // been since the last reset.
        scope.launch { loadInventory() }
    }

    override fun onBillingServiceDisconnected() {
        // This only blocks new billing flows. No reconnect is scheduled here; the client's
        // automatic service reconnection, enabled in createBillingClient, covers this case.
        billingSetupComplete = false
        AppLogger.logger.tag(TAG).i("Billing service disconnected. Automatic reconnection is enabled.")
    }

    private fun scheduleReconnect() {
        // Cancelling first keeps a single pending reconnect when failures overlap.
        reconnectJob?.cancel()
        // Waits the current delay and stores the doubled one, so successive schedules wait 1 s, 2
        // s, 4 s, and so on up to 15 min.
        val delayMillis = reconnectMilliseconds
        reconnectMilliseconds = nextBackoffMillis(delayMillis)
        reconnectJob = scope.launch {
            delay(delayMillis)
            startConnection()
        }
    }

    private fun nextBackoffMillis(current: Long): Long {
        return min(current * RECONNECT_MULTIPLIER, RECONNECT_TIMER_MAX_TIME_MILLISECONDS)
    }

    internal fun startConnection() {
        try {
            // The outcome arrives in onBillingSetupFinished. A runtime exception thrown
            // synchronously is retried with backoff instead.
            billingClient.startConnection(this)
        } catch (exception: RuntimeException) {
            AppLogger.logger.tag(TAG).e(exception, "Starting billing connection failed.")
            scheduleReconnect()
        }
    }

    // endregion

    // region - Query Product Details

    fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        // On OK this also fills the cache and plan prices before forwarding. Unlike
        // loadProductDetails, it leaves productDetailsResponseTime unchanged.
        billingClient.queryProductDetailsAsync(params) { billingResult, queryResult ->
            if (billingResult.responseCode == BillingResponseCode.OK) {
                cacheProductDetails(queryResult.productDetailsList)
            }
            listener.onProductDetailsResponse(billingResult, queryResult)
        }
    }

    private fun requeryStaleProductDetails() {
        // Example: last OK at 10,000,000 ms and now 24,500,000 ms gives 14,500,000 > 14,400,000,
        // so it reloads. The time is stamped before launching so that more misses during the load
        // start no extra loads.
        if (SystemClock.elapsedRealtime() - productDetailsResponseTime > PRODUCT_DETAILS_REQUERY_TIME) {
            productDetailsResponseTime = SystemClock.elapsedRealtime()
            AppLogger.logger.tag(TAG).v("ProductDetails are not fresh, requerying.")
            scope.launch { loadInventory() }
        }
    }

    // endregion

    // region - Helpers

    private fun buildProductDetailsParams(
        productDetails: ProductDetails,
    ): BillingFlowParams.ProductDetailsParams.Builder =
        BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
            .apply {
                // Products without subscription offers get null and no offer token.
                selectBestOfferToken(productDetails)?.let { setOfferToken(it) }
            }

    /**
     * The held product id goes into the replacement params and the held purchase token into the
     * update params.
     */
    private fun buildReplacementBillingFlowParams(
        productDetails: ProductDetails,
        heldSubscription: HeldSubscription,
    ): BillingFlowParams =
        BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    buildProductDetailsParams(productDetails)
                        .setSubscriptionProductReplacementParams(
                            BillingFlowParams.ProductDetailsParams.SubscriptionProductReplacementParams.newBuilder()
                                .setOldProductId(heldSubscription.oldProductId)
                                .setReplacementMode(1)
                                .build(),
                        )
                        .build(),
                ),
            )
            .setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(heldSubscription.purchase.purchaseToken)
                    .build(),
            )
            .build()

    /**
     * Selects the offer token whose first pricing phase has the lowest price. Returns null if no
     * `subscriptionOfferDetails` are available or the selected offer token is blank.
     */
    private fun selectBestOfferToken(productDetails: ProductDetails): String? =
        productDetails.subscriptionOfferDetails
            ?.minByOrNull { offerDetails ->
                offerDetails.pricingPhases.pricingPhaseList.firstOrNull()?.priceAmountMicros ?: Long.MAX_VALUE
            }
            ?.offerToken
            ?.takeIf { it.isNotBlank() }

    /**
     * Each purchase gives at most one entry, for its first product in the upgrade set. distinctBy
     * on the token means the caller counts distinct held purchases.
     */
    private fun findHeldSubscriptions(
        purchases: List<Purchase>,
        upgradeProductIds: Set<String>,
    ): List<HeldSubscription> =
        purchases
            .mapNotNull { purchase ->
                purchase.products
                    .firstOrNull(upgradeProductIds::contains)
                    ?.let { oldProductId -> HeldSubscription(purchase, oldProductId) }
            }
            .distinctBy { it.purchase.purchaseToken }

    /**
     * Allowing pending purchases for one-time products and prepaid plans is what lets PENDING
     * purchases reach processPurchase.
     */
    private fun createBillingClient(context: Context): BillingClient =
        BillingClient.newBuilder(context)
            .setListener(this)
            .enableAutoServiceReconnection()
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .enablePrepaidPlans()
                    .build(),
            )
            .build()

    // endregion

    private suspend fun queryPurchasesSuspend(params: QueryPurchasesParams): PurchasesQueryResult =
        suspendCancellableCoroutine { continuation ->
            val resume = SingleResume(continuation)
            // The callback's two arguments are bundled into one result and handed to the
            // continuation through SingleResume.
            billingClient.queryPurchasesAsync(params) { billingResult, purchases ->
                resume.deliver(PurchasesQueryResult(billingResult, purchases))
            }
        }

    private suspend fun queryProductDetailsSuspend(params: QueryProductDetailsParams): ProductDetailsQueryResult =
        suspendCancellableCoroutine { continuation ->
            val resume = SingleResume(continuation)
            // Only the details list is kept from the query result.
            billingClient.queryProductDetailsAsync(params) { billingResult, queryResult ->
                resume.deliver(ProductDetailsQueryResult(billingResult, queryResult.productDetailsList))
            }
        }

    /**
     * Pairs a held purchase with the product id it is being replaced from.
     */
    private data class HeldSubscription(
        val purchase: Purchase,
        val oldProductId: String,
    )

    private data class PurchasesQueryResult(
        val billingResult: BillingResult,
        val purchases: List<Purchase>,
    )

    private data class ProductDetailsQueryResult(
        val billingResult: BillingResult,
        val productDetailsList: List<ProductDetails>,
    )
}
