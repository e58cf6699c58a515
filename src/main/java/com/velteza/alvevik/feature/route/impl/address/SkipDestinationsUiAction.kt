package com.velteza.alvevik.feature.route.impl.address

import com.velteza.alvevik.R
import com.velteza.alvevik.core.ui.UiEffectHandler
import com.velteza.alvevik.core.ui.showToast
import com.velteza.alvevik.data.DataProvider
import com.velteza.alvevik.feature.route.api.RouteFeatureUiEffect
import com.velteza.alvevik.feature.route.api.address.SkipDestinations
import com.velteza.alvevik.feature.route.api.address.SkipDestinationsUserAction
import com.velteza.alvevik.feature.route.api.address.UpdateAddressStatus
import com.velteza.alvevik.utils.WorkflowStorage
import kotlinx.coroutines.launch

/**
 * Runs before a stop is visited or navigated to: when earlier stops of the route were passed over
 * (no visit, no status), the user chooses what happens to them, that choice is applied, and only
 * then [invoke]'s continuation runs with the chosen action. Without skipped stops the continuation
 * runs at once with null.
 */
class SkipDestinationsUiAction(
    private val workflowStorage: WorkflowStorage,
    private val skipDestinations: SkipDestinations,
    private val updateAddressStatus: UpdateAddressStatus,
    private val dataProvider: DataProvider,
    private val uiEffectHandler: UiEffectHandler,
) {
    suspend operator fun invoke(
        addressId: Long,
        onContinue: suspend (SkipDestinationsUserAction?) -> Unit,
    ) {
        val addresses = dataProvider.currentRoute?.addresses
        val addressIndex = addresses?.indexOfFirst { it.addressID == addressId } ?: -1
        if (addressIndex <= 0) {
            // Unknown stops and the depot never skip anything.
            onContinue(null)
            return
        }

        val (fromIndex, toIndex) = skipDestinations.calculateSkipRange(addressIndex)
        val nbAddressesToSkip = toIndex - fromIndex + 1
        if (nbAddressesToSkip <= 0) {
            onContinue(null)
            return
        }

        uiEffectHandler.handle(
            RouteFeatureUiEffect.ShowSkipDestinationsDialog(
                nbAddressesToSkip = nbAddressesToSkip,
                availableUserActions = availableUserActions(),
                onSelectedAction = { action ->
                    // The dialog answers on the main thread; the work continues in the handler's
                    // scope.
                    uiEffectHandler.coroutineScope.launch {
                        skipDestinations(fromIndex, toIndex, action)
                            .onSuccess { onContinue(action) }
                            .onFailure { uiEffectHandler.showToast(R.string.something_went_wrong) }
                    }
                },
            ),
        )
    }

    /**
     * With workflows configured, a stop can only be completed through its workflow, so the skipped
     * stops can be moved but not marked done or failed from here.
     */
    private fun availableUserActions(): List<SkipDestinationsUserAction> {
        val hasWorkflows = !workflowStorage.workflowStr.isNullOrBlank()
        return SkipDestinationsUserAction.entries.filter { action ->
            !hasWorkflows || (
                action != SkipDestinationsUserAction.MARK_AS_DONE &&
                    action != SkipDestinationsUserAction.MARK_AS_FAILED
                )
        }
    }
}
