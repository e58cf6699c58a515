/*
 * Shows a full-width note input with a footer button, filtering what the user types according to
 * the keyboard type chosen by the caller. Number mode keeps digit-only text, Decimal mode keeps
 * text matching the locale's decimal format, and any other type accepts text up to an optional
 * length limit. The field keeps its own TextFieldValue for text and cursor, pushes accepted text
 * out through onValueChange, and takes in later changes to value from the caller. It requests
 * focus once on entry, and the footer button, enabled only when the caller says so, calls onSave.
 */
package addnote

import com.velteza.alvevik.core.compose.components.ShadowFooter
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.utils.gestureNavigationBarsPadding
import com.velteza.alvevik.R
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import java.text.DecimalFormatSymbols
import java.util.Locale

@Composable
fun TextAndNumberNoteView(
    modifier: Modifier = Modifier,
    value: String,
    hint: String,
    maxLength: Int = -1,
    enabled: Boolean = false,
    onValueChange: (text: String) -> Unit,
    keyboardType: KeyboardType = KeyboardType.Text,
    textStyle: TextStyle = velteZaAppTypography.text16Regular,
    onSave: () -> Unit = {}
) {
    // Remembered without a key, so value is read only on first composition and the cursor starts
    // at its end; later outside changes arrive through the effect below.
    var noteState by remember {
        mutableStateOf(
            TextFieldValue(
                text = value,
                selection = TextRange(value.length)
            )
        )
    }

    // Follows the default locale, so the separator is '.' or ',' depending on the device; keying
    // the regex on it rebuilds the pattern only when the separator changes.
    val decimalSeparator = DecimalFormatSymbols.getInstance(Locale.getDefault()).decimalSeparator
    // Regex that matches:
    // - zero, optionally followed by the separator and digits
    // - integers (no leading zeros), optionally followed by the separator and digits
    val decimalRegex = remember<Regex>(decimalSeparator) {
        // The separator is escaped so '.' is taken literally. With '.', "0", "0.", "12.5" match,
        // while "05", "1.2.3" and "-1" do not.
        Regex("^(0(\\$decimalSeparator\\d*)?|[1-9]\\d*(\\$decimalSeparator\\d*)?)$")
    }

    // Focus Requester
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so focus is requested once when the view enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // Copies outside text into local state only when it differs, which avoids overwriting the
    // user's edit with the same text; the current selection is kept as is.
    LaunchedEffect(value) {
        if (value != noteState.text) {
            noteState = noteState.copy(text = value)
        }
    }

    val commonTextFieldColors = TextFieldDefaults.colors()
    val background = VelteZaTheme.colors.background
    val hardText = VelteZaTheme.colors.textHard
    // Indicator colors equal the background, which hides the underline in both focus states.
    val colors = commonTextFieldColors.copy(
        focusedTextColor = hardText,
        unfocusedTextColor = hardText,
        focusedContainerColor = background,
        unfocusedContainerColor = background,
        disabledContainerColor = background,
        cursorColor = hardText,
        focusedIndicatorColor = background, // underline color when focused
        unfocusedIndicatorColor = background // underline color when unfocused
    )

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(background)
    ) {
        TextField(
            value = noteState,
            placeholder = {
                Text(
                    text = hint,
                    color = VelteZaTheme.colors.textSofter,
                    style = textStyle
                )
            },
            onValueChange = { update ->
                if (update.text == noteState.text) {
                    // Lets cursor or selection moves with unchanged text update the field, since
                    // the branches below may reject that text.
                    noteState = update
                }
                when {
                    keyboardType == KeyboardType.Number -> {
                        // Empty text passes all, so clearing the field is allowed; maxLength is
                        // not applied here, and rejected input leaves the previous text shown.
                        if (update.text.all { c -> c.isDigit() }) {
                            noteState = update
                            onValueChange(noteState.text)
                        }
                    }

                    keyboardType == KeyboardType.Decimal -> {
                        // Empty input is accepted before the regex check, because the pattern
                        // requires at least one digit.
                        if (update.text.isEmpty()) {
                            noteState = update
                            onValueChange("")
                            return@TextField
                        }
                        // A leading separator gets a zero in front, so typing ".5" becomes "0.5"
                        // before matching.
                        val transformedInput = if (update.text.startsWith(decimalSeparator)) {
                            "0${update.text}"
                        } else {
                            update.text
                        }

                        if (decimalRegex.matches(transformedInput)) {
                            // Accepted decimal text is rebuilt with the cursor at its end, so any
                            // selection from the update, including one set earlier for unchanged
                            // text, is replaced.
                            noteState = TextFieldValue(
                                text = transformedInput,
                                selection = TextRange(transformedInput.length)
                            )
                            onValueChange(transformedInput)
                        }
                    }

                    else -> {
                        // -1 means no limit. With maxLength 5, "abcde" is accepted but "abcdef" is
                        // refused and the field keeps "abcde".
                        if (maxLength != -1) {
                            if (update.text.length <= maxLength) {
                                noteState = update
                                onValueChange(noteState.text)
                            }
                        } else {
                            noteState = update
                            onValueChange(noteState.text)
                        }
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(background)
                .focusRequester(focusRequester), //todo check if we really need this
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            colors = colors
        )
        // The footer sits below the field, which takes the remaining height through weight, and is
        // padded clear of the navigation bar.
        ShadowFooter(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(VelteZaTheme.colors.background)
                    .padding(horizontal = velteZaAppDimens.extraLargeSpacing)
                    .padding(vertical = velteZaAppDimens.mediumSpacing)
                    .gestureNavigationBarsPadding()
            ) {
                // enabled defaults to false, so callers must pass true for the button to call
                // onSave.
                VelteZaButton(
                    text = stringResource(R.string.done_three_dots),
                    modifier = Modifier.fillMaxWidth(),
                    style = VelteZaButtonStyle.ACCENT,
                    isEnabled = enabled,
                    onClick = onSave,
                )
            }
        }
    }
}
