package com.velteza.alvevik.feature.route.impl.address

import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.feature.route.api.address.Address
import com.velteza.alvevik.feature.route.api.address.SkipDestinations
import com.velteza.alvevik.feature.route.api.address.SkipDestinationsUserAction
import com.velteza.alvevik.feature.route.api.address.UpdateAddressStatus
import com.velteza.alvevik.feature.route.api.route.ObserveCurrentRoute
import com.velteza.alvevik.feature.route.api.route.RefreshCurrentRoute
import com.velteza.alvevik.retrofit.GeneralAPIInterface
import com.velteza.alvevik.retrofit.GeneralRouteApiClient
import com.velteza.alvevik.retrofit.model.SkipDestinationsRequest
import com.velteza.alvevik.ws.request.MoveAddressRequestData
import com.velteza.alvevik.ws.requesthandler.RequestHandler
import com.velteza.alvevik.ws.work.Request
import kotlinx.coroutines.CancellationException

/**
 * Handles the stops a driver passes over when visiting a later stop first. The stops at route
 * positions fromIndex..toIndex are given a final status (done or failed), moved to the end of the
 * route, or handed to the server's skip request, which moves them behind the stop that is visited
 * now.
 */
class SkipDestinationsImpl(
    private val dataProvider: DataProvider,
    private val refreshCurrentRoute: RefreshCurrentRoute,
    private val observeCurrentRoute: ObserveCurrentRoute,
    private val updateAddressStatus: UpdateAddressStatus,
    private val generalAPI: GeneralAPIInterface = GeneralRouteApiClient.instance,
) : SkipDestinations {

    override suspend fun invoke(
        fromIndex: Int,
        toIndex: Int,
        userAction: SkipDestinationsUserAction,
    ): Result<Unit> {
        val route = observeCurrentRoute.currentValue()
            ?: return Result.failure(IllegalStateException("There is no current route"))
        val routeId = route.id ?: return Result.failure(IllegalStateException("The route has no id"))
        val skipped = route.addresses.filter { it.indexInRoute in fromIndex..toIndex }
        // An empty range has nothing to skip.
        if (skipped.isEmpty()) return Result.success(Unit)

        return try {
            when (userAction) {
                SkipDestinationsUserAction.MARK_AS_DONE ->
                    updateAddressStatus(skipped.map { it.id }, Address.Status.COMPLETED)

                SkipDestinationsUserAction.MARK_AS_FAILED ->
                    updateAddressStatus(skipped.map { it.id }, Address.Status.FAILED)

                SkipDestinationsUserAction.MOVE_TO_END_OF_ROUTE,
                SkipDestinationsUserAction.SET_AS_NEXT -> {
                    if (userAction == SkipDestinationsUserAction.MOVE_TO_END_OF_ROUTE) {
                        // Each passed-over stop is moved to the route's last place in turn, so
                        // they end the route in their order.
                        skipped.forEach { address ->
                            val requestData = MoveAddressRequestData().apply {
                                setRouteID(routeId)
                                setFromDestinationID(address.id.toString())
                                setFromSequenceNumber(address.indexInRoute)
                                setToSequenceNumber(route.addresses.last().indexInRoute)
                            }
                            val response = RequestHandler.sendRequest(Request.MOVE_ADDRESS(requestData), requestData)
                            if (!response.isSuccessful) throw IllegalStateException(response.message)
                        }
                    } else {
                        // The server takes the passed-over stops out of their place, behind the
                        // stop visited now.
                        generalAPI.skipDestinations(
                            routeId = routeId,
                            body = SkipDestinationsRequest(
                                routeDestinationIds = skipped.map { it.id },
                            ),
                        )
                    }
                    // The new order comes back with the refreshed route.
                    refreshCurrentRoute(downloadPath = true).getOrThrow()
                }
            }
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * The skipped range is the run of stops without a visit or status right before the stop at
     * [addressIndexInRoute]; the depot (position 0) is never skipped. An empty range has a start
     * greater than its end.
     */
    override suspend fun calculateSkipRange(addressIndexInRoute: Int): Pair<Int, Int> {
        val addresses = observeCurrentRoute.currentValue()?.addresses.orEmpty()
        var fromIndex = addressIndexInRoute
        while (fromIndex - 1 >= 1) {
            val previous = addresses.firstOrNull { it.indexInRoute == fromIndex - 1 } ?: break
            if (previous.isVisited || previous.isDeparted || previous.status != null) break
            fromIndex--
        }
        return fromIndex to addressIndexInRoute - 1
    }
}
