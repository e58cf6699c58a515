package com.velteza.legacynotes

import androidx.navigation.NavHostController
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.velteza.legacynotes.api.VideoScreenResult
import com.velteza.legacynotes.presentation.video.VideoScreen
import com.velteza.legacynotes.presentation.video.VideoScreenRoute
import com.velteza.legacynotes.presentation.video.VideoScreenViewModel

/**
 * Video screen destination. The ViewModel is scoped to the previous back stack
 * entry, or to the current one when there is no previous entry; nothing is
 * shown when neither exists.
 */
@Composable
internal fun VideoScreenGraph(
    backStackEntry: NavBackStackEntry,
    navController: NavHostController,
    onResult: (VideoScreenResult) -> Unit,
) {
    val parentEntry = navController.previousBackStackEntry
        ?: navController.currentBackStackEntry
        ?: return
    // Owned by parentEntry rather than backStackEntry, so recompositions reuse the instance held
    // in that entry's store.
    val viewModel = hiltViewModel<VideoScreenViewModel>(parentEntry)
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
        vm = viewModel,
        onBack    = dropUnlessResumed { navController.popBackStack() },
    )
}
