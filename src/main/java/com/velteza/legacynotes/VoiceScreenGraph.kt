package com.velteza.legacynotes

import androidx.navigation.NavHostController
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.velteza.legacynotes.api.VoiceScreenResult
import com.velteza.legacynotes.presentation.voice.VoiceScreen
import com.velteza.legacynotes.presentation.voice.VoiceScreenRoute
import com.velteza.legacynotes.presentation.voice.VoiceScreenViewModel

/**
 * Voice screen destination. The ViewModel is scoped to the previous back stack
 * entry, or to the current one when there is no previous entry; nothing is
 * shown when neither exists.
 */
@Composable
internal fun VoiceScreenGraph(
    backStackEntry: NavBackStackEntry,
    navController: NavHostController,
    onResult: (VoiceScreenResult) -> Unit,
) {
    val parentEntry = navController.previousBackStackEntry
        ?: navController.currentBackStackEntry
        ?: return
    val viewModel = hiltViewModel<VoiceScreenViewModel>(parentEntry)
    // The route arguments are decoded from backStackEntry, while the ViewModel belongs to
    // parentEntry.
    val route = backStackEntry.toRoute<VoiceScreenRoute>()
    // These three keys are rewritten from the route on every recomposition, replacing earlier
    // values.
    viewModel.savedStateHandle["voice_request_code"] = route.requestCode
    viewModel.savedStateHandle["max_duration"]       = route.maxDurationSec
    viewModel.savedStateHandle["header"]             = route.header
    // Keyed on the ViewModel; collection stops when this leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.resultFlow.collect { result -> onResult(result) }
    }
    VoiceScreen(
        vm = viewModel,
        onBack    = dropUnlessResumed { navController.popBackStack() },
    )
}
