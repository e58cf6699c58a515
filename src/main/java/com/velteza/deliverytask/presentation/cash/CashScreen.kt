/*
 * Shows a cash-on-delivery entry screen where the user types an amount in a single text field and
 * confirms or cancels it. The field keeps its own TextFieldValue so cursor and selection survive
 * recomposition, while CashViewModel's uiState supplies the starting amount, later external
 * changes and whether Done is enabled. Every accepted edit goes to the view model as
 * AmountChanged, the keyboard Done key sends SetAmount, and the footer's Done button sends Done
 * before closing.
 */
package com.velteza.deliverytask.presentation.cash

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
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
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.velteza.deliverytask.R
import com.velteza.deliverytask.presentation.cash.vm.CashAction
import com.velteza.deliverytask.presentation.cash.vm.CashViewModel
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.ShadowFooter
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.components.header.ScreenHeader
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateDefaultSystemBarsAppearance
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.compose.utils.buttonNavigationBarsPadding
import com.velteza.alvevik.core.compose.utils.gestureNavigationBarsPadding

/**
 * Upper bound checked against the parsed value in onValueChange, so "100000000.00" is accepted but
 * "100000000.01" is rejected.
 */
private const val MAX_CASH_AMOUNT = 100000000.0

@Composable
fun CashScreen(
    modifier: Modifier = Modifier,
    viewModel: CashViewModel = viewModel(),
    onCloseClick: () -> Unit = {}
) {
    UpdateDefaultSystemBarsAppearance()
    val state by viewModel.uiState.collectAsState()
    val focusRequester = remember { FocusRequester() }

    // Optional sign, digits and at most two decimal places
    val inputNumberRegex = Regex("^-?\\d*(\\.\\d{0,2})?$")
    val keyboardController = LocalSoftwareKeyboardController.current

    // remember reads state.cashAmountString only on the first composition; later changes from the
    // view model reach the field through the keyed LaunchedEffect below.
    var text by remember { mutableStateOf(TextFieldValue(state.cashAmountString)) }

    // Runs once, after the first composition has attached focusRequester to the field, so
    // requestFocus has a target. Selecting the whole text, e.g. 0..5 for "12.50", lets the first
    // keystroke replace the prefilled amount.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        text = text.copy(
            selection = TextRange(0, text.text.length)
        )
    }

    // Reruns whenever the view model's amount string changes, but rebuilds the field with the
    // cursor at the end only when the string differs from the field's text.
    LaunchedEffect(state.cashAmountString) {
        // Edits typed in the field are forwarded to the view model, so the state usually comes
        // back equal to the field's text; skipping that case keeps the user's cursor where it is
        // instead of jumping it to the end.
        if (text.text != state.cashAmountString) {
            text = TextFieldValue(
                state.cashAmountString,
                TextRange(state.cashAmountString.length)
            )
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .buttonNavigationBarsPadding()
            .background(VelteZaTheme.colors.background)
            .statusBarsPadding()
    ) {
        ScreenHeader(stringResource(R.string.cash_on_delivery), onCloseClick)

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            Text(
                text = stringResource(R.string.cash_amount, "USD"),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = VelteZaTheme.dimens.extraLargeSpacing),
                color = VelteZaTheme.colors.textHard,
                textAlign = TextAlign.Start,
                style = velteZaAppTypography.text22Regular
            )
        }
        VelteZaHorizontalDivider()

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp)
        ) {
            BasicTextField(
                value = text,
                onValueChange = {
                    if (it.text.isEmpty() || (it.text.matches(inputNumberRegex) &&
                                (it.text.toDoubleOrNull() == null || it.text.toDouble() <= MAX_CASH_AMOUNT))
                    ) {
                        text = it
                        // Sent only for accepted edits; a rejected edit never updates text, so the
                        // field keeps its previous value.
                        viewModel.onAction(CashAction.AmountChanged(it.text))
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = VelteZaTheme.dimens.extraLargeSpacing)
                    .focusRequester(focusRequester),
                textStyle = velteZaAppTypography.text32SemiBold.copy(
                    color = VelteZaTheme.colors.textHard,
                    textAlign = TextAlign.Start
                ),
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Decimal
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        viewModel.onAction(CashAction.SetAmount(text.text))
                        focusRequester.freeFocus()
                        keyboardController?.hide()
                    }
                ),
                singleLine = true,
            )
        }
        VelteZaHorizontalDivider()
        // Takes all leftover height so the footer sits at the bottom of the column.
        Spacer(modifier = Modifier.weight(1f))
        ShadowFooter(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(VelteZaTheme.colors.background)
                    .padding(
                        horizontal = velteZaAppDimens.extraLargeSpacing,
                        vertical = velteZaAppDimens.mediumSpacing
                    )
                    .gestureNavigationBarsPadding(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                VelteZaButton(
                    text = stringResource(R.string.cancel),
                    modifier = Modifier.weight(1f),
                    style = VelteZaButtonStyle.NEUTRAL,
                    onClick = { onCloseClick() }
                )
                Spacer(modifier = Modifier.width(velteZaAppDimens.largeSpacing))
                // Enabled only while the view model's state reports doneEnabled. On click it sends
                // Done before calling onCloseClick, so the view model receives the action before
                // the caller closes the screen.
                VelteZaButton(
                    text = stringResource(R.string.done),
                    modifier = Modifier.weight(1f),
                    style = VelteZaButtonStyle.ACCENT,
                    isEnabled = state.doneEnabled,
                    onClick = {
                        viewModel.onAction(CashAction.Done)
                        onCloseClick()
                    }
                )
            }
        }
    }
}

@LightAndDarkThemePreview
@Composable
private fun CashScreenPreview() {
    // Relies on the default parameters, so the preview obtains its CashViewModel through
    // viewModel() and uses an empty close callback.
    CashScreen()
}
