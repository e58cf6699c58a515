/*
 * Shows the camera destination using photo and video view models that belong to the add/edit note
 * back stack entry, not the camera entry, so any other caller scoped to that entry gets the same
 * instances. Each composition looks up that owner entry, passes the camera route's arguments into
 * both view models, and hands CameraScreen a back action that only pops while the camera entry is
 * on top.
 */
package com.velteza.legacynotes

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.toRoute
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteRoute
import com.velteza.legacynotes.presentation.camera.CameraScreen
import com.velteza.legacynotes.presentation.camera.CameraScreenRoute
import com.velteza.legacynotes.presentation.photo.PhotoScreenViewModel
import com.velteza.legacynotes.presentation.video.VideoScreenViewModel

/**
 * Scoped to the [LegacyAddEditNoteRoute] back stack entry.
 *
 * `requestCode` and `maxVideoDuration` are written into the view models'
 * SavedStateHandle during composition.
 */
internal class CameraGraphContent(
  private val navController: NavController,
) {
  @Composable
  operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
    // Observing the top entry as state re-runs the owner lookup below each time the back stack
    // changes.
    val currentEntry by navController.currentBackStackEntryAsState()
    // Nothing is shown while the add/edit entry is not on the back stack.
    val ownerEntry = remember(currentEntry) {
      // getBackStackEntry throws when no matching entry exists; runCatching turns that into null
      // so the elvis can return early.
      runCatching { navController.getBackStackEntry(LegacyAddEditNoteRoute::class) }.getOrNull()
    } ?: return

    // Passing ownerEntry scopes the view model to that entry's store, so it outlives the camera
    // entry when that entry is popped.
    val photoViewModel: PhotoScreenViewModel = hiltViewModel<PhotoScreenViewModel>(ownerEntry)
    val videoViewModel: VideoScreenViewModel = hiltViewModel<VideoScreenViewModel>(ownerEntry)

    val route = entry.toRoute<CameraScreenRoute>()

    // These writes run on every recomposition, not once, and each view model gets its own key.
    photoViewModel.savedStateHandle["photo_request_code"] = route.requestCode
    videoViewModel.savedStateHandle["video_request_code"] = route.requestCode
    videoViewModel.savedStateHandle["max_video_duration"] = route.maxVideoDuration

    // The equality check stops a late back press, made after the camera entry was already popped
    // or covered, from popping some other destination.
    val onBack: () -> Unit = remember(navController, entry) {
      { if (navController.currentBackStackEntry == entry) navController.popBackStack() }
    }

    CameraScreen(
      photoViewModel = photoViewModel,
      videoViewModel = videoViewModel,
      onBack,
    )
  }
}
