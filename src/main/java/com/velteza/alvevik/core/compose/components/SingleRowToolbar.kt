/*
 * Draws a full-width toolbar row: an optional start slot, a title column that takes the remaining
 * width, and an optional end slot. The slot overload does the layout. The resource-id overload
 * wraps each id in an IconOnlyCircleButton and passes the result to the slot overload. Both hand
 * the title texts to TitleAndSubtitleTextColumn.
 */
package com.velteza.alvevik.core.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import kotlin.text.isNotBlank

/**
 * Slot overload. Modifier order matters here. The shadow comes before the background and has clip
 * = false, so it can draw outside the row. The background comes before the inset padding, so it
 * also fills the status-bar area. The fixed height comes after the insets, so the total height is
 * the inset plus toolbarHeight. The caller's padding applies last, inside that height.
 */
@Composable
fun SingleRowToolbar(
    title: String,
    subtitle: String = "",
    modifier: Modifier = Modifier,
    titleStyle: TextStyle = VelteZaTheme.typography.text22Regular,
    titleColor: Color = VelteZaTheme.colors.textNormal,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    startIcon: @Composable (() -> Unit)? = null,
    endIcon: @Composable (() -> Unit)? = null,
    windowInsets: WindowInsets = WindowInsets.statusBars,
    padding: PaddingValues = PaddingValues(horizontal = VelteZaTheme.dimens.smallSpacing),
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .shadow(
                elevation = 6.dp,
                shape = RectangleShape,
                clip = false,
            )
            .background(VelteZaTheme.colors.background)
            .windowInsetsPadding(windowInsets)
            .height(VelteZaTheme.dimens.toolbarHeight)
            .padding(padding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.extraSmallSpacing)
    ) {
        // A null slot emits nothing. Arrangement.spacedBy only adds extraSmallSpacing between
        // children that are actually emitted.
        startIcon?.invoke()

        // weight(1f) lets the column take all width the icons leave over. This keeps endIcon
        // against the right edge even when the title is short.
        TitleAndSubtitleTextColumn(
            modifier = Modifier.weight(1f),
            verticalArrangement = verticalArrangement,
            title = title,
            subtitle = subtitle,
            titleStyle = titleStyle,
            titleColor = titleColor,
        )

        endIcon?.invoke()
    }
}

/**
 * Resource-id overload. Each click lambda defaults to a no-op, so an icon with no handler still
 * renders but does nothing when tapped.
 */
@Composable
fun SingleRowToolbar(
    title: String,
    subtitle: String = "",
    modifier: Modifier = Modifier,
    titleStyle: TextStyle = VelteZaTheme.typography.text22Regular,
    titleColor: Color = VelteZaTheme.colors.textNormal,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    @DrawableRes startIconResId: Int? = null,
    @DrawableRes endIconResId: Int? = null,
    windowInsets: WindowInsets = WindowInsets.statusBars,
    padding: PaddingValues = PaddingValues(horizontal = VelteZaTheme.dimens.smallSpacing),
    onClickStartIcon: () -> Unit = {},
    onClickEndIcon: () -> Unit = {},
) {
    // Both slot lambdas are always non-null here. With a null id, the lambda runs but emits no
    // button.
    SingleRowToolbar(
        title = title,
        subtitle = subtitle,
        modifier = modifier,
        titleStyle = titleStyle,
        titleColor = titleColor,
        verticalArrangement = verticalArrangement,
        startIcon = {
            if (startIconResId != null) {
                IconOnlyCircleButton(startIconResId, contentDescription = null, onClick = onClickStartIcon)
            }
        },
        endIcon = {
            if (endIconResId != null) {
                IconOnlyCircleButton(
                    endIconResId,
                    contentDescription = null,
                    onClick = onClickEndIcon
                )
            }
        },
        windowInsets = windowInsets,
        padding = padding
    )
}

/**
 * Stacks the title and an optional subtitle. The caller's verticalArrangement sets where they sit
 * within the column.
 */
@Composable
internal fun TitleAndSubtitleTextColumn(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    titleStyle: TextStyle = VelteZaTheme.typography.text22Regular,
    titleColor: Color = VelteZaTheme.colors.textNormal,
    title: String,
    subtitle: String = "",
) {
    // The column is at least 46.dp tall, so Top or Center arrangement has room to act when only
    // the title is shown.
    Column(
        modifier = modifier.heightIn(min = 46.dp),
        verticalArrangement = verticalArrangement,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title is nudged 1.dp to the left. It is cut to one line, with an ellipsis when it
        // overflows the weighted width.
        Text(
            modifier = Modifier.offset(x = (-1).dp),
            text = title,
            color = titleColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = titleStyle
        )
        // An empty or whitespace-only subtitle (the default is "") is left out, so the title
        // stands alone in the column.
        if (subtitle.isNotBlank()) {
            // The subtitle uses fixed theme styling, the softer colour and 14 regular, whatever
            // title style and colour the caller passes.
            Text(
                text = subtitle,
                color = VelteZaTheme.colors.textSoft,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = VelteZaTheme.typography.text14Regular,
            )
        }
    }
}
