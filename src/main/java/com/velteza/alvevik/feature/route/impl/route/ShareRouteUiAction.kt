/*
 * Shares a route by email. Invoking it with a route id shows a dialog with an email field, and the
 * OK handler sends a share request while a loading indicator is shown. On success it shows a
 * toast, adds the entered email to a stored string set and passes that call's result to a rating
 * effect. On failure the response message is shown as a toast. A null or empty route id stops at
 * an error toast before any dialog appears.
 */
package com.velteza.alvevik.feature.route.impl.route

import android.text.InputType
import android.widget.EditText
import com.velteza.alvevik.R
import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.ui.CommonUiEffect
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.dismissLoadingProgress
import com.velteza.alvevik.core.ui.showLoadingProgress
import com.velteza.alvevik.core.ui.showToast
import com.velteza.alvevik.di.UserPreferences
import com.velteza.alvevik.feature.route.api.RouteFeatureUiEffect
import com.velteza.alvevik.utils.AppUsageStatisticsUtils
import com.velteza.alvevik.utils.Settings
import com.velteza.alvevik.ws.request.ShareRouteRequestData
import com.velteza.alvevik.ws.requesthandler.RequestHandler
import com.velteza.alvevik.ws.response.ServerResponse
import com.velteza.alvevik.ws.work.Request
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareRouteUiAction(
    @UserPreferences private val userPreferences: Settings,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val uiEffectHandler: UiEffectHandler,
) {
    /**
     * Runs only after the share request has succeeded.
     */
    private suspend fun onRouteSharedSuccessfully(response: ServerResponse?) {
        uiEffectHandler.showToast(R.string.share_route_msg_success_share_route)

        // If the response carries no ShareRouteRequestData, only the success toast is shown and no
        // rating effect follows.
        val requestData = response?.requestData as? ShareRouteRequestData ?: return
        // The preference write runs on ioDispatcher.
        val emailSetCount = withContext(ioDispatcher) {
            userPreferences.addToStringSet("KEY_RATING_SHARE_ROUTE_COUNTER", requestData.email)
        }
        uiEffectHandler.handle(RouteFeatureUiEffect.ShowRating.AfterRouteShareOrShowInvitation(emailSetCount))
    }

    private suspend fun shareRoute(data: ShareRouteRequestData) {
        uiEffectHandler.showLoadingProgress()

        // The loading indicator is dismissed once this call returns, before either outcome is
        // handled.
        val response = RequestHandler.sendRequest(Request.SHARE_ROUTE(null), data)

        uiEffectHandler.dismissLoadingProgress()

        when {
            // Only a response that casts to ServerResponse can supply the request data used for
            // the rating effect.
            response.isSuccessful -> onRouteSharedSuccessfully(response as? ServerResponse)
            else -> uiEffectHandler.showToast(response.message)
        }
    }

    /**
     * Nothing is sent until the user taps OK in the dialog.
     */
    suspend operator fun invoke(routeId: String?) {
        if (routeId.isNullOrEmpty()) {
            uiEffectHandler.showToast(R.string.route_optimization_err_route_info)
            return
        }

        // Show dialog
        uiEffectHandler.handle(
            CommonUiEffect.ShowDialog(
                title = UiText.of(R.string.share_route_title),
                message = UiText.of(R.string.share_route_hint_email),
                positiveButtonText = UiText.of(R.string.ok),
                customViewBuilder = { context ->
                    EditText(context).apply {
                        inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                    }
                },
                onClickPositive = { dialogView ->
                    val dialogEditText = (dialogView as EditText)

                    AppUsageStatisticsUtils.recordEvent("Share Route")

                    val data =
                        ShareRouteRequestData().apply {
                            this.routeID = routeId
                            // The email is sent exactly as typed, with no format check here.
                            this.email = dialogEditText.text.toString()
                        }

                    shareRoute(data)
                }
            )
        )
    }
}
