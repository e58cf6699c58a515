/*
 * Draws a single-line text input with a hint, a clear button and a bottom underline whose color
 * follows focus. The caller owns the text: the field only reports edits through onValueChange and
 * draws whatever value it is given, so the caller must write each new value back into its state or
 * typing will not show. A shared interaction source feeds the focus state that colors the
 * underline. The preview holds its own remembered state to show that round trip.
 */
package com.velteza.alvevik.core.compose.components.texts

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview

@Composable
fun EditText(
    value: TextFieldValue,
    hint: String,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(start = velteZaAppDimens.extraLargeSpacing),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Text),
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    textStyle: TextStyle = velteZaAppTypography.text16Regular.copy(color = VelteZaTheme.colors.textHard),
    bottomLineFocusedColor: Color = VelteZaTheme.colors.accentPrimary,
    bottomLineUnfocusedColor: Color = VelteZaTheme.colors.strokeNormal,
    requestFocus: Boolean = false,
    focusRequester: FocusRequester? = null,
    onTrailingIconClick: (() -> Unit)? = null
) {
    // A caller-supplied requester is used as is, so the caller can move focus into this field from
    // outside. With none, a requester remembered here keeps its identity across recompositions.
    val defaultFocusRequester = focusRequester ?: remember { FocusRequester() }

    // We need an interactionSource to monitor focus state
    val interactionSource = remember { MutableInteractionSource() }
    // Becomes true while the field holds focus and recomposes the decoration when that changes. It
    // is read only for the underline color.
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Keyed on requestFocus, so the effect runs on first composition and again whenever the flag
    // changes. It runs after composition, by which time the focusRequester modifier below is
    // attached.
    LaunchedEffect(requestFocus) {
        // A false value does nothing, so turning the flag off does not clear focus that was
        // already taken.
        if (requestFocus) {
            defaultFocusRequester.requestFocus()
        }
    }

    // The decorationBox lays out a Row holding the text area and the optional clear button. An
    // underline Box is drawn on top of that Row.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .focusRequester(defaultFocusRequester)
            .height(56.dp)
            .background(VelteZaTheme.colors.background),
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        // Pass the interactionSource to ensure focus is tracked
        interactionSource = interactionSource,
        cursorBrush = SolidColor(VelteZaTheme.colors.textNormal),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier.fillMaxSize()
            ) {
                Row(
                    modifier = Modifier.fillMaxSize(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weight gives the text area all width the clear button does not use. The
                    // contentPadding applies here, so the hint and the typed text start at the
                    // same inset.
                    Box(
                        Modifier
                            .weight(1f)
                            .padding(contentPadding)
                    ) {
                        // The hint is drawn in the same Box as the text, under it, and only while
                        // the text is empty. For example, "Sample" hides it and "" shows it.
                        if (value.text.isEmpty()) {
                            Text(
                                text = hint,
                                color = VelteZaTheme.colors.textSofter,
                                style = textStyle
                            )
                        }
                        innerTextField()
                    }

                    // Only show the Cancel Icon if the field is not empty
                    if (value.text.isNotEmpty()) {
                        Box(
                            modifier = Modifier.padding(end = velteZaAppDimens.mediumSpacing)
                        ) {
                            // A non-null onTrailingIconClick returns Unit, so the elvis branch is
                            // skipped. Only when it is null does the click clear the field by
                            // sending an empty value through onValueChange.
                            IconButton(onClick = {
                                onTrailingIconClick?.invoke()
                                    ?: onValueChange(TextFieldValue(""))
                            }) {
                                // A 20dp circle with a 10dp ic_x drawable inside it.
                                CircularIcon(
                                    modifier = Modifier
                                        .width(20.dp)
                                        .height(20.dp),
                                    icon = R.drawable.ic_x,
                                    iconSize = 10.dp,
                                )
                            }
                        }
                    }

                }
                // Aligned to the bottom of the outer Box, so this 1dp line overlays the Row rather
                // than taking space below it.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(
                            if (isFocused) bottomLineFocusedColor else bottomLineUnfocusedColor
                        )
                )
            }
        }
    )
}

@LightAndDarkThemePreview
@Composable
internal fun EditTextPreview() {
    // The local state closes the loop: onValueChange stores each edit, which then flows back in as
    // value.
    var text by remember { mutableStateOf(TextFieldValue("Sample")) }
    com.velteza.alvevik.core.compose.components.texts.EditText(
        value = text,
        hint = "Type here",
        onValueChange = { text = it },
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(start = 30.dp)
    )
}
