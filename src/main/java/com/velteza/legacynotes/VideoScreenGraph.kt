package com.velteza.legacynotes

import E3.a_2
import H3.c_2
import P3.K_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.velteza.legacynotes.api.VideoScreenResult
import com.velteza.legacynotes.presentation.video.VideoScreen
import com.velteza.legacynotes.presentation.video.VideoScreenRoute
import com.velteza.legacynotes.presentation.video.VideoScreenViewModel

/**
 * Video screen destination. The ViewModel is scoped to the current back stack
 * entry, or to the previous one when there is no current entry; nothing is
 * shown when neither exists.
 */
@Composable
internal fun VideoScreenGraph(
    backStackEntry: NavBackStackEntry,
    navController: K_2,
    onResult: (VideoScreenResult) -> Unit,
) {
    val parentEntry = navController.w()
        ?: navController.o()
        ?: return
    // Owned by parentEntry rather than backStackEntry, so recompositions reuse the instance held
    // in that entry's store.
    val viewModel = viewModel<VideoScreenViewModel>(
        viewModelStoreOwner = parentEntry,
        factory             = a_2.a(parentEntry),
        extras              = parentEntry.defaultViewModelCreationExtras,
    )
    val route = backStackEntry.toRoute<VideoScreenRoute>()
    // Both values are rewritten from the route on every recomposition, replacing earlier values
    // under these keys.
    viewModel.savedStateHandle["video_request_code"] = route.requestCode
    viewModel.savedStateHandle["max_video_duration"] = route.maxVideoDuration
    // Collection is cancelled when this leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.resultFlow.collect { result -> onResult(result) }
    }
    VideoScreen(
        viewModel = viewModel,
        onBack    = c_2.b { navController.R() },
    )
}
