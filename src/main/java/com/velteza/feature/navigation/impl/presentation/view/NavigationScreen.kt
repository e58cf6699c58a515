/*
 * Composes the navigation screen from the activity's view model and its UI state. User choices go
 * back to the view model as NavigationAction values instead of changing state here. Because
 * state.value is read inside the composable, the screen recomposes when the scene-loaded or
 * exit-dialog flag changes.
 */
package com.velteza.feature.navigation.impl.presentation.view

import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.navigation.routing.NavigationViewModel
import app.navigation.ui.NavigationAction
import com.velteza.alvevik.R
import com.velteza.alvevik.core.compose.components.AppDialog
import navigation.compose.HereMapView
import navigation.compose.LoadingComponent
import navigationstate.NavigationUiState

/**
 * Content of NavigationActivity: the map (handed to the activity for its lifecycle and to the view
 * model once created), a loading cover until the map scene is loaded, and the exit dialog that
 * the back button opens.
 */
@Composable
internal fun NavigationScreen(
    activity: NavigationActivity,
    savedInstanceState: Bundle?,
    viewModelLazy: Lazy<NavigationViewModel>,
    state: State<NavigationUiState>,
) {
    val viewModel = NavigationActivity.getViewModel(viewModelLazy)
    Box(modifier = Modifier.fillMaxSize()) {
        // An empty Bundle stands in when the activity has no saved state, so the map view always
        // receives a non-null bundle. The activity gets the map before the view model receives
        // OnMapReady.
        HereMapView(
            modifier = Modifier.fillMaxSize(),
            onCreated = { mapView ->
                NavigationActivity.setMapView(activity, mapView)
                viewModel.onAction(NavigationAction.OnMapReady(mapView))
            },
            bundle = savedInstanceState ?: Bundle(),
            bottomPadding = 0.dp,
        )
        // This is drawn after the map inside the Box, so it sits on top and covers the map until
        // isMapSceneLoaded turns true.
        if (!state.value.isMapSceneLoaded) {
            LoadingComponent(modifier = Modifier.fillMaxSize(), text = stringResource(R.string.loading))
        }
        // Confirm sends StopNavigation, while the negative button and closing both send
        // OnExitDialogDismissed. The dialog stays on screen until the view model clears
        // isExitDialogVisible.
        if (state.value.isExitDialogVisible) {
            AppDialog(
                title = stringResource(R.string.navigation_dialog_title),
                text = stringResource(R.string.navigation_dialog_message),
                btnConfirmText = stringResource(R.string.navigation_dialog_confirm),
                btnNegativeText = stringResource(R.string.navigation_dialog_dismiss),
                onClickConfirm = { viewModel.onAction(NavigationAction.StopNavigation) },
                onClickNegative = { viewModel.onAction(NavigationAction.OnExitDialogDismissed) },
                onClose = { viewModel.onAction(NavigationAction.OnExitDialogDismissed) },
            )
        }
    }
}
