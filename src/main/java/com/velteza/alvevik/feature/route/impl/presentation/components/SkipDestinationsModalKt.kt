/*
 * Provides a preview of the skip destinations modal for 99 addresses, offering every
 * SkipDestinationsUserAction value in declaration order.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import androidx.compose.runtime.Composable
import com.velteza.alvevik.feature.route.api.address.SkipDestinationsUserAction

/**
 * The selection callback ignores whichever option is chosen.
 */
internal val skipDestinationsModalPreviewContent: @Composable () -> Unit = {
    SkipDestinationsModal(
        nbAddresses = 99,
        availableUserOptions = SkipDestinationsUserAction.entries.toList(),
        onOptionSelected = {  }
    )
}
