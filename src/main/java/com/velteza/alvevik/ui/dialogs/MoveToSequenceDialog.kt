/*
 * Shows a bottom input for a new ordinal number, checks it as the user types, and reports it only
 * when the keyboard Done action fires with a value in 1..maxSequence. The field's text is held in
 * remembered Compose state seeded from current. Each recomposition derives the parsed number,
 * validity and error flag from that text. Those values set the title text, title colour, cursor
 * colour and underline colour together. Focus is requested once after the first composition so
 * input goes to the field at once.
 */
package com.velteza.alvevik.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme

/**
 * Shared start and end inset for the title and the text field, so they line up.
 */
private val HORIZONTAL_MARGIN = 20.dp
private val TITLE_MARGIN_TOP = 9.dp
private val TITLE_LINE_HEIGHT = 16.sp
private val VALUE_MARGIN_BOTTOM = 7.dp
private val BOTTOM_LINE_HEIGHT = 2.dp
private val BOTTOM_LINE_MARGIN_BOTTOM = 4.dp
private val TOP_SHADOW_HEIGHT = 8.dp
private val TOP_SHADOW_COLOR = Color(0x1F000000)

/**
 * Нижний диалог выбора порядкового номера для операции Move на маршруте.
 *
 * Структура:
 * - полупрозрачная верхняя тень (8 dp, градиент к чёрному с alpha ≈ 0.12) — визуально отделяет диалог
 *   от содержимого за ним;
 * - блок с фоном `background` и `padding bottom=4`;
 * - title: сообщение об ошибке (`input_error` с [maxSequence]) либо `skip_order_number_title`;
 *   цвет переключается между danger/soft для состояния ошибки ↔ нормы;
 * - [BasicTextField] с автофокусом; цвет курсора — danger при ошибке, primary иначе;
 * - 2-dp полоса под полем тоже меняет цвет danger ↔ primary.
 */
@Composable
fun MoveToSequenceDialogContent(
    current: Int,
    maxSequence: Int,
    onSelect: (Int) -> Unit,
) {
    // The whole initial text is selected (0 to its length), so the first typed digit replaces the
    // current number instead of being appended to it.
    val initial = current.toString()
    // Remembered without keys: if current changes while this stays in composition, the field keeps
    // the user's text rather than resetting.
    var textState by remember {
        androidx.compose.runtime.mutableStateOf(
            TextFieldValue(
                text = initial,
                selection = TextRange(0, initial.length),
            )
        )
    }
    // toIntOrNull gives null for empty text, non-digits or a value too large for Int, and all of
    // these count as invalid; leading zeros parse normally, so "03" gives 3.
    val targetSequence = textState.text.toIntOrNull()
    // Example with maxSequence = 5: "5" is valid, while "0" and "7" are not; if maxSequence is
    // below 1 the range is empty and no input is valid.
    val isValid = targetSequence != null && targetSequence in 1..maxSequence
    // Empty text is invalid but is not shown as an error, so a cleared field keeps the normal
    // title and colours while Done still does nothing.
    val isError = textState.text.isNotEmpty() && !isValid

    val danger = VelteZaTheme.colors.accentDanger
    val primary = VelteZaTheme.colors.accentPrimary
    // One colour feeds both the cursor and the underline, so both follow the error state.
    val activeColor = if (isError) danger else primary

    val focusRequester = remember { FocusRequester() }
    // The Unit key runs this once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    Column(modifier = Modifier.fillMaxWidth()) {
        // Тень над шитом: 8 dp, градиент к чёрному с alpha ≈ 0.12.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(TOP_SHADOW_HEIGHT)
                .background(Brush.verticalGradient(listOf(Color.Transparent, TOP_SHADOW_COLOR))),
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(VelteZaTheme.colors.background)
                .padding(bottom = BOTTOM_LINE_MARGIN_BOTTOM),
        ) {
            // In error, input_error is formatted with maxSequence as its argument, so the message
            // follows the current upper bound.
            Text(
                text = if (isError) stringResource(
                    com.velteza.alvevik.R.string.input_error,
                    maxSequence,
                ) else stringResource(com.velteza.alvevik.R.string.skip_order_number_title),
                modifier = Modifier.padding(
                    start = HORIZONTAL_MARGIN,
                    top = TITLE_MARGIN_TOP,
                    end = HORIZONTAL_MARGIN,
                ),
                color = if (isError) VelteZaTheme.colors.accentDanger else VelteZaTheme.colors.textSoft,
                style = VelteZaTheme.typography.text12Regular.copy(lineHeight = TITLE_LINE_HEIGHT),
            )

            // Done calls onSelect only while isValid holds, which also makes the !! on
            // targetSequence non-null; invalid or empty input keeps the dialog open and fires no
            // callback.
            BasicTextField(
                value = textState,
                onValueChange = { textState = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = HORIZONTAL_MARGIN,
                        end = HORIZONTAL_MARGIN,
                        bottom = VALUE_MARGIN_BOTTOM,
                    )
                    .focusRequester(focusRequester),
                textStyle = VelteZaTheme.typography.text16Regular.copy(color = VelteZaTheme.colors.textSofter),
                keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(onDone = {
                    if (isValid) onSelect(targetSequence!!)
                }),
                singleLine = true,
                cursorBrush = SolidColor(activeColor),
            )

            // 2-dp полоса под полем — граница «активного слота» с цветом ошибки.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(BOTTOM_LINE_HEIGHT)
                    .background(activeColor)
            )
        }
    }
}
