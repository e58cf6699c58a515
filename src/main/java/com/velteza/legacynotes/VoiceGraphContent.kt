/*
 * Renders the voice screen with a VoiceScreenViewModel owned by the add/edit note entry. Before
 * composing, it copies the request code, maximum duration and header from this entry's route into
 * that view model's SavedStateHandle. The view model is obtained first, and the writes finish
 * before VoiceScreen composes.
 */
package com.velteza.legacynotes

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.toRoute
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteRoute
import com.velteza.legacynotes.presentation.voice.VoiceScreen
import com.velteza.legacynotes.presentation.voice.VoiceScreenRoute
import com.velteza.legacynotes.presentation.voice.VoiceScreenViewModel

/** Voice screen. */
internal class VoiceGraphContent(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val rootEntry by navController.currentBackStackEntryAsState()
        // The view model is scoped to the add/edit note entry lower on the back stack.
        val editEntry = remember(rootEntry) {
            // Without an add/edit entry, the lookup failure becomes null and nothing is drawn.
            runCatching { navController.getBackStackEntry<LegacyAddEditNoteRoute>() }.getOrNull()
        } ?: return
        // Passing editEntry as the owner makes each voice visit reuse one instance for as long as
        // the add/edit entry stays on the stack.
        val viewModel = hiltViewModel<VoiceScreenViewModel>(editEntry)
        val route = entry.toRoute<VoiceScreenRoute>()
        // These writes repeat on every composition. Because the handle belongs to the shared view
        // model, a later voice route overwrites the earlier values.
        viewModel.savedStateHandle["voice_request_code"] = route.requestCode
        viewModel.savedStateHandle["max_duration"] = route.maxDurationSec
        viewModel.savedStateHandle["header"] = route.header
        VoiceScreen(
            vm = viewModel,
            onBack = dropUnlessResumed { navController.popBackStack() },
        )
    }
}
