/*
 * Draws the bottom footer of the destination-arrived screen from a State of
 * DestinationArrivedState and forwards button taps to the view model as DestinationArrivedAction
 * values. The class itself is a composable function type, so an instance can be passed wherever a
 * composable () -> Unit slot is expected. Because invoke reads state.value, a change to that State
 * triggers recomposition and can switch between the two footer layouts. unableToCompleteVisible
 * chooses the layout: the regular footer with two actions, or a single Done button for the
 * unable-to-complete flow.
 */
package com.velteza.multipackagedelivery.presentation.screens.arrivded

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velteza.multipackagedelivery.R
import com.velteza.multipackagedelivery.presentation.screens.arrivded.views.DestinationFooterView
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DestinationArrivedAction
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DestinationArrivedState
import com.velteza.multipackagedelivery.presentation.screens.arrivded.vm.DestinationArrivedViewModel
import com.velteza.alvevik.core.compose.components.ShadowFooter
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.utils.buttonNavigationBarsPadding
import com.velteza.alvevik.core.compose.utils.gestureNavigationBarsPadding

internal class DestinationArrivedFooterContent(
    private val state: State<DestinationArrivedState>,
    private val viewModel: DestinationArrivedViewModel
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // When unableToCompleteVisible is false, the regular footer is shown.
        // DestinationFooterView takes its flags and colours from state fields, and its two
        // callbacks become Done and UnableToComplete actions.
        if (!state.value.unableToCompleteVisible) {
            ShadowFooter(
                modifier = Modifier
                    .fillMaxWidth()
                    .buttonNavigationBarsPadding()
            ) {
                // The background modifier comes before the padding modifiers, so the background
                // colour also fills the padded area, including the inset added by
                // gestureNavigationBarsPadding.
                DestinationFooterView(
                    modifier = Modifier
                        .background(VelteZaTheme.colors.background)
                        .fillMaxWidth()
                        .padding(horizontal = velteZaAppDimens.mediumSpacing)
                        .padding(vertical = velteZaAppDimens.mediumSpacing)
                        .gestureNavigationBarsPadding(),
                    signatureRequired = state.value.doneActive,
                    accentColor = state.value.unableToCompleteButtonColor,
                    neutralColor = state.value.unableToCompleteButtonTextColor,
                    isScanCompleted = state.value.unableToCompleteButtonVisible,
                    done = {
                        viewModel.onAction(DestinationArrivedAction.Done)
                    },
                    notDelivering = {
                        viewModel.onAction(DestinationArrivedAction.UnableToComplete)
                    }
                )
            }
        } else if (state.value.unableToCompleteVisible) {
            // In unable-to-complete mode, the two-action footer is replaced by a single full-width
            // Done button with wider horizontal padding.
            ShadowFooter(
                modifier = Modifier
                    .fillMaxWidth()
                    .buttonNavigationBarsPadding()
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(VelteZaTheme.colors.background)
                        .padding(horizontal = velteZaAppDimens.extraLargeSpacing)
                        .padding(vertical = velteZaAppDimens.mediumSpacing)
                        .gestureNavigationBarsPadding()
                ) {
                    // The button stays disabled until unableToCompleteDoneActive is true. A tap
                    // sends UnableToCompleteDone rather than Done, so the view model receives a
                    // separate action for this completion path.
                    VelteZaButton(
                        text = stringResource(R.string.done),
                        modifier = Modifier.fillMaxWidth(),
                        style = VelteZaButtonStyle.ACCENT,
                        isEnabled = state.value.unableToCompleteDoneActive,
                        onClick = {
                            viewModel.onAction(DestinationArrivedAction.UnableToCompleteDone)
                        }
                    )
                }
            }
        }
    }
}
