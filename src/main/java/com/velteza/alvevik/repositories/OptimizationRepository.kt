/*
 * Wraps the route-optimization API calls in RxJava Singles that run on the IO scheduler, and keeps
 * the app's current route in step with the server. Calls that fetch or build an optimization turn
 * the response into a Route, make it DataProvider's current route and save it through DBAdapter.
 * getLastOptimization refreshes the last optimization's time or, if that chain errors, creates an
 * empty one, and records the problem ID in user settings, which isGrabAndGoFlow later compares
 * with the current route. Scan and delete calls reload the optimization by ID after success so the
 * stored route reflects the change.
 */
package com.velteza.alvevik.repositories

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import android.content.Context

import com.velteza.alvevik.data.DBAdapter
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.retrofit.GeneralRouteApiClient
import com.velteza.alvevik.retrofit.model.optimization.OptimizationParameter
import com.velteza.alvevik.retrofit.model.optimization.OptimizationRequest
import com.velteza.alvevik.retrofit.model.optimization.OptimizationResponse
import com.velteza.alvevik.retrofit.model.optimization.OptimizationScanAddressRequest
import com.velteza.alvevik.retrofit.model.optimization.OptimizationScanAddressResponse
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.Formatters
import com.velteza.alvevik.utils.Settings
import logging.AppLogger

/**
 * Keeps no mutable state of its own; the shared state it touches is the DataProvider singleton's
 * current route, the database and the "settingsUserAccount" settings, which are created lazily
 * from the context.
 */
class OptimizationRepository(
    private val context: Context
) {
    // region Vals
    private val userSettings by lazy { Settings(context, "settingsUserAccount") }
    // endregion

    // region Private Methods
    /**
     * Response transformer for any call to transform an [OptimizationResponse]
     * object into a [Route], which is then stored as the current route.
     *
     * @param onTransformToRoute Callback invoked with the route before it is stored
     */
    private fun Single<OptimizationResponse>.asRouteObservable(
        onTransformToRoute: (Route) -> Unit = {  }
    ): Single<Route> {
        return this.map { response ->
            val route = response.asNewRoute(userSettings)
            // The callback runs before the route becomes current, so an exception thrown there
            // skips both the assignment and the save and reaches the subscriber as an error.
            onTransformToRoute(route)
            DataProvider.getInstance().currentRoute = route
            DataProvider.getInstance().saveCurrentRoute(DBAdapter.getInstance(context))
            return@map route
        }
    }

    /**
     * Creates a new optimization with no addresses
     */
    private fun createNewOptimization(): Single<OptimizationResponse> {
        val now = Formatters.getCurrentTimeInSeconds()
        // getCurrentDateFormat is passed a millisecond value here, so the seconds are scaled by
        // 1000, for example 1,000 s becomes 1,000,000 ms.
        val curDate = Formatters.getCurrentDateFormat(now * 1000, "yyyy-MM-dd")
        // An empty address list asks the server for an optimization with no stops, dated today and
        // timed now.
        val newOptimizationRequest = OptimizationRequest(
            addresses = listOf(),
            parameters = OptimizationParameter(
                routeStartDate = curDate,
                routeTime = now
            )
        )

        // subscribeOn makes the network call start on RxJava's IO pool whatever thread the caller
        // subscribes from.
        return GeneralRouteApiClient.instance.createNewOptimization(newOptimizationRequest)
            .subscribeOn(Schedulers.io())
    }

    private fun saveOptimizationIdForGrabAndGoFlow(optimizationProblemId: String) {
        // isGrabAndGoFlow reads this key, and getOptimizationById deletes it when the server
        // response contains a route.
        userSettings.putString("KEY_GRAB_AND_GO_FLOW_OPTIMIZATION_ID", optimizationProblemId)
    }

    private fun updateOptimization(optimizationResponse: OptimizationResponse): Single<OptimizationResponse> {
        val now = Formatters.getCurrentTimeInSeconds()
        // Existing addresses are kept, or an empty list when null; only the time fields change,
        // and routeTime and routeDate each get the current seconds from separate clock reads.
        val request = OptimizationRequest(
            addresses = optimizationResponse.addresses ?: listOf(),
            parameters = OptimizationParameter(
                routeTime = Formatters.getCurrentTimeInSeconds(),
                routeDate = now
            )
        )

        return GeneralRouteApiClient.instance
            .updateOptimization(
                optimizationProblemId = optimizationResponse.optimizationProblemId,
                body = request
            )
            .subscribeOn(Schedulers.io())
    }
    // endregion

    // region Public Methods
    fun addScannedAddressToOptimization(
        optimizationProblemId: String,
        trackingNumber: String
    ): Single<OptimizationScanAddressResponse> {
        val now = Formatters.getCurrentTimeInSeconds()
        val curDate = Formatters.getFormattedDayAndTime(now)
        // Filters the scan by exactly one tracking number.
        val optimizationScanRequest = OptimizationScanAddressRequest(
            orderFilters = OptimizationScanAddressRequest.OrderFilters(
                listOf(trackingNumber),
                true
            )
        )
        return GeneralRouteApiClient.instance
            .addScannedAddressToOptimization(optimizationProblemId, curDate, optimizationScanRequest)
            .subscribeOn(Schedulers.io())
            .flatMap { response ->
                val address = response.addresses?.firstOrNull()
                // A null or empty address list becomes an error, so the subscriber gets onError
                // with "Address not found" instead of a success.
                if(address == null) {
                    return@flatMap Single.error<OptimizationScanAddressResponse>(Throwable("Address not found"))
                }

                // On a match, the optimization is reloaded so the current route and database pick
                // up the new address; the scan response is emitted only after that reload
                // succeeds, and a failed reload fails the whole call.
                return@flatMap this.getOptimizationById(optimizationProblemId)
                    .flatMap { Single.just(response) }
            }
            .onErrorResumeNext { e: Throwable -> Single.error<OptimizationScanAddressResponse>(e) }
    }

    fun deleteAddress(
        optimizationProblemId: String,
        addressId: Long
    ): Single<Boolean> {
        return GeneralRouteApiClient.instance
            .deleteOptimization(optimizationProblemId, addressId)
            .subscribeOn(Schedulers.io())
            .flatMap {
                // status is compared with true, so both null and false count as failure.
                val didSuccess = it.status == true
                it.toString()
                return@flatMap if(didSuccess) {
                    // Success reloads the route before emitting true; failure emits false and
                    // leaves the stored route untouched.
                    this.getOptimizationById(optimizationProblemId)
                        .flatMap { Single.just(true) }
                }
                else {
                    Single.just(false)
                }
            }
    }

    /**
     * Gets the last optimization and updates it with the current time.
     *
     * If that fails, creates a new optimization.
     */
    fun getLastOptimization(): Single<Route> {
        return GeneralRouteApiClient.instance.checkLastOptimization()
            .subscribeOn(Schedulers.io())
            .flatMap {
                it.toString()
                // The refreshed optimization is converted and stored as the current route, and its
                // problem ID is saved for the grab-and-go check.
                return@flatMap updateOptimization(it)
                    .asRouteObservable { route ->
                        saveOptimizationIdForGrabAndGoFlow(route.problemID)
                    }
            }
            .onErrorResumeNext { e: Throwable ->
                e.toString()
                // Any error earlier in the chain, from the lookup, the update or the conversion,
                // falls back to a new empty optimization that goes through the same conversion and
                // ID save.
                val newOptI: Single<Route> = createNewOptimization()
                    .asRouteObservable { route ->
                        saveOptimizationIdForGrabAndGoFlow(route.problemID)
                    }
                newOptI
            }
    }

    /**
     * Gets optimization using the provided ID.
     */
    fun getOptimizationById(
        optimizationProblemId: String,
        tableId: Long = -1
    ): Single<Route> {
        return GeneralRouteApiClient.instance.getOptimization(optimizationProblemId)
            .subscribeOn(Schedulers.io())
            .map { response ->
                var route = response.routes?.getOrNull(0)?.toRoute()
                // When the response has at least one route, the first one gets the response's
                // addresses and the grab-and-go ID is cleared; otherwise the whole response
                // becomes a new route and the saved ID stays.
                route = route?.also { it.addresses = response.addresses }
                    ?.also { userSettings.deleteKey("KEY_GRAB_AND_GO_FLOW_OPTIMIZATION_ID") }
                    ?: response.asNewRoute(userSettings)

                // -1 is the default meaning no table ID; any other value is written onto the route
                // before it is stored.
                if(tableId != -1L) {
                    route.tableId = tableId
                }

                DataProvider.getInstance().currentRoute = route
                DataProvider.getInstance().saveCurrentRoute(DBAdapter.getInstance(context))
                return@map route
            }
    }

    fun isGrabAndGoFlow(): Boolean {
        val user = AccountUtils.isGrabAndGoUser()
        if (!user) return false

        // A user who is not grab-and-go, a missing current route, or a null saved ID each give
        // false.
        val dataProviderProblemId = DataProvider.getInstance().currentRoute?.problemID ?: return false
        val savedId =
            userSettings.getString("KEY_GRAB_AND_GO_FLOW_OPTIMIZATION_ID", "") ?: return false

        // Is not empty
        if (savedId.isNotEmpty() && savedId == dataProviderProblemId) {
            return true
        }

        return false
    }

    /**
     * Starts optimization for the provided ID and emits whether it succeeded.
     */
    fun startOptimization(
        optimizationProblemId: String
    ): Single<Boolean> {
        return GeneralRouteApiClient.instance
            .startOptimization(optimizationProblemId = optimizationProblemId)
            .subscribeOn(Schedulers.io())
            .flatMap {
                // A null status is treated as false.
                return@flatMap Single.just(it.status == true)
            }
    }
    // endregion

    // region Companion Objects
    companion object {
        private val TAG = OptimizationRepository::class.java.name
    }
    // endregion
}
