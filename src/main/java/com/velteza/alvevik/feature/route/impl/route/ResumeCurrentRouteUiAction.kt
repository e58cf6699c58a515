/*
 * Lets the user reopen a finished route. If the data provider's current route is completed, a
 * confirmation dialog opens, and only its positive button sets the route status to resumed through
 * the status-update action.
 */
package com.velteza.alvevik.feature.route.impl.route

import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.showDialog
import com.velteza.alvevik.data.DataProvider

class ResumeCurrentRouteUiAction (
    private val updateCurrentRouteStatusUiAction: UpdateCurrentRouteStatusUiAction,
    private val dataProvider: DataProvider = DataProvider.getInstance(),
    private val uiEffectHandler: UiEffectHandler,
) {
    private suspend fun resumeRoute() {
        updateCurrentRouteStatusUiAction("resumed", true)
    }

    suspend operator fun invoke() {
        // A null current route, or one not completed, makes this call do nothing; the dialog's
        // negative button has no handler here.
        if (dataProvider.currentRoute?.isCompleted() == true) {
            uiEffectHandler.showDialog(
                title = UiText.of(R.string.label_complete_route),
                message = UiText.of(R.string.label_message_dialog_undo_complete_route),
                positiveButtonText = UiText.of(R.string.label_btn_positive_undo_complete_route),
                negativeButtonText = UiText.of(R.string.label_btn_negative_undo_complete_route),
                onClickPositive = { resumeRoute() },
            )
        }
    }
}
