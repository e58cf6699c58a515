/*
 * Holds three reusable composable lambdas for the route search screen, each stored as a top-level
 * value so it is created once and shared. Their receiver types fix where they can go: one is
 * content for an animated visibility block, and two are lazy list items. One item is a section
 * header, and the other is a footer row shown while more results load. Both spinners take their
 * color from the theme's primary accent.
 */
package com.velteza.alvevik.feature.routelist.impl.presentation.screens.search

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.feature.routelist.R

/**
 * The trailing 8dp Spacer only adds width, so it separates the 20dp spinner from the next element
 * when placed in a horizontal layout.
 */
internal val searchLoadingIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
    CircularProgressIndicator(
        modifier = Modifier.size(20.dp),
        color = VelteZaTheme.colors.accentPrimary,
        strokeWidth = 4.dp,
    )
    Spacer(modifier = Modifier.width(8.dp))
}

/**
 * The 20dp start and end padding lines the header up with the list's horizontal inset, and the
 * tighter bottom padding keeps it close to the rows below.
 */
internal val recentRoutesHeader: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = stringResource(R.string.route_search_recent),
        modifier = Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 4.dp),
        style = VelteZaTheme.typography.text12SemiBold,
        color = VelteZaTheme.colors.textSoft,
    )
}

/**
 * The full-width Box with 16dp padding centers a 24dp spinner with a thinner 2dp stroke than the
 * 4dp search spinner.
 */
internal val paginationLoadingItem: @Composable LazyItemScope.() -> Unit = {
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier.fillMaxWidth().padding(16.dp),
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(24.dp),
            color = VelteZaTheme.colors.accentPrimary,
            strokeWidth = 2.dp,
        )
    }
}
