/*
 * Warns the user when the current route's optimization problem has any unrouted route, but only
 * for accounts with route creation from orders enabled. The invoke call reads the problem ID from
 * the shared DataProvider, checks the account flag and fetches routes on ioDispatcher, then asks
 * the UiEffectHandler to show a dialog. A missing ID, a disabled flag or a failed request ends the
 * call with no dialog.
 */
package com.velteza.alvevik.feature.route.impl.route

import android.view.View
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.showDialog
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.feature.route.api.RouteFeatureUiEffect
import com.velteza.alvevik.retrofit.GeneralRouteApiClient
import com.velteza.alvevik.retrofit.model.RoutesByOptimizationProblemResponse
import com.velteza.alvevik.utils.AccountUtils
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class WarnIfCurrentRouteHasUnroutedOrdersUiAction(
	private val dataProvider: DataProvider = DataProvider.getInstance(),
	private val uiEffectHandler: UiEffectHandler,
	private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) {

	suspend operator fun invoke() {
		// A null or empty ID stops the call before any flag read or network request.
		val problemId = dataProvider.currentRoute.problemID ?: return

		if (problemId.isEmpty()) return

		// The flag is read off the caller's thread on ioDispatcher, which defaults to
		// Dispatchers.IO.
		val isRouteCreatedFromOrders = withContext(ioDispatcher) {
			AccountUtils.routeCreationFromOrdersFeatureEnabled()
		}

		if (!isRouteCreatedFromOrders) return

		val routesByOptimizationProblemResponse =
			getRoutesByOptimizationProblemId(problemId) ?: return

		Timber.d("routesByOptimizationProblemResponse: $routesByOptimizationProblemResponse")

		// One unrouted entry is enough to warn, and an empty routes list gives false, so no
		// dialog.
		val hasUnroutedOrders = routesByOptimizationProblemResponse.routes.any { it.is_unrouted }

		if (hasUnroutedOrders) {
			val title = UiText.of(R.string.route_has_unrouted_orders_title)
			val message =
				UiText.of(R.string.route_has_unrouted_orders_message)
			val positiveButtonTitle = UiText.of(R.string.button_ok)
			val cancelable = false
			val negativeButtonTitle = UiText.of(R.string.button_go_to_orders)
			// Clicking the negative button sends OpenOrdersScreen through the same handler that
			// shows the dialog.
			val negativeButtonClickAction: suspend (View) -> Unit = {
				uiEffectHandler.handle(RouteFeatureUiEffect.OpenOrdersScreen)
			}
			uiEffectHandler.showDialog(
				message,
				title,
				negativeButtonTitle,
				cancelable,
				positiveButtonTitle,
				false,
				negativeButtonClickAction
			)
		}
	}


	/**
	 * Any failed request gives null, so invoke returns quietly instead of throwing.
	 */
	private suspend fun getRoutesByOptimizationProblemId(optimizationProblemId: String): RoutesByOptimizationProblemResponse? {
		return withContext(ioDispatcher) {
			try {
				GeneralRouteApiClient.instance
					.getRouteByOptimizationIdSuspend(optimizationProblemId)
			} catch (e: Exception) {
				// Cancellation is rethrown so that a cancelled caller stops, rather than being
				// logged as a failed request that returns null.
				if (e is CancellationException)    {
				    throw e
				}

				Timber.e("Error while getting routes by optimization problem id $e")

				null
			}
		}
	}
}
