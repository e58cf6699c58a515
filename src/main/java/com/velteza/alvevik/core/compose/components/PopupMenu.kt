/*
 * Draws a themed dropdown menu from a list of items, each with text and an optional leading icon.
 * The caller owns visibility: the menu is expanded only while isShown is true, and both an outside
 * dismissal and a click on an item call onDismiss, so the caller must reset isShown there. A click
 * first passes the item to onItemClick and then calls onDismiss. Colors come from VelteZaTheme
 * through a local Material color scheme.
 */
package com.velteza.alvevik.core.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview

@Composable
fun PopupMenu(
    items: List<PopupMenuItem>,
    onItemClick: (PopupMenuItem) -> Unit,
    modifier: Modifier = Modifier,
    isShown: Boolean = false,
    onDismiss: () -> Unit = {},
    offset: DpOffset = DpOffset.Zero
) {
    val backgroundColor = VelteZaTheme.colors.background

    // The menu surface takes the theme background color
    val colors =
        if (VelteZaTheme.isDarkMode) {
            // Only surface is overridden, so every other color keeps the Material dark or light
            // default that matches the theme's mode.
            darkColorScheme(surface = backgroundColor)
        } else {
            lightColorScheme(surface = backgroundColor)
        }

    // DropdownMenu takes its container color from MaterialTheme, so this local scheme is what
    // makes the menu surface follow the theme.
    MaterialTheme(colorScheme = colors) {
        DropdownMenu(
            modifier = modifier.background(VelteZaTheme.colors.background),
            expanded = isShown,
            onDismissRequest = onDismiss,
            offset = offset
        ) {
            items.forEachIndexed { index, item ->
                DropdownMenuItem(
                    text = {
                        Text(
                            text = item.text,
                            color = VelteZaTheme.colors.textNormal,
                            style = VelteZaTheme.typography.text16Regular
                        )
                    },
                    onClick = {
                        onItemClick(item)
                        onDismiss()
                    },
                    leadingIcon = {
                        item.startIcon?.let { startIcon ->
                            Icon(
                                modifier = Modifier.size(20.dp),
                                painter = painterResource(startIcon),
                                contentDescription = null,
                                tint = VelteZaTheme.colors.textSoft
                            )
                        }
                    }
                )

                // Dividers sit only between items: with three items, one follows index 0 and one
                // follows index 1, and none follows index 2; an empty list draws nothing.
                if (index < items.size - 1) {
                    VelteZaHorizontalDivider()
                }
            }
        }
    }
}

@LightAndDarkThemePreview
@Composable
internal fun PopupMenuPreview() {
    VelteZaTheme {
        PopupMenu(
            items = emptyList(),
            onItemClick = {},
            isShown = true
        )
    }
}
