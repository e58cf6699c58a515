/*
 * Builds a modal dialog for Compose: AppDialog wraps a themed, scrollable card in a platform
 * Dialog that shows a title, optional body text, a divider and a row of buttons drawn by
 * ActionButtons. AppDialog reads the dark-mode flag and the device size before it opens the
 * window, then applies that flag both to the system bars and to the theme inside it. Button taps
 * go straight to the caller's callbacks. Back presses and outside taps reach onClose only when
 * isCancelable is true, while the optional close icon reuses onClickNegative.
 */
package com.velteza.alvevik.core.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.theme.ApplyDialogSystemBarsAppearance
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.DeviceSizeConfiguration
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.compose.utils.currentDeviceSizeConfiguration

/**
 * Lays out an optional negative button followed by the confirm button in one full-width row, with
 * smallSpacing between them.
 */
@Composable
fun ActionButtons(
    weights: HorizontalWeights = HorizontalWeights(positiveFill = true, negativeFill = true),
    buttonStyles: ButtonStyles,
    btnNegativeText: String,
    btnConfirmText: String,
    onClickNegative: () -> Unit,
    onClickConfirm: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = VelteZaTheme.dimens.mediumSpacing)
            .padding(top = VelteZaTheme.dimens.mediumSpacing),
        horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.smallSpacing)
    ) {
        // An empty negative text leaves that button out, so the row then holds only the confirm
        // button.
        if (btnNegativeText.isNotEmpty()) {
            val style = buttonStyles.negativeStyle
            // weight(1f) comes from the Row scope. With both fills true, the two buttons share the
            // row width equally after the gap. A button whose fill is false takes only the width
            // of its content.
            val modifier = if (weights.negativeFill) Modifier.weight(1f) else Modifier
            VelteZaButton(
                text = btnNegativeText,
                modifier = modifier,
                style = style,
                onClick = onClickNegative
            )
        }
        // The confirm button has no emptiness check, so it is drawn even when btnConfirmText is
        // "", which is AppDialog's default.
        val style = buttonStyles.positiveStyle
        val modifier = if (weights.positiveFill) Modifier.weight(1f) else Modifier
        VelteZaButton(
            text = btnConfirmText,
            modifier = modifier,
            style = style,
            onClick = onClickConfirm
        )
    }
}

@Composable
fun AppDialog(
    title: String?,
    text: String? = "",
    btnConfirmText: String = "",
    btnNegativeText: String? = "",
    isCancelable: Boolean = true,
    showCloseButton: Boolean = false,
    weights: HorizontalWeights = HorizontalWeights(positiveFill = true, negativeFill = true),
    buttonStyles: ButtonStyles = ButtonStyles(VelteZaButtonStyle.ACCENT, VelteZaButtonStyle.NEUTRAL),
    onClickConfirm: () -> Unit = {},
    onClickNegative: () -> Unit = {},
    onClose: () -> Unit = {}
) {
    val isDark = VelteZaTheme.isDarkMode
    // On TABLET_LANDSCAPE the card takes 2/3 of the width, about 0.667. Every other configuration
    // gets 0.8.
    val widthFraction = when(currentDeviceSizeConfiguration()) {
        DeviceSizeConfiguration.TABLET_LANDSCAPE -> 2f / 3f
        else -> 0.8f
    }
    // Turning off usePlatformDefaultWidth lets the card's fillMaxWidth fraction set the dialog
    // width instead of the platform's default dialog width.
    Dialog(
        onDismissRequest = {
            if (isCancelable) onClose()
        },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // isDark was read before the Dialog opened. It is passed in here so the dialog window's
        // system bars match the screen that launched it.
        ApplyDialogSystemBarsAppearance(isDark)
        // Applies the same captured flag to the theme, so the colors, dimens and typography used
        // below follow the caller's mode.
        VelteZaTheme(darkTheme = isDark) {
            Card(
                modifier = Modifier
                    .fillMaxWidth(widthFraction),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.cardColors(
                    containerColor = VelteZaTheme.colors.background,
                    contentColor = VelteZaTheme.colors.textNormal
                )
            ) {
                // The Box lets the close icon overlay the top-end corner of the column. zIndex(1f)
                // draws the icon above the column, which comes later in the Box and would
                // otherwise cover it.
                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    if (showCloseButton) {
                        // The close icon calls onClickNegative, not onClose, so it acts like the
                        // negative button and ignores isCancelable.
                        IconButton(
                            onClick = {
                                onClickNegative()
                            },
                            modifier = Modifier
                                .align(alignment = Alignment.TopEnd)
                                .padding(vertical = VelteZaTheme.dimens.mediumSpacing)
                                .zIndex(1f)
                        ) {
                            Icon(imageVector = Icons.Default.Close, contentDescription = null)
                        }
                    }
                    // The buttons sit inside this scrolling column, so long body text scrolls
                    // together with the buttons instead of pushing them out of the card.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = VelteZaTheme.dimens.mediumSpacing)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // A null title becomes "", so the title's padding still takes up space at
                        // the top. The -2dp offset shifts the title left, padding included.
                        Text(
                            text = title ?: "",
                            modifier = Modifier
                                .offset(x = (-2).dp)
                                .padding(
                                    start = VelteZaTheme.dimens.extraLargeSpacing,
                                    top = VelteZaTheme.dimens.extraLargeSpacing,
                                    end = VelteZaTheme.dimens.extraLargeSpacing
                                ),
                            color = VelteZaTheme.colors.textHard,
                            style = VelteZaTheme.typography.text28Regular
                        )

                        // isNullOrEmpty also smart-casts text to a non-null String inside the
                        // block. Null and "" both skip the body.
                        if (!text.isNullOrEmpty()) {
                            Text(
                                text = text,
                                modifier = Modifier
                                    .padding(
                                        start = VelteZaTheme.dimens.extraLargeSpacing,
                                        top = VelteZaTheme.dimens.mediumSpacing,
                                        end = VelteZaTheme.dimens.extraLargeSpacing
                                    ),
                                color = VelteZaTheme.colors.textNormal,
                                style = VelteZaTheme.typography.text14Regular
                            )
                        }
                        // This 32dp gap is fixed and stays the same whether or not body text is
                        // shown.
                        Spacer(Modifier.height(32.dp))

                        VelteZaHorizontalDivider()

                        // A null btnNegativeText becomes "", which ActionButtons treats as no
                        // negative button.
                        ActionButtons(
                            weights = weights,
                            buttonStyles = buttonStyles,
                            btnNegativeText = btnNegativeText ?: "",
                            btnConfirmText = btnConfirmText,
                            onClickNegative = onClickNegative,
                            onClickConfirm = onClickConfirm
                        )

                    }
                }
            }
        }

    }
}

/**
 * Renders a sample dialog with both buttons and the close icon, in light and dark themes.
 */
@LightAndDarkThemePreview
@Composable
internal fun AppDialogPreview() {
    VelteZaTheme {
        AppDialog(
            title = "Sample Dialog Title",
            text = "This is a sample alert dialog generated in the components set.",
            btnConfirmText = "CONFIRM",
            btnNegativeText = "CANCEL",
            showCloseButton = true,
        )
    }
}
