/*
 * Draws a route address footer as one row: a wide main button, an optional icon-only second button
 * and an overflow menu of bulk actions, all read from AddressFooterButtonsUiState. Clicks leave
 * through three callbacks, and the only state held here is whether the menu is open. The preview
 * stacks one footer for each listed main-button action and style pairing, each with a single
 * share-arrival-time bulk action, then adds one footer with no bulk actions.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velteza.alvevik.core.compose.components.BulkActionMenuGroupUiState
import com.velteza.alvevik.core.compose.components.BulkActionMenuItemUiState
import com.velteza.alvevik.core.compose.components.BulkActionsMenu
import com.velteza.alvevik.core.compose.components.buttons.IconOnlySquareButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.DeviceSizeConfiguration
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.compose.utils.currentDeviceSizeConfiguration
import com.velteza.alvevik.core.design.system.R.drawable as drawableR
import com.velteza.alvevik.feature.route.R
import com.velteza.alvevik.feature.route.api.address.AddressBulkAction
import com.velteza.alvevik.feature.route.impl.presentation.components.AddressFooterButtonsUiState.MainButtonUiState

@Composable
fun AddressFooterButtons(
    state: AddressFooterButtonsUiState,
    modifier: Modifier = Modifier,
    configuration: DeviceSizeConfiguration = currentDeviceSizeConfiguration(),
    onMainButtonAction: (action: MainButtonUiState.Action) -> Unit,
    onSecondButtonClick: () -> Unit,
    onBulkAction: (action: AddressBulkAction) -> Unit,
) {
    val bulkActions = state.bulkActionGroups
    val mainButtonUiState = state.mainButtonUiState
    val secondButtonAction = state.secondButtonAction

    // Saveable, so an open menu stays open after a configuration change. In this code only the
    // menu's onDismissRequest sets it back to false.
    var showMoreOptions by rememberSaveable { mutableStateOf(false) }
    Row(
        modifier = modifier
            .padding(vertical = VelteZaTheme.dimens.mediumSpacing),
        horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.smallSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A configured title wins whenever it has non-whitespace text, and the string resource is
        // the fallback. For example, a configurableTitle of "  " falls back to textResId.
        val mainButtonText = mainButtonUiState.configurableTitle.ifBlank { stringResource(id = mainButtonUiState.textResId) }
        // extraText is appended with no separator, so any spacing must already be in it.
        // weight(1f) lets the main button fill whatever width the square buttons leave.
        VelteZaButton(
            text = mainButtonText + mainButtonUiState.extraText,
            modifier = Modifier.weight(1f),
            startIconResId = mainButtonUiState.startIconResId,
            style = mainButtonUiState.style,
            isEnabled = mainButtonUiState.isEnabled,
            onClick = {
                // The address info action shares the second button's callback
                if (mainButtonUiState.action == MainButtonUiState.Action.ADDRESS_INFO) {
                    onSecondButtonClick()
                } else {
                    onMainButtonAction(mainButtonUiState.action)
                }
            },
        )

        // Builds the second button's look from its action alone, through the same factory the
        // preview uses. It is null when no second action is set.
        val secondMainButtonUiState = secondButtonAction?.let(MainButtonUiState::fromAction)

        // The second button appears only when four things hold: a second action is set, its state
        // has a start icon, it differs from the main action, and the main action is not
        // VIEW_DESTINATIONS. For example, main GO_TO_CURRENT with second ADDRESS_INFO shows it.
        // Main ADDRESS_INFO with second ADDRESS_INFO hides it, since both buttons would call
        // onSecondButtonClick.
        secondMainButtonUiState?.startIconResId?.takeIf {
            mainButtonUiState.action != secondButtonAction && mainButtonUiState.action != MainButtonUiState.Action.VIEW_DESTINATIONS
        }?.let {
            // The accessibility label uses the same title fallback as the main button but leaves
            // out extraText.
            val secondButtonText = secondMainButtonUiState.configurableTitle.ifBlank { stringResource(id = secondMainButtonUiState.textResId) }
            IconOnlySquareButton(
                iconResId = it,
                contentDescription = secondButtonText,
                onClick = onSecondButtonClick,
            )
        }

        // With no bulk action groups the overflow button is left out entirely rather than shown
        // disabled. The Box anchors the menu to the button.
        if (bulkActions.isNotEmpty()) {
            Box {
                IconOnlySquareButton(
                    iconResId = drawableR.ic_more_v2,
                    contentDescription = "Show Destination More Options",
                    onClick = { showMoreOptions = true },
                )
                if (showMoreOptions) {
                    BulkActionsMenu(
                        itemGroups = bulkActions,
                        configuration = configuration,
                        onDismissRequest = { showMoreOptions = false },
                        onItemClick = { onBulkAction(it.id) },
                    )
                }
            }
        }
    }
}

@LightAndDarkThemePreview
@Composable
internal fun AddressFooterButtonsPreview() {
    val dummyOptions = listOf(
        BulkActionMenuGroupUiState(
            items = listOf(
                BulkActionMenuItemUiState(
                    id = AddressBulkAction.SHARE_ARRIVAL_TIME,
                    textResId = R.string.address_bulk_action_share_arrival_time,
                    iconResId = drawableR.ic_share_eta_v2,
                ),
            ),
        ),
    )
    // Each entry pairs a main action with a style. GO_TO_CURRENT and START_LOADING appear twice to
    // show both of their styles.
    val possibleStates = listOf(
        MainButtonUiState
            .fromAction(MainButtonUiState.Action.ADDRESS_INFO)
            .copy(style = VelteZaButtonStyle.NEUTRAL),
        MainButtonUiState
            .fromAction(MainButtonUiState.Action.GO_TO_CURRENT)
            .copy(style = VelteZaButtonStyle.NEUTRAL),
        MainButtonUiState
            .fromAction(MainButtonUiState.Action.GO_TO_CURRENT)
            .copy(style = VelteZaButtonStyle.ACCENT),
        MainButtonUiState.fromAction(MainButtonUiState.Action.ARRIVED),
        MainButtonUiState.fromAction(MainButtonUiState.Action.SET_STATUS),
        MainButtonUiState.fromAction(MainButtonUiState.Action.START_ROUTE),
        MainButtonUiState.fromAction(MainButtonUiState.Action.START_LOADING),
        MainButtonUiState
            .fromAction(MainButtonUiState.Action.START_LOADING)
            .copy(style = VelteZaButtonStyle.NEUTRAL),
    )
    // Every preview state gets the same single bulk action group, so each of these rows shows the
    // overflow button.
    val states = possibleStates.map {
        AddressFooterButtonsUiState(
            mainButtonUiState = it,
            bulkActionGroups = dummyOptions,
        )
    }
    Column(
    ) {
        states.forEach {

            AddressFooterButtons(
                state = it,
                onMainButtonAction = {},
                onSecondButtonClick = {},
                onBulkAction = {},
            )
        }
        // An empty bulk list shows the ADDRESS_INFO footer without the overflow button, leaving
        // the main button as the row's only child.
        AddressFooterButtons(
            state = AddressFooterButtonsUiState(
                mainButtonUiState = MainButtonUiState.fromAction(MainButtonUiState.Action.ADDRESS_INFO)
                    .copy(style = VelteZaButtonStyle.NEUTRAL),
                bulkActionGroups = kotlin.collections.emptyList(),
            ),
            onMainButtonAction = {},
            onSecondButtonClick = {},
            onBulkAction = {},
        )
    }
}
