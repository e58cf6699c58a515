/*
 * Renders one label-value line with the label at the start and the value pushed to the end. A
 * value that looks like an http(s) web URL is drawn in the link color and opens through the
 * platform URI handler when tapped. Link detection is cached per value, so it reruns only when the
 * value text changes.
 */
package com.velteza.alvevik.core.compose.components.texts

import android.util.Patterns
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography

@Composable
fun CustomDataRow(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    minWidth: Dp = 32.dp,
    labelStyle: TextStyle = velteZaAppTypography.text14SemiBold,
    valueStyle: TextStyle = velteZaAppTypography.text14Regular,
    labelColor: Color = VelteZaTheme.colors.textNormal,
    valueColor: Color = VelteZaTheme.colors.textNormal,
    linkColor: Color = VelteZaTheme.colors.textLink
) {
    // Read during composition because the click lambda runs outside composition and cannot read
    // the local itself.
    val uriHandler = LocalUriHandler.current
    // Only web URLs starting with "http" are rendered as clickable links
    val isLink = remember(value) {
        Patterns.WEB_URL.matcher(value).matches() && value.startsWith("http", true)
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minWidth = minWidth),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            color = labelColor,
            style = labelStyle,
        )

        // This fixed gap keeps label and value apart even when the weighted spacer below gets no
        // width.
        Spacer(Modifier.width(velteZaAppDimens.mediumSpacing))

        // Takes all leftover width, pushing the value to the row's end.
        Spacer(Modifier.weight(1f))

        if (isLink) {
            // Link values have no line limit, unlike plain values below.
            BasicText(
                text = value,
                style = valueStyle.copy(color = linkColor),
                modifier = Modifier.clickable {
                    uriHandler.openUri(value)
                }
            )
        } else {
            // Plain values stay on one line, and longer text is cut off.
            Text(
                text = value,
                color = valueColor,
                style = valueStyle,
                maxLines = 1,
            )
        }
    }
}
