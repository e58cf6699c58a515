/*
 * Implements the ERP delivery API by handing each call to a use case, with clearing run on the
 * calling thread. Customer loading keeps two fields: a flag that skips calls while a load runs,
 * and the last route loaded successfully, so repeat calls for that route skip reloading.
 */
package com.velteza.multipackagedelivery

import com.velteza.multipackagedelivery.api.ErpDeliveryApi
import com.velteza.multipackagedelivery.api.model.CompletedItem
import com.velteza.multipackagedelivery.data.usecase.completed.GetCompletedItemsUseCase
import com.velteza.multipackagedelivery.data.usecase.customers.LoadCustomersUseCase
import com.velteza.multipackagedelivery.data.usecase.sync.ClearDataUseCase
import com.velteza.multipackagedelivery.data.usecase.sync.LoadPricesUseCase
import com.velteza.multipackagedelivery.data.usecase.sync.PersistAllProductsUseCase
import com.velteza.alvevik.feature.route.api.route.Route
import java.util.concurrent.CancellationException
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class ErpDeliveryApiImpl(
    private val persistProductsUseCase: PersistAllProductsUseCase,
    private val getCompletedItemsUseCase: GetCompletedItemsUseCase,
    private val clearDataUseCase: ClearDataUseCase,
    private val loadCustomersUseCase: LoadCustomersUseCase,
    private val loadPricesUseCase: LoadPricesUseCase,
) : ErpDeliveryApi {

    /**
     * Id of the last route whose customers loaded successfully; set only on success.
     */
    private var erpDeliveryLastLoadedCustomersRouteId: String = ""
    /**
     * True while a load runs, so overlapping calls return without loading.
     */
    private var customerLoadingInProgress = false

    override suspend fun loadAllProducts(): Result<Int> =
        persistProductsUseCase()

    override suspend fun getCompletedItems(
        routeId: String,
        destinationId: Long,
    ): Result<List<CompletedItem>> =
        getCompletedItemsUseCase(routeId, destinationId)

    @Throws(InterruptedException::class)
    override fun clearDataBlocking() {
        Timber.tag("ErpDelivery").d("clearDataBlocking")
        // Blocks the calling thread until the clear finishes, for non-suspending callers.
        runBlocking {
            clearDataUseCase()
        }
    }

    override suspend fun loadCustomers(routeModel: Route?) {
        val routeId = routeModel?.id
        val addressesSize = routeModel?.addresses?.size
        // If any check fails the call does nothing, including for a null route, null addresses or
        // zero addresses.
        if (customerLoadingInProgress.not() &&
            routeId != null &&
            routeId != erpDeliveryLastLoadedCustomersRouteId &&
            addressesSize != null &&
            addressesSize > 0
        ) {
            Timber.tag("ErpDelivery").d("load customers")
            try {
                customerLoadingInProgress = true
                // Zero ids are dropped, e.g. [5, 0, 7] becomes [5, 7].
                val contactIds = routeModel.addresses!!.map { it.contactId }.filter { it != 0L }
                val result = if (contactIds.isEmpty()) {
                    Result.failure(NoContactId())
                } else {
                    loadCustomersUseCase(contactIds)
                }
                // A failure leaves the stored route id unchanged, so the next call for that route
                // tries again.
                result.onSuccess {
                    clearDataUseCase.clearPrices()
                    erpDeliveryLastLoadedCustomersRouteId = routeId
                }.onFailure {
                    Timber.e(it, "Error loading customers")
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: NoContactId) {
                // A route without contact ids has no customers to load
            } catch (e: Exception) {
                Timber.e(e, "Error loading customers")
            } finally {
                // Runs on every exit, so later calls are never left blocked.
                customerLoadingInProgress = false
            }
        }
    }
}
