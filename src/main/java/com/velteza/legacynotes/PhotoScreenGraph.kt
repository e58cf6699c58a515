package com.velteza.legacynotes

import androidx.navigation.NavHostController
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.velteza.legacynotes.api.PhotoScreenResult
import com.velteza.legacynotes.presentation.photo.PhotoScreen
import com.velteza.legacynotes.presentation.photo.PhotoScreenRoute
import com.velteza.legacynotes.presentation.photo.PhotoScreenViewModel

/**
 * Photo screen destination. The ViewModel is scoped to the previous back stack
 * entry, or to the current one when there is no previous entry; nothing is
 * shown when neither exists.
 */
@Composable
internal fun PhotoScreenGraph(
    backStackEntry: NavBackStackEntry,
    navController: NavHostController,
    onResult: (PhotoScreenResult) -> Unit,
) {
    // Falls back to the second lookup when the first is null; when both are null, the function
    // returns and composes nothing.
    val parentEntry = navController.previousBackStackEntry
        ?: navController.currentBackStackEntry
        ?: return
    val viewModel = hiltViewModel<PhotoScreenViewModel>(parentEntry)
    val route = backStackEntry.toRoute<PhotoScreenRoute>()
    // This is rewritten on every recomposition, replacing any earlier value under this key.
    viewModel.savedStateHandle["photo_request_code"] = route.requestCode
    // Keyed on the ViewModel, so collection restarts only when a different instance comes back.
    LaunchedEffect(viewModel) {
        viewModel.resultFlow.collect { result -> onResult(result) }
    }
    PhotoScreen(
        model = viewModel,
        onBack    = dropUnlessResumed { navController.popBackStack() },
    )
}
