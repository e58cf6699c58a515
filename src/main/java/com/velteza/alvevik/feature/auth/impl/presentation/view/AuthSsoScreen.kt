/*
 * Renders the SSO sign-in step as a stateless screen. It reads the e-mail text and the in-progress
 * flag from AuthState and reports each user interaction back through onAction, leaving all state
 * changes to whoever handles those actions. Typing sends SsoEmailChanged, the footer button sends
 * SsoSignInClicked, and back sends BackToSignInOptionsClicked. Four previews render it with fixed
 * states across themes and screen sizes.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.feature.auth.impl.R
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthStep
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthAction
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthState
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.SsoPhase
import com.velteza.alvevik.feature.auth.impl.utils.isValidEmail

/**
 * SSO sign-in: single e-mail field; button stays disabled until the e-mail looks valid
 * and while sign-in is in progress.
 */
@Composable
fun AuthSsoScreen(
    state: AuthState,
    onAction: (AuthAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The footer recomputes its flag from the current state on every recomposition. For example, a
    // valid e-mail while sign-in is in progress still gives false. The flag reaches only the
    // button's accent parameter, and the click lambda sends SsoSignInClicked without checking it.
    AuthScaffold(
        modifier = modifier,
        onBack = { onAction(AuthAction.BackToSignInOptionsClicked) },
        footer = {
            val enabled = isValidEmail(state.ssoEmail) && !state.isSsoSignInInProgress
            AuthPrimaryButton(
                text = stringResource(R.string.feature_auth_sign_in),
                onClick = { onAction(AuthAction.SsoSignInClicked) },
                accent = enabled,
            )
        },
    ) {
        // The title is drawn with the theme's text colour and 24-size regular typography.
        Text(
            text = stringResource(R.string.feature_auth_sso_title),
            modifier = Modifier.fillMaxWidth(),
            color = VelteZaTheme.colors.textNormal,
            style = VelteZaTheme.typography.text24Regular,
        )
        // The field is controlled: it shows state.ssoEmail, and its text changes only after a
        // handler updates the state from SsoEmailChanged and the screen recomposes.
        AuthEmailField(
            value = state.ssoEmail,
            onValueChange = { onAction(AuthAction.SsoEmailChanged(it)) },
        )
    }
}

/**
 * This preview renders a light and a dark variant, but darkTheme is passed as false explicitly.
 */
@Suppress("UnusedPrivateMember")
@PreviewLightDark
@Composable
internal fun AuthSsoScreenPreview() {
    VelteZaTheme(darkTheme = false) {
        // With onAction set to a no-op, the e-mail field stays fixed at this sample value.
        val state = AuthState(
            step = AuthStep.Sso,
            ssoEmail = "you@company.example",
        )
        AuthSsoScreen(
            state = state,
            onAction = {},
            modifier = Modifier.fillMaxSize(),
        )
    }
}

@Suppress("UnusedPrivateMember")
@PreviewScreenSizes
@Composable
internal fun AuthSsoScreenShortPreview() {
    VelteZaTheme(darkTheme = false) {
        val state = AuthState(
            step = AuthStep.Sso,
            ssoEmail = "you@company.example",
        )
        AuthSsoScreen(
            state = state,
            onAction = {},
            modifier = Modifier.fillMaxSize(),
        )
    }
}

/**
 * These annotations combine the screen-size set with the light and dark set for one state.
 */
@Suppress("UnusedPrivateMember")
@PreviewScreenSizes
@PreviewLightDark
@Composable
internal fun AuthSsoScreenTabletPreview() {
    VelteZaTheme(darkTheme = false) {
        val state = AuthState(
            step = AuthStep.Sso,
            ssoEmail = "you@company.example",
        )
        AuthSsoScreen(
            state = state,
            onAction = {},
            modifier = Modifier.fillMaxSize(),
        )
    }
}

@Suppress("UnusedPrivateMember")
@PreviewLightDark
@Composable
internal fun AuthSsoScreenDarkPreview() {
    VelteZaTheme(darkTheme = true) {
        // Sets ssoPhase to RequestingRedirect to show the screen while the SSO redirect is being
        // requested.
        val state = AuthState(
            step = AuthStep.Sso,
            ssoEmail = "they@enterprise.example",
            ssoPhase = SsoPhase.RequestingRedirect,
        )
        AuthSsoScreen(
            state = state,
            onAction = {},
            modifier = Modifier.fillMaxSize(),
        )
    }
}
