/*
 * Renders a themed Material 3 button with optional start and end icons, a loading spinner and
 * click debouncing. Colors are first chosen from the enabled flag and the style, then adjusted so
 * a loading button keeps its enabled look, and the icon tint follows its own parallel rules.
 * Inside the button, a constraints-aware layout measures the label against the available width to
 * decide whether the icons fit and whether the label should scroll as a marquee. While loading,
 * the content stays laid out but invisible, and a spinner is drawn over it.
 */
package com.velteza.alvevik.core.compose.components.buttons

import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview

@Composable
fun VelteZaButton(
    text: String,
    modifier: Modifier = Modifier,
    startIconResId: Int? = null,
    endIconResId: Int? = null,
    shape: Shape = VelteZaTheme.shapes.extraSmall,
    style: VelteZaButtonStyle = VelteZaButtonStyle.ACCENT,
    isEnabled: Boolean = true,
    isLoading: Boolean = false,
    debounceMillis: Long = 300L,
    backgroundColor: Color? = null,
    textColor: Color? = null,
    textStyle: TextStyle = VelteZaTheme.typography.text16SemiBold,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    onClick: () -> Unit = {},
) {
    // Survives recomposition and starts at 0, so the first click passes whenever the current epoch
    // time exceeds debounceMillis.
    var lastClickTime by remember { mutableLongStateOf(0L) }

    // When disabled, the normal and disabled slots get the same colors, so the look does not
    // depend on which slot Button reads. Custom backgroundColor and textColor are ignored in this
    // branch.
    val colors = if (!isEnabled) {
        ButtonDefaults.buttonColors(
            containerColor = VelteZaTheme.colors.disabledBackground,
            contentColor = VelteZaTheme.colors.textSofter,
            disabledContainerColor = VelteZaTheme.colors.disabledBackground,
            disabledContentColor = VelteZaTheme.colors.textSofter,
        )
    } else {
        when (style) {
            VelteZaButtonStyle.DANGER -> ButtonDefaults.buttonColors(
                containerColor = backgroundColor ?: VelteZaTheme.colors.accentDanger,
                contentColor = textColor ?: VelteZaTheme.colors.textOnAccentDanger,
            )

            VelteZaButtonStyle.ACCENT -> ButtonDefaults.buttonColors(
                containerColor = backgroundColor ?: VelteZaTheme.colors.accentPositive,
                contentColor = textColor ?: VelteZaTheme.colors.textOnAccentPositive,
            )

            VelteZaButtonStyle.NEUTRAL -> {
                val textNormal = VelteZaTheme.colors.textNormal
                ButtonDefaults.buttonColors(
                    containerColor = backgroundColor ?: VelteZaTheme.colors.primaryAlpha3,
                    contentColor = textColor ?: VelteZaTheme.colors.textNormal,
                    disabledContainerColor = VelteZaTheme.colors.primaryAlpha3,
                    disabledContentColor = VelteZaTheme.colors.textNormal.copy(alpha = textNormal.alpha * 0.5f),
                )
            }
        }
    }

    // While loading the button is disabled but keeps its enabled look
    val buttonColors = if (isLoading) {
        // For example, a loading ACCENT button is disabled because isButtonEnabled is false, yet
        // it still draws the accentPositive container and its text color.
        colors.copy(
            disabledContainerColor = colors.containerColor,
            disabledContentColor = colors.contentColor,
        )
    } else {
        colors
    }

    val textSoft = VelteZaTheme.colors.textSoft
    // The default tint is textSoft, with its alpha halved when disabled; for example, 0.8 becomes
    // 0.4.
    var iconTint = VelteZaTheme.colors.textSoft.copy(
        alpha = if (!isEnabled) textSoft.alpha * 0.5f else textSoft.alpha
    )
    // DANGER and ACCENT override the tint only when enabled, so their disabled icons keep the
    // dimmed textSoft. NEUTRAL takes textColor in either state.
    when (style) {
        VelteZaButtonStyle.DANGER -> {
            if (isEnabled) {
                iconTint = textColor ?: VelteZaTheme.colors.textOnAccentDanger
            }
        }

        VelteZaButtonStyle.ACCENT -> {
            if (isEnabled) {
                iconTint = textColor ?: VelteZaTheme.colors.textOnAccentPositive
            }
        }

        VelteZaButtonStyle.NEUTRAL -> {
            if (textColor != null) {
                iconTint = textColor
            }
        }
    }

    val iconSizeSmall = VelteZaTheme.dimens.iconSizeSmall
    val smallSpacing = VelteZaTheme.dimens.smallSpacing
    val textMeasurer = rememberTextMeasurer()
    val density = LocalDensity.current

    // Passed to Button so taps are blocked while loading, in addition to the check inside the
    // handler.
    val isButtonEnabled = isEnabled && !isLoading

    // Ignores clicks that come within debounceMillis of the last accepted one
    val onClickHandler = remember(isEnabled, debounceMillis, isLoading, onClick) {
        {
            val now = System.currentTimeMillis()
            // Rechecks the flags captured under the remember keys. With a 300 ms debounce, clicks
            // at 1000 and 1300 run but one at 1200 does not. Only accepted clicks move
            // lastClickTime, so ignored taps never extend the window.
            if (now - lastClickTime >= debounceMillis && isEnabled && !isLoading) {
                onClick()
                lastClickTime = now
            }
        }
    }

    Button(
        onClick = onClickHandler,
        modifier = modifier.height(VelteZaTheme.dimens.buttonHeight),
        enabled = isButtonEnabled,
        shape = shape,
        colors = buttonColors,
        contentPadding = contentPadding
    ) {
        Box(contentAlignment = Alignment.Center) {
            // Alpha 0 hides the content but keeps it measured, so the button does not shrink to
            // the spinner's size while loading.
            BoxWithConstraints(
                modifier = if (isLoading) Modifier.alpha(0f) else Modifier,
                contentAlignment = Alignment.Center
            ) {
                val hasBoundedWidth = constraints.hasBoundedWidth
                val maxWidth = constraints.maxWidth
                val iconCount = (if (startIconResId != null) 1 else 0) + (if (endIconResId != null) 1 else 0)
                val textWidth = if (hasBoundedWidth) {
                    // Measures the label's natural single-style width without constraints. With
                    // unbounded width this is skipped and the result is 0.
                    textMeasurer.measure(text, textStyle).size.width
                } else {
                    0
                }
                // For example, with a 16dp icon, 8dp spacing, two icons and a density of 2, this
                // gives 48dp, which is 96px.
                val iconsWidth = with(density) { ((iconSizeSmall + smallSpacing) * iconCount).roundToPx() }
                // Icons are dropped when they don't fit next to the text
                val showIcons = !(hasBoundedWidth && iconCount != 0 && iconsWidth + textWidth > maxWidth)
                // With maxWidth 200px, icons 96px and text 150px, the total is 246px, so the icons
                // are hidden and the text fits. Text of 220px also overflows on its own and gets
                // the marquee. With unbounded width, icons are always shown.
                val isTextOverflowing = hasBoundedWidth && textWidth > maxWidth

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(smallSpacing, Alignment.CenterHorizontally)
                ) {
                    if (showIcons && startIconResId != null) {
                        Icon(
                            painter = painterResource(startIconResId),
                            contentDescription = null,
                            modifier = Modifier.size(iconSizeSmall),
                            tint = iconTint
                        )
                    }
                    // When overflowing, weight(1f) gives the label all the remaining width to
                    // scroll in. Otherwise, fill = false lets it shrink beside the icons without
                    // stretching.
                    val textModifier = when {
                        !hasBoundedWidth -> Modifier
                        isTextOverflowing -> Modifier.weight(1f).basicMarquee()
                        else -> Modifier.weight(1f, fill = false)
                    }
                    Text(
                        text = text,
                        modifier = textModifier,
                        style = textStyle,
                        maxLines = 1,
                        overflow = if (isTextOverflowing) TextOverflow.Clip else TextOverflow.Ellipsis
                    )
                    if (showIcons && endIconResId != null) {
                        Icon(
                            painter = painterResource(endIconResId),
                            contentDescription = null,
                            modifier = Modifier.size(iconSizeSmall),
                            tint = iconTint
                        )
                    }
                }
            }
            // Drawn centered in the Box over the invisible content, tinted to match the icons.
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = iconTint,
                    strokeWidth = 2.dp
                )
            }
        }
    }
}

@LightAndDarkThemePreview
@Composable
internal fun VelteZaButtonPreview() {
    VelteZaTheme {
        // Uses only the defaults: ACCENT style, enabled, not loading, no icons.
        VelteZaButton(text = "Button")
    }
}
