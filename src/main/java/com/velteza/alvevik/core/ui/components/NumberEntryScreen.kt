/*
 * A full-screen composable for entering a non-negative whole number. It shows a back button, a
 * title and optional subtitle, a single-line digit field, and a confirm button pinned to the
 * bottom. The edited text lives in local state: every keystroke is reduced to digits and capped by
 * clampToMax. The parent receives the text only when the keyboard Done action or the button fires.
 * A layout listener reads the window insets so the bottom button stays above the soft keyboard.
 */
package com.velteza.alvevik.core.ui.components

import android.view.ViewTreeObserver
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Divider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview

/**
 * The value parameter only seeds and resyncs the field. onValueChange is not called per keystroke,
 * only when the keyboard Done action or the button commits the current text.
 */
@Composable
fun NumberEntryScreen(
    title: String,
    subtitle: String,
    value: String,
    buttonText: String,
    modifier: Modifier = Modifier,
    maxValue: Int? = null,
    onValueChange: (String) -> Unit = {},
    onBack: () -> Unit = {}
) {
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val view = LocalView.current
    val density = LocalDensity.current
    // This starts at 0.dp, so the button sits at the screen bottom until the first layout pass
    // reports IME insets.
    var keyboardHeight by remember { mutableStateOf(0.dp) }
    // remember has no key, so value is read here only on first composition. Later changes from the
    // parent arrive through the LaunchedEffect(value) below.
    var fieldValue by remember {
        mutableStateOf(TextFieldValue(text = value, selection = TextRange(value.length)))
    }

    // The effect is keyed on the view, so the listener is re-registered if the view changes.
    // onDispose detaches it so it does not outlive the composable.
    DisposableEffect(view) {
        // Tracks the IME height above the navigation bar so the bottom button stays visible
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val insets = ViewCompat.getRootWindowInsets(view)
            // Missing root insets, for example before the view is attached, count as zero height.
            val imeHeight = insets?.getInsets(WindowInsetsCompat.Type.ime())?.bottom ?: 0
            val navigationHeight =
                insets?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0

            // The navigation bar height is subtracted because systemBarsPadding on the root Box
            // already reserves it. Example: IME 900px and nav 126px gives 774px, which is 258dp at
            // density 3. With the keyboard hidden, 0 - 126 is coerced to 0.
            keyboardHeight = with(density) { (imeHeight - navigationHeight).coerceAtLeast(0).toDp() }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)

        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    // Keyed on Unit, so focus and the keyboard are requested once each time the screen enters
    // composition.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        keyboardController?.show()
    }

    // The field is replaced only when the text actually differs. A parent echoing the committed
    // text back therefore does not reset the cursor. A genuinely new value puts the cursor at its
    // end.
    LaunchedEffect(value) {
        if (fieldValue.text != value) {
            fieldValue = TextFieldValue(text = value, selection = TextRange(value.length))
        }
    }

    // The clickable has an empty onClick and no indication. It consumes taps on empty areas
    // without a ripple, instead of letting them fall through to whatever is drawn beneath.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(VelteZaTheme.colors.background)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {}
            )
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 8.dp,
                        top = 31.dp
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                IconButton(
                    onClick = onBack,
                    modifier = Modifier.align(Alignment.TopStart)
                ) {
                    BackIcon()
                }
            }

            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 20.dp,
                            top = 24.5.dp,
                            end = 20.dp,
                            bottom = 13.5.dp
                        ),
                    verticalArrangement = Arrangement.spacedBy(2.5.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = title,
                        color = VelteZaTheme.colors.textHard,
                        style = VelteZaTheme.typography.text22Regular.copy(
                            letterSpacing = (-0.44).sp
                        )
                    )
                    // A blank subtitle is dropped entirely, so the 2.5dp spacedBy gap is not added
                    // under the title.
                    if (subtitle.isNotBlank()) {
                        Text(
                            text = subtitle,
                            color = VelteZaTheme.colors.textSoft,
                            style = VelteZaTheme.typography.text16Regular
                        )
                    }
                }

                Divider(
                    color = VelteZaTheme.colors.strokeNormal
                )

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(62.5.dp)
                        .padding(horizontal = 20.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Each edit strips non-digits, clamps the result, and forces the cursor to the
                    // end, even after an edit in the middle. With maxValue 500: pasting "1a2"
                    // gives "12", and typing "4" after "123" gives "1234", which becomes "500".
                    BasicTextField(
                        value = fieldValue,
                        onValueChange = { newValue ->
                            val digitsOnly = newValue.text.filter { it.isDigit() }.toString()
                            val clampedText = digitsOnly.clampToMax(maxValue)

                            fieldValue = newValue.copy(
                                text = clampedText,
                                selection = TextRange(clampedText.length)
                            )
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester),
                        textStyle = VelteZaTheme.typography.text32SemiBold.copy(
                            color = VelteZaTheme.colors.textHard
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                onValueChange(fieldValue.text)
                                keyboardController?.hide()
                            }
                        ),
                        singleLine = true,
                        cursorBrush = SolidColor(VelteZaTheme.colors.accentPrimary)
                    )
                }

                Divider(
                    color = VelteZaTheme.colors.strokeNormal
                )
            }
        }

        // This column is aligned to the bottom of the root Box and padded by keyboardHeight, so it
        // floats directly above the IME. The inner column's opaque background hides the field
        // content wherever the two overlap.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(bottom = keyboardHeight),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(VelteZaTheme.colors.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Divider(
                    color = VelteZaTheme.colors.strokeNormal
                )

                // Unlike the Done action, the button commits the text but leaves the keyboard
                // open.
                VelteZaButton(
                    text = buttonText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 20.dp,
                            top = 12.dp,
                            end = 20.dp,
                            bottom = 12.dp
                        ),
                    onClick = {
                        onValueChange(fieldValue.text)
                    }
                )
            }
        }
    }
}

/**
 * Returns the string unchanged when there is no limit or it is empty. Otherwise it parses as Long,
 * so digit strings beyond the Int range still compare correctly. Strings too long even for Long
 * parse to null and are replaced by the limit. Example with limit 500: "042" is 42, which is
 * within range, so it stays "042" with its leading zero; "0750" is 750 and becomes "500".
 */
internal fun String.clampToMax(maxValue: Int?): String {
    if (maxValue == null || isEmpty()) return this

    return if (toLongOrNull()?.let { it <= maxValue } == true) {
        this
    } else {
        maxValue.toString()
    }
}

@LightAndDarkThemePreview
@Composable
internal fun NumberEntryScreenPreview() {
    // The screen reads its colors and typography from VelteZaTheme, so the preview content must be
    // wrapped in it.
    VelteZaTheme {
        numberEntryScreenPreviewContent()
    }
}
