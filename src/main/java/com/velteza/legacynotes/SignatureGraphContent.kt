/*
 * Renders the signature screen with a view model kept in the add/edit note entry's store, so the
 * view model lives as long as that entry and not this one. The header's back arrow and the close
 * action both pop one entry, and no bottom content is given.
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
import com.velteza.legacynotes.api.LegacyNotesSignatureRoute
import com.velteza.legacynotes.presentation.addeditnote.LegacyAddEditNoteRoute
import com.velteza.legacynotes.presentation.signature.SignatureScreen
import com.velteza.legacynotes.presentation.signature.vm.LegacyNotesSignatureViewModel

/** Signature. */
internal class SignatureGraphContent(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val route = entry.toRoute<LegacyNotesSignatureRoute>()
        val rootEntry by navController.currentBackStackEntryAsState()
        // The view model is scoped to the add/edit note entry lower on the back stack.
        val editEntry = remember(rootEntry) {
            // A missing add/edit entry makes getBackStackEntry throw. The caught failure gives
            // null, and the screen draws nothing.
            runCatching { navController.getBackStackEntry<LegacyAddEditNoteRoute>() }.getOrNull()
        } ?: return
        // The factory takes addressId and relatedEntityId from the signature route, not from the
        // add/edit route. It runs only while editEntry holds no signature view model yet.
        val viewModel = hiltViewModel<LegacyNotesSignatureViewModel, LegacyNotesSignatureViewModel.Factory>(
            viewModelStoreOwner = editEntry,
        ) { factory ->
            factory.create(route.addressId, route.relatedEntityId)
        }
        SignatureScreen(
            viewModel = viewModel,
            topContent = { SignatureGraphHeader(navController)() },
            bottomContent = null,
            onCloseClick = dropUnlessResumed { navController.popBackStack() },
        )
    }
}
