/*
 * Renders a full-width single-line input with a Done button in a footer below it, filtering each
 * edit by the chosen keyboard type. A local TextFieldValue holds the text together with the
 * cursor. Changes to the caller's value are copied into it by an effect, and accepted edits go
 * back out through onValueChange. An edit that fails the filter is dropped because state is not
 * updated, so the field keeps its previous text. The field is focused once, when it first enters
 * composition.
 */
package com.velteza.deliverytask.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.velteza.deliverytask.R
import com.velteza.alvevik.core.compose.components.ShadowFooter
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.components.texts.EditText
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.compose.utils.gestureNavigationBarsPadding
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * maxLength of -1 means no limit, and the limit is checked only for keyboard types other than
 * Number and Decimal. doneEnabled only sets the button's enabled state and is not tied to whether
 * the input is valid.
 */
@Composable
fun SingleLineTextView(
    modifier: Modifier = Modifier,
    value: String,
    placeholder: String,
    maxLength: Int = -1,
    doneEnabled: Boolean = false,
    onValueChange: (String) -> Unit,
    keyboardType: KeyboardType = KeyboardType.Text,
    textStyle: TextStyle = velteZaAppTypography.text16Regular.copy(color = VelteZaTheme.colors.textNormal),
    onDoneClick: () -> Unit = {},
){
    val locale = Locale.getDefault()
    // The separator comes from the default locale, for example '.' under US English and ',' under
    // German.
    val decimalSeparator = DecimalFormatSymbols.getInstance(locale).decimalSeparator
    // This is remembered without a key, so it uses value only on first composition, with the
    // cursor placed at the end. Later changes arrive through the effect on value.
    val state = remember { mutableStateOf(TextFieldValue(value, TextRange(value.length))) }
    val regex = remember(decimalSeparator) {
        // The separator is escaped because '.' is a regex wildcard. With '.', the pattern accepts
        // "0", "0.", "0.25", "7" and "12.", and it rejects "01", "1.2.3" and "-5".
        Regex("^(0(\\${decimalSeparator}\\d*)?|[1-9]\\d*(\\${decimalSeparator}\\d*)?)$")
    }
    val focusRequester = remember { FocusRequester() }

    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // The comparison skips values that match the field's own text, such as a value the caller
    // echoes back after onValueChange. copy keeps the current selection.
    LaunchedEffect(value) {
        if (value != state.value.text) {
            state.value = state.value.copy(text = value)
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(VelteZaTheme.colors.background)
    ) {
        EditText(
            value = state.value,
            hint = placeholder,
            onValueChange = { newValue ->
                // Same text: only the selection or composition changed
                if (newValue.text == state.value.text) {
                    // Only the selection or composition is stored; the type branches below are skipped.
                    state.value = newValue
                    return@EditText
                }
                if (keyboardType == KeyboardType.Number) {
                    // all() is true on an empty string, so clearing the field is accepted. A paste
                    // like "12a" is rejected whole rather than cleaned.
                    val isNumberStr = newValue.text.all { it.isDigit() }
                    if (isNumberStr) {
                        state.value = newValue
                        onValueChange(newValue.text)
                    }
                } else if (keyboardType == KeyboardType.Decimal) {
                    // Handle empty input separately to allow state clearing
                    if (newValue.text.isEmpty()) {
                        state.value = newValue
                        onValueChange("")
                        return@EditText
                    }

                    // Prefix a leading decimal separator with zero
                    val processedText = if (newValue.text.startsWith(decimalSeparator)) {
                        "0${newValue.text}"
                    } else {
                        newValue.text
                    }

                    if (processedText.matches(regex)) {
                        // The value is rebuilt with the cursor at the end because the added "0"
                        // shifts positions: "0." gets cursor 2. This also moves the cursor to the
                        // end after edits made mid-text.
                        state.value = TextFieldValue(processedText, TextRange(processedText.length))
                        onValueChange(processedText)
                    }
                } else {
                    // Newlines are stripped, so pasted "ab\ncd" becomes "abcd". The length check
                    // runs after stripping, and an edit over the limit is dropped, not truncated.
                    val cleanedText = newValue.text.replace("\n", "")
                    if (maxLength == -1 || cleanedText.length <= maxLength) {
                        // The original selection is kept only when nothing was stripped. Otherwise
                        // its indices no longer match the text, so the cursor goes to the end.
                        state.value = newValue.copy(text = cleanedText, selection = if (cleanedText == newValue.text) newValue.selection else TextRange(cleanedText.length))
                        onValueChange(cleanedText)
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .background(VelteZaTheme.colors.background),
            PaddingValues(start = 26.dp),
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType,
            ),
            textStyle = textStyle,
            focusRequester = focusRequester,
        )

        // The spacer takes the remaining height so the footer sits at the bottom of the column.
        Spacer(modifier = Modifier.weight(1f))

        // imePadding keeps the footer and its button above the on-screen keyboard.
        ShadowFooter(
            modifier = Modifier
                .fillMaxWidth()
                .imePadding()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(VelteZaTheme.colors.background)
                    .padding(horizontal = velteZaAppDimens.extraLargeSpacing)
                    .padding(vertical = velteZaAppDimens.mediumSpacing)
                    .gestureNavigationBarsPadding()
            ) {
                VelteZaButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.done),
                    style = VelteZaButtonStyle.ACCENT,
                    isEnabled = doneEnabled,
                    onClick = onDoneClick
                )
            }
        }
    }
}

@LightAndDarkThemePreview
@Composable
private fun SingleLineTextViewPreview() {
    // This uses the Text keyboard with value "124", so the field shows that text with the cursor
    // at the end and the button disabled.
    SingleLineTextView(
        modifier = Modifier,
        value = "124",
        placeholder = "Type here",
        doneEnabled = false,
        onValueChange = {},
        keyboardType = KeyboardType.Text,
        textStyle = velteZaAppTypography.text16Regular,
        onDoneClick = {}
    )
}
