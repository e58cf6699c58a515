/*
 * Shows a centered placeholder column for an empty member list, with a group icon above a headline
 * and a hint, and a preview that renders it inside the app theme.
 */
package com.velteza.alvevik.feature.routemembers.impl.presentation.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Group
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview

/**
 * The caller's modifier comes first in the chain, and full width and padding are added after it.
 */
@Composable
internal fun EmptyMembersState(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(VelteZaTheme.dimens.extraLargeSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // No content description is set because the texts below carry the message; padding applied
        // after size sits inside the 48dp box, so the glyph draws 48dp minus mediumSpacing tall.
        Icon(
            imageVector = Icons.Filled.Group,
            contentDescription = null,
            modifier = Modifier
                .size(48.dp)
                .padding(bottom = VelteZaTheme.dimens.mediumSpacing),
            tint = VelteZaTheme.colors.textSofter,
        )
        Text(
            text = "No members yet",
            color = VelteZaTheme.colors.textHard,
            textAlign = TextAlign.Center,
            style = VelteZaTheme.typography.text16Regular,
        )
        // The hint line uses the softer colour and the smaller style, so it reads below the
        // headline.
        Text(
            text = "Tap \"Add Member\" to share this route with your team",
            color = VelteZaTheme.colors.textSofter,
            textAlign = TextAlign.Center,
            style = VelteZaTheme.typography.text14Regular,
        )
    }
}

@LightAndDarkThemePreview
@Composable
internal fun EmptyMembersStatePreview() {
    // The theme wrapper is needed because the component reads dimens, colors and typography from
    // VelteZaTheme.
    VelteZaTheme {
        EmptyMembersState()
    }
}
