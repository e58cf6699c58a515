package com.velteza.alvevik.feature.auth.impl.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalAutofillManager
import androidx.hilt.navigation.compose.hiltViewModel
import com.velteza.alvevik.feature.auth.impl.domain.model.PasswordAuthResult
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthAction
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthNavigation
import com.velteza.alvevik.feature.auth.impl.presentation.view.AuthScreen
import com.velteza.alvevik.feature.auth.impl.presentation.viewmodel.AuthViewModel

/**
 * Route-level entry point for the auth feature.
 *
 * Supplies the real [AuthViewModel] (Hilt) and adapts [AuthNavigation] events onto
 * optional callbacks: [onPasswordAuthenticated] / [onGoogleAuthenticated] /
 * [onMicrosoftAuthenticated] / [onSsoAuthenticated].
 */
@Composable
fun AuthRoute(
    onPasswordAuthenticated: (PasswordAuthResult) -> Unit = {},
    onGoogleAuthenticated: (PasswordAuthResult) -> Unit = {},
    onMicrosoftAuthenticated: (PasswordAuthResult) -> Unit = {},
    onSsoAuthenticated: (PasswordAuthResult) -> Unit = {},
    /**
     * Results from the browser leg.
     */
    ssoBrowserLeg: SsoBrowserLeg = SsoBrowserLeg(),
    onSsoCallbackConsumed: () -> Unit = {},
    /**
     * When true the auth screen opens on its No-Connection sub-state.
     */
    showNoConnection: Boolean = false,
) {
    val viewModel: AuthViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    // Password-manager commit on the interactive password-auth success.
    val autofillManager = LocalAutofillManager.current
    // One-shot latch: the no-connection takeover is applied only once, also across
    // recomposition and recreation.
    var noConnectionHandled by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(showNoConnection) {
        if (showNoConnection && !noConnectionHandled) {
            // The latch is set before dispatch, so a later true value never re-sends the action.
            noConnectionHandled = true
            viewModel.onAction(AuthAction.ConnectionUnavailable)
        }
    }

    // Collect one-shot navigation for the lifetime of this composition.
    LaunchedEffect(viewModel) {
        viewModel.navigation.collect { navigation ->
            when (navigation) {
                is AuthNavigation.PasswordAuthenticated -> {
                    // The commit runs before the callback, which may navigate away. It is skipped
                    // when no autofill manager is present.
                    autofillManager?.commit()
                    onPasswordAuthenticated(navigation.result)
                }
                is AuthNavigation.GoogleAuthenticated -> onGoogleAuthenticated(navigation.result)
                is AuthNavigation.MicrosoftAuthenticated -> onMicrosoftAuthenticated(navigation.result)
                is AuthNavigation.SsoAuthenticated -> onSsoAuthenticated(navigation.result)
            }
        }
    }

    // Fresh browser-leg outcome (sequence-id gated) is forwarded to the view model.
    LaunchedEffect(ssoBrowserLeg.outcomeId) {
        // Copied to a local so the null check below smart-casts it.
        val outcome = ssoBrowserLeg.outcome
        // An id of 0 means no outcome has arrived yet. Because the effect is keyed on the id, the
        // same outcome is never forwarded twice across recompositions.
        if (ssoBrowserLeg.outcomeId > 0L && outcome != null) {
            viewModel.onAction(AuthAction.SsoBrowserLegEnded(outcome, ssoBrowserLeg.callbackUri))
            // The caller is told only when a callback URI was passed on, so it can clear it before
            // a later id arrives.
            if (ssoBrowserLeg.callbackUri != null) onSsoCallbackConsumed()
        }
    }
    // Return-entry reconcile, gated on a fresh return id.
    LaunchedEffect(ssoBrowserLeg.returnId) {
        // Zero is the idle value; only a positive, changed id counts as a return.
        if (ssoBrowserLeg.returnId > 0L) {
            viewModel.onAction(AuthAction.SsoBrowserLegReturned(ssoBrowserLeg.callbackUri))
            if (ssoBrowserLeg.callbackUri != null) onSsoCallbackConsumed()
        }
    }

    AuthScreen(state = state, onAction = viewModel::onAction)
}
