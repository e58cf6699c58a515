/*
 * Shows a card that reports how many stops are being passed over and offers one full-width button
 * per skip option, each click handing its option back to the caller. The caller supplies the
 * options and their order; titleResId turns each option into the label its button shows.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.R
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.feature.route.api.address.SkipDestinationsUserAction

/**
 * Asks what to do with the [nbAddresses] stops that are being passed over: one button per entry
 * of [availableUserOptions], in the given order. The chosen option goes to [onOptionSelected].
 */
@Composable
internal fun SkipDestinationsModal(
    nbAddresses: Int,
    availableUserOptions: List<SkipDestinationsUserAction>,
    modifier: Modifier = Modifier,
    onOptionSelected: (SkipDestinationsUserAction) -> Unit,
) {
    // The padding before the background acts as an outer margin and the padding after it spaces
    // the content inside the card. Swapping their order would change where the background is
    // drawn. The card never grows wider than 420 dp.
    Column(
        modifier = modifier
            .widthIn(max = 420.dp)
            .padding(VelteZaTheme.dimens.extraLargeSpacing)
            .background(VelteZaTheme.colors.background, VelteZaTheme.shapes.extraSmall)
            .padding(VelteZaTheme.dimens.extraLargeSpacing),
        verticalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.mediumSpacing),
    ) {
        Text(
            text = stringResource(R.string.addresses_without_status_and_skipped_alert),
            color = VelteZaTheme.colors.textHard,
            style = VelteZaTheme.typography.text18SemiBold,
        )
        // The count is shown as a bare number, so 3 stops shows as "3" on its own line.
        Text(
            text = nbAddresses.toString(),
            color = VelteZaTheme.colors.textSoft,
            style = VelteZaTheme.typography.text16Regular,
        )
        // With an empty list no button is drawn. With a single option, that option alone gets the
        // accent style.
        availableUserOptions.forEachIndexed { index, option ->
            // The first option is the suggested one and gets the accent style.
            VelteZaButton(
                text = stringResource(option.titleResId()),
                modifier = Modifier.fillMaxWidth(),
                style = if (index == 0) VelteZaButtonStyle.ACCENT else VelteZaButtonStyle.NEUTRAL,
                onClick = { onOptionSelected(option) },
            )
        }
    }
}

/**
 * The when has no else branch, so a new SkipDestinationsUserAction value will not compile until it
 * gets a label here.
 */
internal fun SkipDestinationsUserAction.titleResId(): Int = when (this) {
    SkipDestinationsUserAction.MARK_AS_DONE -> R.string.address_bulk_action_mark_as_completed
    SkipDestinationsUserAction.MARK_AS_FAILED -> R.string.address_bulk_action_mark_as_failed
    SkipDestinationsUserAction.MOVE_TO_END_OF_ROUTE -> R.string.move_stop_title
    SkipDestinationsUserAction.SET_AS_NEXT -> R.string.set_as_next_stop
}
