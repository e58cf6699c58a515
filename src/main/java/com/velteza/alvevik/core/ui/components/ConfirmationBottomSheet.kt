/*
 * Shows a modal bottom sheet that asks the user to confirm or cancel an action, with a title, a
 * message, a divider and two equal-width buttons. ConfirmationBottomSheet owns the sheet state and
 * the dismiss rules, and ConfirmationSheetButton turns a VelteZaButtonStyle into colors and
 * padding. The isDismissible flag gates the swipe to hidden, scrim taps and back presses. The
 * Cancel button calls onDismissRequest directly, so it still fires when the sheet is not
 * dismissible, as long as isDismissEnabled is true. Neither button hides the sheet itself; closing
 * it after a tap is left to the callbacks.
 */
package com.velteza.alvevik.core.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.theme.ApplyDialogSystemBarsAppearance
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview

/**
 * The two flags are independent: isDismissible rules swipe, scrim and back, while isDismissEnabled
 * only enables the Cancel button. For example, isDismissible = false with isDismissEnabled = true
 * ignores swipe, scrim and back, but a Cancel tap still calls onDismissRequest.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConfirmationBottomSheet(
    title: String,
    message: String,
    confirmButtonText: String,
    dismissButtonText: String,
    modifier: Modifier = Modifier,
    confirmButtonStyle: VelteZaButtonStyle = VelteZaButtonStyle.DANGER,
    isDismissible: Boolean = true,
    isDismissEnabled: Boolean = true,
    isConfirmEnabled: Boolean = true,
    onDismissRequest: () -> Unit = {},
    onConfirmClick: () -> Unit = {}
) {
    val isDarkTheme = VelteZaTheme.isDarkMode
    // With skipPartiallyExpanded set to true, the sheet opens straight to its full content height.
    // When isDismissible is false, a drag toward Hidden is refused and the sheet settles back to
    // Expanded.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        // The sheet can only be hidden when it is dismissible
        confirmValueChange = { isDismissible || it != SheetValue.Hidden }
    )

    // Scrim taps are filtered here as well, so they do not reach the caller when the sheet is not
    // dismissible. Setting sheetMaxWidth to Dp.Unspecified lets the sheet span the whole width on
    // wide screens.
    ModalBottomSheet(
        onDismissRequest = { if (isDismissible) onDismissRequest() },
        modifier = modifier,
        sheetState = sheetState,
        sheetMaxWidth = Dp.Unspecified,
        shape = RoundedCornerShape(8.dp, 8.dp),
        containerColor = VelteZaTheme.colors.background,
        tonalElevation = 0.dp,
        scrimColor = Color.Black.copy(alpha = 0.4f),
        dragHandle = null,
        properties = ModalBottomSheetProperties(shouldDismissOnBackPress = isDismissible),
    ) {
        // Uses the theme's dark flag, which was read before the sheet content is composed.
        ApplyDialogSystemBarsAppearance(isDark = isDarkTheme)
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This empty 16dp strip keeps space at the top, because dragHandle is null and no
            // handle is drawn there.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp)
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The letter spacing of -0.56sp is -0.02 times the 28sp size of the text28Regular
                // style.
                Text(
                    text = title,
                    color = VelteZaTheme.colors.textHard,
                    style = VelteZaTheme.typography.text28Regular.copy(
                        letterSpacing = (-0.56).sp,
                        lineHeight = 34.sp
                    )
                )

                Text(
                    text = message,
                    color = VelteZaTheme.colors.textNormal,
                    style = VelteZaTheme.typography.text14Regular
                )
            }

            Divider(
                color = VelteZaTheme.colors.strokeNormal
            )

            // navigationBarsPadding comes before padding, so the 24dp bottom gap is added above
            // the navigation bar inset instead of overlapping it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsPadding()
                    .padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both buttons get weight(1f), so they split the row equally after the padding and
                // gap. On a 360dp wide row, 360 - 40 - 8 leaves 312dp, so each button gets 156dp.
                ConfirmationSheetButton(
                    text = dismissButtonText,
                    style = VelteZaButtonStyle.NEUTRAL,
                    modifier = Modifier.weight(1f),
                    enabled = isDismissEnabled,
                    onClick = onDismissRequest
                )

                ConfirmationSheetButton(
                    text = confirmButtonText,
                    style = confirmButtonStyle,
                    modifier = Modifier.weight(1f),
                    enabled = isConfirmEnabled,
                    onClick = onConfirmClick
                )
            }
        }
    }
}

/**
 * The callbacks keep their empty defaults here, so taps in the preview do nothing.
 */
@LightAndDarkThemePreview
@Composable
internal fun ConfirmationBottomSheetPreview() {
    VelteZaTheme {
        ConfirmationBottomSheet(
            title = "No Indoor Capabilities",
            message = "Your device is not capable of supporting Indoor Positioning. Please try with a different device.",
            confirmButtonText = "Continue",
            dismissButtonText = "Cancel",
            isDismissible = true,
        )
    }
}

/**
 * The outer Box takes the caller's modifier, such as a Row weight, and centers the clickable
 * surface inside it.
 */
@Composable
internal fun ConfirmationSheetButton(
    text: String,
    style: VelteZaButtonStyle,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The when has no else branch, so a new VelteZaButtonStyle value needs a branch here before
    // this compiles.
    val colors = when (style) {
        VelteZaButtonStyle.ACCENT -> ConfirmationButtonColors(
            container = VelteZaTheme.colors.accentPositive,
            content = VelteZaTheme.colors.textOnAccentPositive
        )

        VelteZaButtonStyle.NEUTRAL -> ConfirmationButtonColors(
            container = VelteZaTheme.colors.primaryAlpha3,
            content = VelteZaTheme.colors.textNormal
        )

        VelteZaButtonStyle.DANGER -> ConfirmationButtonColors(
            container = VelteZaTheme.colors.accentDanger,
            content = VelteZaTheme.colors.textOnAccentDanger
        )
    }
    // Disabled state replaces the style's colors for both the container and the text, so every
    // style looks the same when disabled.
    val containerColor = if (enabled) {
        colors.container
    } else {
        VelteZaTheme.colors.disabledBackground
    }
    val contentColor = if (enabled) {
        colors.content
    } else {
        VelteZaTheme.colors.textSofter
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The height is capped at 48dp and not fixed. padding comes after clickable, so the padded
        // area around the text also reacts to taps. clickable(enabled = false) ignores taps in
        // addition to the gray colors.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 48.dp)
                .background(
                    color = containerColor,
                    shape = VelteZaTheme.shapes.extraSmall
                )
                .clickable(enabled = enabled, onClick = onClick)
                .padding(
                    horizontal = if (style == VelteZaButtonStyle.DANGER) 8.dp else 24.dp,
                    vertical = 10.dp
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                color = contentColor,
                textAlign = TextAlign.Center,
                style = if (style == VelteZaButtonStyle.DANGER) {
                    VelteZaTheme.typography.text14SemiBold
                } else {
                    VelteZaTheme.typography.text16SemiBold
                }
            )
        }
    }
}
