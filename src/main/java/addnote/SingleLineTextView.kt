/*
 * A single-line text entry screen: an input field whose edits are filtered by keyboard type, above
 * a footer holding a done button. A local TextFieldValue holds the text and cursor. Every edit
 * goes through filterInput, which either accepts it (updating that state and calling
 * onValueChange) or drops it, so the field keeps its previous content. An effect keyed on text
 * copies outside changes into the local state, and focus is requested once when the screen first
 * appears.
 */
package addnote

import androidx.compose.foundation.text.KeyboardOptions

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle

import com.velteza.alvevik.core.compose.components.ShadowFooter
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.components.texts.EditText
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography

import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue

import java.text.DecimalFormatSymbols
import java.util.Locale

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource

import androidx.compose.foundation.background

import androidx.compose.ui.unit.dp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.safeDrawingPadding

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import androidx.compose.ui.focus.FocusRequester

import workflow.R

/**
 * maxLength of -1 means no limit, and it is checked only in the plain-text branch. enabled
 * defaults to false, so the done button stays disabled unless the caller turns it on.
 */
@Composable
fun SingleLineTextView(
    modifier: Modifier = Modifier,
    text: String,
    placeholder: String,
    maxLength: Int = -1,
    enabled: Boolean = false,
    onValueChange: (String) -> Unit,
    keyboardType: KeyboardType = KeyboardType.Text,
    textStyle: TextStyle = velteZaAppTypography.text16Regular,
    onDone: () -> Unit = {}
) {
    // The cursor starts at the end of the initial text. The state has no key, so later changes to
    // text reach it only through the LaunchedEffect below.
    var textState by remember {
        mutableStateOf(
            TextFieldValue(text = text, selection = TextRange(text.length))
        )
    }

    // The separator comes from the default locale on every composition, and the regex is rebuilt
    // only when the separator changes.
    val decimalSeparator = DecimalFormatSymbols.getInstance(Locale.getDefault()).decimalSeparator
    // The regex accepts a lone 0 with an optional fraction, or a number with no leading zero. With
    // '.', the inputs "0.5", "12." and "3" match, while "05" and "1.2.3" are rejected. The
    // separator is escaped so that '.' matches only itself.
    val regex = remember(decimalSeparator) {
        "^(0(\\$decimalSeparator\\d*)?|[1-9]\\d*(\\$decimalSeparator\\d*)?)$".toRegex()
    }
    val focusRequester = remember { FocusRequester() }

    // Accepts only input that fits the keyboard type
    fun filterInput(newValue: TextFieldValue) {
        // When only the selection or composition changed, keep the new value so cursor moves are
        // not lost; the filtering below is skipped.
        if (newValue.text == textState.text) {
            textState = newValue
            return
        }

        if (keyboardType == KeyboardType.Number) {
            // Empty text passes this check because all() is true on an empty string, so clearing
            // the field is accepted.
            if (newValue.text.all { it.isDigit() }) {
                textState = newValue
                onValueChange(newValue.text)
            }
        } else if (keyboardType == KeyboardType.Decimal) {
            if (newValue.text.isEmpty()) {
                textState = newValue
                onValueChange("")
                return
            }

            // Text that starts with the separator gets a leading zero, so ".5" becomes "0.5". That
            // can make the text longer than the user typed, so the cursor is moved to the end.
            val value = if (newValue.text.startsWith(decimalSeparator)) "0${newValue.text}" else newValue.text
            if (value.matches(regex)) {

                val selection = TextRange(value.length)

                textState = TextFieldValue(
                    text = value,
                    selection = selection
                )
                onValueChange(value)
            }
        } else {
            // Newlines are removed so that pasted text stays on one line. For example, with
            // maxLength 5, "hello!" is rejected and the field keeps "hello".
            val value = newValue.text.replace("\n", "")
            if (maxLength == -1 || value.length <= maxLength) {

                // The user's own selection is kept unless characters were removed, in which case
                // its offsets could be wrong, so the cursor goes to the end.
                val selection = if (value == newValue.text) newValue.selection else TextRange(value.length)

                textState = newValue.copy(
                    text = value,
                    selection = selection
                )
                onValueChange(value)
            }
        }
    }

    // Keyed on Unit, this runs only once, when the screen enters composition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    LaunchedEffect(text) {
        /**
         * Internal reset of the text field
         * in case when the inner text state and the text state are differ
         */
        if (text != textState.text) {
            // copy keeps the current selection and composition and replaces only the text.
            textState = textState.copy(
                text = text
            )
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = VelteZaTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EditText(
            value = textState,
            hint = placeholder,
            onValueChange = { filterInput(it) },
            modifier = Modifier
                .fillMaxWidth()
                .background(color = VelteZaTheme.colors.background),
            contentPadding = PaddingValues(start = 26.dp),
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            textStyle = textStyle,
            focusRequester = focusRequester
        )
        // The weighted spacer takes up the leftover height, which pushes the footer to the bottom
        // of the column.
        Spacer(
            modifier = Modifier
                .weight(
                    weight = 1f
                )
        )
        ShadowFooter(
            modifier = Modifier.fillMaxWidth().navigationBarsPadding()
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = VelteZaTheme.colors.background)
                    .padding(horizontal = velteZaAppDimens.extraLargeSpacing)
                    .padding(vertical = velteZaAppDimens.mediumSpacing)
                    .safeDrawingPadding(),
                contentAlignment = Alignment.Center
            ) {
                // The button only calls onDone; it does not read or check the current text.
                VelteZaButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.done),
                    onClick = onDone,
                    style = VelteZaButtonStyle.ACCENT,
                    isEnabled = enabled
                )
            }
        }
    }
}
