/*
 * Follows the same flow as the user-assignment action, but for vehicles. It returns silently when
 * there is no current route or route id, and shows a connection-required toast when offline.
 * Otherwise it builds the dialog and emits it as a fragment navigation effect through the UI
 * effect handler.
 */
package com.velteza.alvevik.feature.route.impl.route

import app.assign.AssignRouteDialog
import app.routelist.action.OperationType
import com.velteza.alvevik.R
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.showToast
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.data.Route
import com.velteza.alvevik.feature.route.api.RouteFeatureUiEffect
import com.velteza.alvevik.utils.AccountUtils
import com.velteza.alvevik.utils.AppGeneralDataUtil
import com.velteza.alvevik.utils.InternetUtils
import com.velteza.alvevik.utils.extensions.asRouteResponse

/**
 * Opens [AssignRouteDialog] in [OperationType.ASSIGN_VEHICLE] mode against the current
 * route, taken straight from [DataProvider].
 */
class AssignVehicleToCurrentRouteUiAction(
    private val dataProvider: DataProvider = DataProvider.getInstance(),
    private val uiEffectHandler: UiEffectHandler,
) {
    suspend operator fun invoke() {
        val route = dataProvider.currentRoute ?: return
        if (route.routeId.isNullOrEmpty()) return

        if (!InternetUtils.isOnline()) {
            uiEffectHandler.showToast(R.string.errorLoadingData_ConnectionRequired)
            return
        }
        showAssignDriverDialog(route)
    }

    private suspend fun showAssignDriverDialog(route: Route) {
        // The mode is passed as the enum's ordinal, so the dialog receives an Int. The third
        // argument is true only when the account's distance unit value is 0.
        val dialog = AssignRouteDialog.newInstance(
            route.asRouteResponse(),
            OperationType.ASSIGN_VEHICLE.ordinal,
            AccountUtils.getDistanceUnit() == 0,
            AppGeneralDataUtil.getRequestCommonParams(),
        )
        dialog.setOnAssigned { _, _, _, _ -> }
        // Nothing is shown directly; whether the dialog appears depends on how the handler
        // processes this effect.
        uiEffectHandler.handle(
            RouteFeatureUiEffect.Navigate.ToFragment(dialog, AssignRouteDialog::class.java.canonicalName),
        )
    }
}
