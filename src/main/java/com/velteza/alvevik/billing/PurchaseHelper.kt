/*
 * Connects a billing client wrapper to the rest of the app. Construction calls initBilling, which
 * registers this object as the wrapper's listener, and the wrapper then reports loads and purchase
 * outcomes through the override methods. Loaded purchases are reduced to purchased, known
 * subscription products and turned into a SubscriptionsStatus. That status goes to a StateFlow,
 * the optional state store and the status listener. Purchase outcomes go to a buffered SharedFlow
 * and the listener, and server notifications run on a scope that release() cancels.
 */
package com.velteza.alvevik.billing

import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.velteza.alvevik.billing.client.BillingLoadListener
import com.velteza.alvevik.billing.client.VeltezaBillingClientWrapper
import com.velteza.alvevik.billing.purchase.NotificationListener
import com.velteza.alvevik.billing.purchase.PurchaseNotificationData
import com.velteza.alvevik.billing.purchase.PurchaseNotificationRepository
import com.velteza.alvevik.billing.purchase.PurchaseStatusListener
import com.velteza.alvevik.billing.purchase.data.PurchaseEvent
import com.velteza.alvevik.billing.purchase.data.ServerPurchaseWrapper
import com.velteza.alvevik.billing.subscription.SubscriptionStateStore
import com.velteza.alvevik.billing.subscription.SubscriptionsStatus

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

import timber.log.Timber

class PurchaseHelper @JvmOverloads constructor(
    private val billingClientWrapper: VeltezaBillingClientWrapper,
    private var purchaseStatusListener: PurchaseStatusListener?,
    private val purchaseNotificationRepository: PurchaseNotificationRepository? = null,
    private var notificationListener: NotificationListener? = null,
    private val subscriptionStateStore: SubscriptionStateStore? = null,
    dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate,
) : PurchaseRepository, BillingLoadListener {

    companion object {
        private const val TAG = "R4MBillingClient"
        private const val PURCHASE_EVENT_BUFFER = 16
    }

    /**
     * SupervisorJob stops one failed notification coroutine from cancelling the others.
     * Main.immediate runs launched code at once when the caller is already on the main thread.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + dispatcher)
    /**
     * Collectors see this default status until the first onPurchasesLoaded call.
     */
    private val subscriptionsStatusState = MutableStateFlow(SubscriptionsStatus())
    /**
     * The flow has no replay, so events emitted while nothing collects are lost. Beyond 16
     * buffered events, the oldest one is dropped, and tryEmit never suspends.
     */
    private val purchaseEventsBus = MutableSharedFlow<PurchaseEvent>(
        extraBufferCapacity = PURCHASE_EVENT_BUFFER,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    override val subscriptionsStatus: StateFlow<SubscriptionsStatus> = subscriptionsStatusState.asStateFlow()
    override val purchaseEvents: SharedFlow<PurchaseEvent> = purchaseEventsBus.asSharedFlow()

    /**
     * Property initialisers above this block run first, so the scope and flows exist before the
     * wrapper can call back.
     */
    init {
        initBilling()
    }

    fun sendServerNotification(purchase: Purchase, term: String) {
        sendServerNotification(purchase, term, false)
    }

    override fun sendServerNotification(purchase: Purchase, term: String, showProgress: Boolean) {
        sendPurchaseNotification(PurchaseNotificationData.fromPurchase(purchase, term))
    }

    override fun sendServerNotification(purchaseWrapper: ServerPurchaseWrapper, term: String) {
        sendPurchaseNotification(PurchaseNotificationData.fromServerPurchase(purchaseWrapper, term))
    }

    /** Normalize to get all active subscription types. */
    private fun activeSubscriptionsByProductId(purchases: List<Purchase>): Map<String, Purchase> {
        // Example: purchase A is PURCHASED with products [sub_monthly, x], and purchase B is
        // PENDING with [basic_yearly]. B is dropped, and so is the unknown product x, giving
        // {sub_monthly: A}. If two purchases list the same product, the later one in the list
        // wins.
        return purchases
            .asSequence()
            .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
            .flatMap { purchase -> purchase.products.asSequence().map { productId -> productId to purchase } }
            .filter { (productId, _) -> productId in BillingProductIds.ACTIVE_SUBSCRIPTION_PRODUCT_IDS }
            .groupBy(keySelector = { it.first }, valueTransform = { it.second })
            .mapValues { (_, purchasesForProduct) -> purchasesForProduct.last() }
    }

    private fun sendPurchaseNotification(data: PurchaseNotificationData) {
        // Without a repository, the notification is skipped without any log or callback.
        val repo = purchaseNotificationRepository ?: return
        Timber.tag(TAG).i(
            "Reporting purchase to server: subscription_name=%s, order_id=%s, hasToken=%b",
            data.subscriptionTerm,
            data.purchaseOrderId,
            data.purchaseToken != null,
        )
        // After release() cancels the scope, newly launched notifications do not run.
        scope.launch {
            repo.sendPurchaseNotification(data)
                .onSuccess {
                    Timber.tag(TAG).i("Purchase reported to server successfully.")
                    // The listener is read when the result arrives, so nothing is called back once
                    // release() has cleared it.
                    notificationListener?.onNotificationSuccess()
                }.onFailure { throwable ->
                    Timber.tag(TAG).e(throwable, "Purchase report to server failed.")
                    notificationListener?.onNotificationError()
                }
        }
    }

    override fun getProductsDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        billingClientWrapper.queryProductDetailsAsync(params, listener)
    }

    override fun initBilling() {
        Timber.tag(TAG).d("Creating billing client.")
        // Passing this routes the wrapper's callbacks to the override methods below.
        billingClientWrapper.initialize(this)
    }

    override fun onPurchaseFailed(purchase: Purchase?, responseErrorCode: Int) {
        Timber.tag(TAG).w(
            "Purchase failed: responseCode=%d, products=%s",
            responseErrorCode,
            purchase?.products,
        )
        // The event is emitted before the listener is told, and the same order holds in
        // onPurchaseFinished.
        purchaseEventsBus.tryEmit(PurchaseEvent.Failed(purchase, responseErrorCode))
        purchaseStatusListener?.onPurchaseFailed(purchase, responseErrorCode)
    }

    override fun onPurchaseFinished(purchase: Purchase?) {
        Timber.tag(TAG).i("Purchase finished: %s", purchase?.products)
        purchaseEventsBus.tryEmit(PurchaseEvent.Finished(purchase))
        purchaseStatusListener?.onPurchaseFinished(purchase)
    }

    override fun onPurchasesLoaded(purchases: List<Purchase>, isQueryReliable: Boolean) {
        Timber.tag(TAG).d("Purchases loaded (isQueryReliable=%b).", isQueryReliable)
        val activeByProductId = activeSubscriptionsByProductId(purchases)
        Timber.tag(TAG).i(
            "Active subscriptions: count=%d, productIds=%s",
            activeByProductId.size,
            activeByProductId.keys,
        )
        // The StateFlow and the listener receive unreliable statuses too; only the state store
        // ignores them.
        val subscriptionsStatus = SubscriptionsStatus(activeByProductId, isQueryReliable)
        subscriptionsStatusState.value = subscriptionsStatus
        subscriptionStateStore?.updateSubscriptionState(subscriptionsStatus)
        purchaseStatusListener?.doesUserHaveActiveSubscription(subscriptionsStatus)
    }

    override fun release() {
        // The listeners are cleared before the scope is cancelled, so late results have nowhere to
        // report.
        purchaseStatusListener = null
        notificationListener = null
        scope.cancel()
    }
}
