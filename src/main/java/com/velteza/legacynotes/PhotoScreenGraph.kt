package com.velteza.legacynotes

import E3.a_2
import H3.c_2
import P3.K_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.toRoute
import com.velteza.legacynotes.api.PhotoScreenResult
import com.velteza.legacynotes.presentation.photo.PhotoScreen
import com.velteza.legacynotes.presentation.photo.PhotoScreenRoute
import com.velteza.legacynotes.presentation.photo.PhotoScreenViewModel

/**
 * Photo screen destination. The ViewModel is scoped to the current back stack
 * entry, or to the previous one when there is no current entry; nothing is
 * shown when neither exists.
 */
@Composable
internal fun PhotoScreenGraph(
    backStackEntry: NavBackStackEntry,
    navController: K_2,
    onResult: (PhotoScreenResult) -> Unit,
) {
    // Falls back to the second lookup when the first is null; when both are null, the function
    // returns and composes nothing.
    val parentEntry = navController.w()
        ?: navController.o()
        ?: return
    val viewModel = viewModel<PhotoScreenViewModel>(
        viewModelStoreOwner = parentEntry,
        factory             = a_2.a(parentEntry),
        extras              = parentEntry.defaultViewModelCreationExtras,
    )
    val route = backStackEntry.toRoute<PhotoScreenRoute>()
    // This is rewritten on every recomposition, replacing any earlier value under this key.
    viewModel.savedStateHandle["photo_request_code"] = route.requestCode
    // Keyed on the ViewModel, so collection restarts only when a different instance comes back.
    LaunchedEffect(viewModel) {
        viewModel.resultFlow.collect { result -> onResult(result) }
    }
    PhotoScreen(
        viewModel = viewModel,
        onBack    = c_2.b { navController.R() },
    )
}
