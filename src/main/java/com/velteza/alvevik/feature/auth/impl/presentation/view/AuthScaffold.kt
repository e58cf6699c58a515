/*
 * Lays out an auth screen as a full-height column: an optional back header, a scrollable body and
 * an optional footer after it. The body takes only the height it needs, up to whatever the header
 * and footer leave. Short content therefore has the footer right after it, and taller content
 * stays capped and scrolls. Taps that no child consumes clear focus. Status-bar insets are applied
 * once at the top, while navigation-bar and keyboard insets are applied only around the footer.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme

@Composable
fun AuthScaffold(
    modifier: Modifier = Modifier,
    onBack: (() -> Unit)? = null,
    verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(AuthContentSpacing),
    footer: (@Composable () -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit
) {
    val focusManager = LocalFocusManager.current
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(VelteZaTheme.colors.background)
            .pointerInput(Unit) {
                // This detector sits on the outermost column, so a tap on blank space anywhere in
                // the screen drops focus from any input in the content.
                detectTapGestures(
                    onTap = {
                        focusManager.clearFocus()
                    }
                )
            }
            .windowInsetsPadding(WindowInsets.statusBars)
    ) {
        if (onBack != null) {
            AuthBackHeader(onBack = onBack)
        }

        // weight(1f, fill = false) lets the body be shorter than the space left. For example,
        // 300dp of content keeps 300dp and the footer follows it. 1200dp of content on a screen
        // with 700dp left is capped at 700dp and scrolls inside verticalScroll.
        Column(
            modifier = Modifier
                .weight(1f, fill = false)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier
                    .authContentWidth()
                    .padding(horizontal = AuthScreenHorizontalPadding)
                    .padding(
                        top = 16.dp,
                        bottom = 24.dp
                    ),
                verticalArrangement = verticalArrangement
            ) {
                content()
            }
        }

        // With no footer, navigation-bar and IME insets are applied nowhere in this scaffold, so
        // the bottom of the content gets no padding for them.
        if (footer != null) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .windowInsetsPadding(WindowInsets.navigationBars)
                    .imePadding(),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .authContentWidth()
                        .padding(horizontal = AuthScreenHorizontalPadding)
                        .padding(bottom = 24.dp),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    footer()
                }
            }
        }
    }
}
