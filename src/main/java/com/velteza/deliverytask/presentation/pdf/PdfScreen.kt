/*
 * Shows a PDF full screen under a header whose trailing button sends the file to printing. The
 * screen reads the header title and file path from the view model's state. It looks up the hosting
 * Activity from the Compose context, since the print call takes an Activity rather than a plain
 * Context. The back arrow only calls the caller's onBack, so the caller decides how to navigate.
 */
package com.velteza.deliverytask.presentation.pdf

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import com.velteza.deliverytask.R
import com.velteza.alvevik.core.compose.components.PdfViewer
import com.velteza.alvevik.core.compose.components.buttons.IconOnlyCircleButton
import com.velteza.alvevik.core.compose.components.header.ScreenHeader
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateDefaultSystemBarsAppearance
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.compose.utils.buttonNavigationBarsPadding

import java.io.File

@Composable
fun PdfScreen(
    vm: PdfScreenViewModel,
    onBack: () -> Unit
) {
    // The screen recomposes whenever the view model publishes a new state, picking up the title
    // and path from it.
    val state by vm.uiState.collectAsState()


    UpdateDefaultSystemBarsAppearance()

    val context = LocalContext.current
    // This is null when the Compose context is not backed by an Activity, and the print button
    // then does nothing.
    val activity = findActivity(context)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .buttonNavigationBarsPadding()
            .background(color = VelteZaTheme.colors.background)
            .statusBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        ScreenHeader(
            title = state.screenHeader,
            onBackClick = onBack,
            icon = R.drawable.ic_arrow_left,
            trailingContent = {
                IconOnlyCircleButton(
                    iconResId = R.drawable.ic_print,
                    modifier = Modifier.size(48.dp),
                    contentDescription = "Print",
                    onClick = {
                        activity?.let { vm.print(it) }
                    }
                )
            }
        )

        // A new File is built from the state's path on each recomposition, so a changed path is
        // shown on the next pass.
        PdfViewer(
            File(state.pdfFilePath),
            modifier = Modifier.background(color = VelteZaLiteralColorValues.pureWhite)
        )

    }
}

/**
 * Follows the baseContext chain through ContextWrapper layers until it reaches an Activity. It
 * returns null once it reaches a context that is not a wrapper.
 */
private fun findActivity(context: Context): Activity? {
    var ctx = context
    while (ctx is ContextWrapper) {
        if (ctx is Activity) return ctx
        ctx = ctx.baseContext
    }
    return null
}

@LightAndDarkThemePreview
@Composable
private fun SignatureScreenPreview() {

}
