/*
 * Draws a screen header: a fixed-height row with a circular back button, a title that takes the
 * remaining width and optional caller content at its end, then a horizontal divider below. The
 * caller's modifier goes on the outer column, so it places the row and divider together while the
 * row keeps its own background, padding and height.
 */
package com.velteza.alvevik.core.compose.components.header

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.design.system.R

/**
 * The default icon and the "Back" description are separate parameters, so a caller that swaps the
 * icon should also pass a matching description; the default text style tightens letter spacing to
 * -1 sp.
 */
@Composable
public fun ScreenHeader(
    title: String,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes icon: Int = R.drawable.ic_arrow_left,
    contentDescription: String = "Back",
    trailingContent: (@Composable RowScope.() -> Unit)? = null,
    textStyle: TextStyle = velteZaAppTypography.text24Regular.copy(letterSpacing = (-1).sp),
    textColor: Color = VelteZaTheme.colors.textHard,
    showDivider: Boolean = true,
) {
    Column(modifier = modifier) {
        // Background comes before padding, so it fills the padded edges too; the 76 dp height is
        // set last and the horizontal padding does not reduce it.
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(VelteZaTheme.colors.background)
                    .padding(start = VelteZaTheme.dimens.smallSpacing)
                    .padding(end = VelteZaTheme.dimens.mediumSpacing)
                    .height(76.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconOnlyCircleButton(
                iconResId = icon,
                modifier = Modifier.size(48.dp),
                contentDescription = contentDescription,
                onClick = onBackClick,
            )
            // With weight(1f) the title is measured after the 48 dp button and any trailing
            // content, taking the width they leave; past two lines it ends in an ellipsis.
            Text(
                text = title,
                modifier =
                    Modifier
                        .padding(start = VelteZaTheme.dimens.extraSmallSpacing)
                        .weight(1f),
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = textStyle,
            )
            // Runs with the row as receiver, so trailing content can use RowScope modifiers; when
            // null nothing is added.
            trailingContent?.invoke(this)
        }
        // When enabled, the divider casts a shadow tinted with the stroke color
        VelteZaHorizontalDivider(
            modifier = if (showDivider) Modifier.shadow(
                elevation = 8.dp,
                shape = VelteZaTheme.shapes.medium,
                clip = false,
                spotColor = VelteZaTheme.colors.strokeNormal,
            ) else Modifier,
        )
    }
}
