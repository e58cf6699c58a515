/*
 * A number field that shows a value read-only and, once the caller turns editMode on, clears
 * itself, takes focus and accepts typed numbers no greater than maxValue. A TextFieldValue held in
 * state is what the field displays; one effect reacts to entering and leaving edit mode, another
 * copies in outside changes to value. The field's width is remeasured from its text whenever the
 * text is replaced, so it hugs its content. The caller owns editMode: onClick asks to start
 * editing, onTextChanged reports each accepted edit, and onDone reports the text when the
 * keyboard's Done action fires.
 */
package com.velteza.multipackagedelivery.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography

@Composable
fun EditableNumberText(
    modifier: Modifier,
    value: String,
    editEnabled: Boolean = true,
    editMode: Boolean = false,
    maxValue: Int,
    onClick: () -> Unit,
    onTextChanged: (String) -> Unit,
    onDone: (value: String) -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    val density = LocalDensity.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val textMeasurer = rememberTextMeasurer()

    val textStyle = velteZaAppTypography.text24SemiBold.copy(
        color = VelteZaTheme.colors.textHard,
        textAlign = TextAlign.Center
    )

    var text by remember {
        mutableStateOf(
            TextFieldValue(
                text = value
            )
        )
    }

    // Holds the text to fall back on if editing ends with the field left empty.
    var initialValue by remember { mutableStateOf(value) }

    // The width is the text's measured width in textStyle plus 2dp; it is measured here once from
    // value, then again each time the text is replaced.
    var textWidth: Dp by remember {
        mutableStateOf(
            with(density) {
                textMeasurer.measure(value, textStyle).size.width.toDp() + 2.dp
            }
        )
    }

    LaunchedEffect(
        editMode,
    ) {
        // Entering edit mode saves the current text, empties the field so typing starts fresh,
        // tells the caller the text is now empty, and moves focus into the field.
        if (editMode) {
            initialValue = text.text
            text = TextFieldValue("")
            onTextChanged("")
            focusRequester.requestFocus()
        } else {
            // Leaving edit mode with nothing typed restores the saved text with the caret at its
            // end and remeasures the width; otherwise the typed text becomes the new fallback.
            if (text.text.isEmpty()) {
                text = TextFieldValue(
                    text = initialValue,
                    selection = TextRange(initialValue.length)
                )
                textWidth = with(density) {
                    textMeasurer.measure(initialValue, textStyle).size.width.toDp() + 2.dp
                }
            } else {
                initialValue = text.text
            }
        }
    }

    // Also runs on first composition; it overwrites only when the text differs, so a value that
    // the caller sets back from onTextChanged leaves the field and its caret as they are.
    LaunchedEffect(value) {
        if (text.text != value) {
            text = TextFieldValue(
                text = value,
                selection = TextRange(value.length)
            )
            textWidth = with(density) {
                textMeasurer.measure(text.text, textStyle).size.width.toDp() + 2.dp
            }
        }
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The field is read-only unless editMode is on, and it offers a number keyboard; Done
        // reports the text, releases focus and hides the keyboard.
        BasicTextField(
            value = text,
            onValueChange = {
                if (it.text.isNotEmpty()) {
                    // Int-overflowing digits are dropped like an edit above the limit; other
                    // non-numeric text maps to 0; an empty field is always accepted.
                    val newValue = it.text.toIntOrNull()
                        ?: if (it.text.all(Char::isDigit)) return@BasicTextField else 0
                    // With maxValue 99, typing 99 is accepted, while 100 returns here, so neither
                    // the field nor the caller sees the edit and the text stays 10.
                    if (newValue > maxValue) {
                        return@BasicTextField
                    }
                }
                textWidth = with(density) {
                    // Every accepted edit, including clearing the field, remeasures the width
                    // before the caller is told and the state is replaced.
                    textMeasurer.measure(it.text, textStyle).size.width.toDp() + 2.dp
                }
                onTextChanged(it.text)
                text = it
            },
            modifier = Modifier
                .width(textWidth)
                .focusRequester(focusRequester),
            readOnly = !editMode,
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    onDone(text.text)
                    focusRequester.freeFocus()
                    focusManager.clearFocus()
                    keyboardController?.hide()
                }
            ),
            singleLine = true,
            // The cursor is only visible while editing
            cursorBrush = if (editMode) SolidColor(VelteZaTheme.colors.textHard) else SolidColor(Color.Transparent),
            decorationBox = { innerTextField ->
                val textClickModifier = if (editEnabled) Modifier.clickable(
                    onClick = {
                        if (!editMode) {
                            // A click only asks the caller to start editing; it is ignored while
                            // editing, and with editEnabled false the text has no click handler at
                            // all.
                            onClick()
                        }
                    },
                )
                else Modifier

                Box(
                    modifier = Modifier.then(textClickModifier),
                    contentAlignment = Alignment.Center
                ) {
                    // The clickable box wraps the inner field, so taps on the text reach the click
                    // handler.
                    innerTextField()
                }
            }
        )
    }
}

/**
 * Previews the field in edit mode with a negative value and a limit of 99, inside a fixed 25 by 85
 * dp white box with side padding.
 */
@Preview
@Composable
private fun EditableNumberTextPreview() {
    EditableNumberText(
        modifier = Modifier
            .width(IntrinsicSize.Min)
            .size(width = 25.dp, height = 85.dp)
            .padding(
                PaddingValues(
                    start = velteZaAppDimens.mediumSpacing,
                    end = velteZaAppDimens.mediumSpacing
                )
            )
            .background(Color.White),
        editMode = true,
        value = "-88",
        onTextChanged = {},
        onDone = {},
        maxValue = 99,
        onClick = {},
    )
}
