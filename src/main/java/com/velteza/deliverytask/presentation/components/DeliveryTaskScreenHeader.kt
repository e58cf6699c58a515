/*
 * Draws a screen header: a row with a back button, a title and optional trailing actions, with a
 * horizontal divider below it. The caller's modifier applies only to the outer column, while the
 * row takes its background, padding and fixed 76dp height from the theme and constants. The
 * plainDivider flag chooses between a bare divider and one with a shadow.
 */
package com.velteza.deliverytask.presentation.components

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
import com.velteza.deliverytask.R
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.theme.VelteZaTheme

/**
 * backText is not shown on screen; it becomes the back button's content description for
 * accessibility. By default the title uses a 24sp style with letter spacing tightened by 1sp.
 */
@Composable
public fun DeliveryTaskScreenHeader(
    title: String,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    iconRes: Int = R.drawable.ic_arrow_left,
    backText: String = "Back",
    actions: (@Composable RowScope.() -> Unit)? = null,
    textStyle: TextStyle = velteZaAppTypography.text24Regular.copy(letterSpacing = (-1).sp),
    titleColor: Color = VelteZaTheme.colors.textHard,
    plainDivider: Boolean = true,
) {
    Column(modifier = modifier) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(VelteZaTheme.colors.background)
                    .padding(
                        start = VelteZaTheme.dimens.smallSpacing,
                        end = VelteZaTheme.dimens.mediumSpacing,
                    ).height(76.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The back button is always shown, and onBackClick is handed straight to it.
            IconOnlyCircleButton(
                iconResId = iconRes,
                modifier = Modifier.size(48.dp),
                contentDescription = backText,
                onClick = onBackClick,
            )
            // weight(1f) gives the title all the width the button and actions leave free, so the
            // actions stay at the right edge. A long title wraps to at most two lines and then
            // ends in an ellipsis.
            Text(
                text = title,
                modifier =
                    Modifier
                        .padding(start = VelteZaTheme.dimens.extraSmallSpacing)
                        .weight(1f),
                color = titleColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = textStyle,
            )
            // Actions run in the row's scope, so they can use weight or align; when actions is
            // null nothing is drawn after the title.
            actions?.invoke(this)
        }
        // Without a plain divider, the divider casts a shadow below the header
        VelteZaHorizontalDivider(
            modifier =
                if (plainDivider) {
                    Modifier
                } else {
                    // With clip = false the shadow can draw outside the divider's thin bounds, and
                    // spotColor tints it with the theme's stroke color.
                    Modifier.shadow(
                        elevation = 8.dp,
                        shape = VelteZaTheme.shapes.medium,
                        clip = false,
                        spotColor = VelteZaTheme.colors.strokeNormal,
                    )
                },
        )
    }
}
