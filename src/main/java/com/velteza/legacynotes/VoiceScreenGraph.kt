package com.velteza.legacynotes

import E3.a_2
import H3.c_2
import P3.K_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.velteza.legacynotes.api.VoiceScreenResult
import com.velteza.legacynotes.presentation.voice.VoiceScreen
import com.velteza.legacynotes.presentation.voice.VoiceScreenRoute
import com.velteza.legacynotes.presentation.voice.VoiceScreenViewModel

/**
 * Voice screen destination. The ViewModel is scoped to the current back stack
 * entry, or to the previous one when there is no current entry; nothing is
 * shown when neither exists.
 */
@Composable
internal fun VoiceScreenGraph(
    backStackEntry: NavBackStackEntry,
    navController: K_2,
    onResult: (VoiceScreenResult) -> Unit,
) {
    val parentEntry = navController.w()
        ?: navController.o()
        ?: return
    val viewModel = viewModel<VoiceScreenViewModel>(
        viewModelStoreOwner = parentEntry,
        factory             = a_2.a(parentEntry),
        extras              = parentEntry.defaultViewModelCreationExtras,
    )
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
        viewModel = viewModel,
        onBack    = c_2.b { navController.R() },
    )
}
