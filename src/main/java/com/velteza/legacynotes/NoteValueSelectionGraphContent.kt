/*
 * Renders the value selection screen against the LegacyAddEditNoteViewModel stored in the add/edit
 * note back stack entry, with search turned off. The steps are: locate that entry, read its route
 * ids, obtain or create the view model, then compose the screen with this entry's route.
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
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteViewModel
import com.velteza.legacynotes.presentation.valueselection.NoteValueSelectionRoute
import com.velteza.legacynotes.presentation.valueselection.NoteValueSelectionScreen

/** Note — value selection. */
internal class NoteValueSelectionGraphContent(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val route = entry.toRoute<NoteValueSelectionRoute>()
        // This value is used only as the remember key, so a change of top entry triggers a fresh
        // lookup of the add/edit entry.
        val rootEntry by navController.currentBackStackEntryAsState()
        // The view model is shared with the add/edit note entry lower on the back stack.
        val editEntry = remember(rootEntry) {
            // If the add/edit entry is absent, the lookup throws and becomes null. The composable
            // then returns without drawing, so this destination is empty.
            runCatching { navController.getBackStackEntry<LegacyAddEditNoteRoute>() }.getOrNull()
        } ?: return
        val routeEntry = editEntry.toRoute<LegacyAddEditNoteRoute>()
        // destinationId and noteDbId reach the factory only on first creation in editEntry's
        // store. After that, the existing instance is returned unchanged.
        val viewModel = hiltViewModel<LegacyAddEditNoteViewModel, LegacyAddEditNoteViewModel.Factory>(
            viewModelStoreOwner = editEntry,
        ) { factory ->
            factory.create(routeEntry.destinationId, routeEntry.noteDbId)
        }
        NoteValueSelectionScreen(
            model = viewModel,
            route = route,
            showSearch = false,
            onBack = dropUnlessResumed { navController.popBackStack() },
        )
    }
}
