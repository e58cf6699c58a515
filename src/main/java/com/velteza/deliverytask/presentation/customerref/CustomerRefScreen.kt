/*
 * Lets the user edit a customer reference, keeping a local TextFieldValue next to the view model's
 * uiState.customerRefValue. The local value is needed because it also carries the cursor and
 * selection, which the state string lacks. Each text edit is sent to the model as a ValueChanged
 * action, and an effect copies the state back whenever it holds a different text. Cancel calls
 * onCloseClick without sending any action, while Done sends the Done action first and then calls
 * onCloseClick.
 */
package com.velteza.deliverytask.presentation.customerref

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.velteza.deliverytask.R
import com.velteza.deliverytask.presentation.customerref.vm.CustomerRefAction
import com.velteza.deliverytask.presentation.customerref.vm.CustomerRefViewModel
import com.velteza.alvevik.core.compose.components.ShadowFooter
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.components.header.ScreenHeader
import com.velteza.alvevik.core.compose.components.texts.EditText
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateDefaultSystemBarsAppearance
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.compose.utils.buttonNavigationBarsPadding
import com.velteza.alvevik.core.compose.utils.gestureNavigationBarsPadding

@Composable
internal fun CustomerRefScreen(
    modifier: Modifier = Modifier,
    model: CustomerRefViewModel,
    onCloseClick: () -> Unit = {},
) {
    UpdateDefaultSystemBarsAppearance()
    // Each uiState emission recomposes this function; both customerRefValue and doneEnabled are
    // read from this snapshot.
    val state by model.uiState.collectAsState()
    val focusRequester = remember { FocusRequester() }
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // The initializer only reads the state from the first composition; later state values reach
    // the field through the second LaunchedEffect, not through this remember.
    var text by remember { mutableStateOf(TextFieldValue(state.customerRefValue)) }

    // Focus the field and select its whole text on first composition
    LaunchedEffect(Unit) {
        // This works because EditText receives the same focusRequester below, and the effect only
        // starts after that composition is applied.
        focusRequester.requestFocus()
        // For example, an initial "AB12" gets the selection 0..4, so the first keystroke replaces
        // the whole value.
        text = text.copy(selection = TextRange(0, text.text.length))
    }

    // Take over the value from the state with the cursor at its end
    LaunchedEffect(state.customerRefValue) {
        // Runs again whenever customerRefValue changes, but only replaces the local value (and the
        // user's cursor or selection) when the state holds a different text.
        if (text.text != state.customerRefValue) {
            // For example, if the state becomes "XY" while the field shows "AB", the field gets
            // "XY" with the cursor at 2. If the model echoes back exactly what was typed, the
            // texts match and the user's cursor stays put.
            text = TextFieldValue(state.customerRefValue, TextRange(state.customerRefValue.length))
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .buttonNavigationBarsPadding()
            .background(VelteZaTheme.colors.background)
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        ScreenHeader(
            title = stringResource(R.string.customer_ref_header),
            onBackClick = onCloseClick,
        )
        EditText(
            value = text,
            hint = stringResource(R.string.customer_ref),
            onValueChange = {

                if (text.text != it.text) {
                    // Only real text changes are sent; cursor moves and selection changes update
                    // the local value alone. The comparison runs before the assignment below, so
                    // it checks against the previous text.
                    model.onAction(CustomerRefAction.ValueChanged(it.text))
                }
                text = it
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            contentPadding = PaddingValues(start = 26.dp),
            keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusRequester.freeFocus()
                    softwareKeyboardController?.hide()
                },
            ),
            textStyle = velteZaAppTypography.text16Regular.copy(
                color = VelteZaTheme.colors.textHard,
            ),
            focusRequester = focusRequester,
        )

        // The weighted spacer takes up all the remaining height, which keeps the footer at the
        // bottom of the screen.
        Spacer(modifier = Modifier.weight(1f))

        ShadowFooter(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = VelteZaTheme.colors.background)
                    .padding(
                        horizontal = velteZaAppDimens.extraLargeSpacing,
                        vertical = velteZaAppDimens.mediumSpacing,
                    )
                    .gestureNavigationBarsPadding(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Cancel sends no action, so it does not take back the ValueChanged actions that
                // typing has already sent.
                VelteZaButton(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier.weight(1f),
                    style = VelteZaButtonStyle.NEUTRAL,
                    onClick = { onCloseClick() },
                )

                Spacer(modifier = Modifier.width(velteZaAppDimens.largeSpacing))

                // The button can only be pressed while state.doneEnabled is true. Done is sent
                // before onCloseClick, so the model receives it before the close callback runs.
                VelteZaButton(
                    text = stringResource(R.string.done),
                    modifier = Modifier.weight(1f),
                    style = VelteZaButtonStyle.ACCENT,
                    isEnabled = state.doneEnabled,
                    onClick = {
                        model.onAction(CustomerRefAction.Done)
                        onCloseClick()
                    },
                )
            }
        }
    }
}

@Composable
@LightAndDarkThemePreview
private fun Preview() {
}
