/*
 * Draws the signature screen's top bar with a localized title and a left-arrow icon. Its back
 * action pops one entry and is dropped unless the lifecycle is resumed, so quick repeated taps pop
 * only once.
 */
package com.velteza.legacynotes

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.navigation.NavHostController
import com.velteza.alvevik.core.compose.components.header.ScreenHeader

/** Header of the signature screen. */
internal class SignatureGraphHeader(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke() {
        ScreenHeader(
            title = stringResource(R.string.signature),
            onBackClick = dropUnlessResumed { navController.popBackStack() },
            icon = R.drawable.ic_arrow_left,
        )
    }
}
