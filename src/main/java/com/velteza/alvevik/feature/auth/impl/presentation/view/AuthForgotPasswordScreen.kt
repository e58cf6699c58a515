/*
 * Renders the password-reset step of the auth flow as a stateless view. The caller supplies an
 * AuthState and an action callback. The back press, email edits and the reset button each become
 * an AuthAction instead of changing anything locally. Three previews show the same state in light,
 * dark and tablet setups.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.feature.auth.impl.R
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthAction
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthState
import com.velteza.alvevik.feature.auth.impl.utils.isValidEmail

/**
 * The button's accent is on only when isValidEmail accepts state.resetEmail and
 * isResetPasswordInProgress is false. onClick sends ResetPasswordClicked whatever the accent
 * value.
 */
@Composable
internal fun AuthForgotPasswordScreen(
    state: AuthState,
    onAction: (AuthAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The email field shows state.resetEmail and reports edits only through ResetEmailChanged. The
    // typed text therefore appears only after the caller turns that action into a new AuthState.
    AuthScaffold(
        modifier = modifier,
        onBack = { onAction(AuthAction.BackToPasswordClicked) },
        content = {
            Text(
                text = stringResource(R.string.feature_auth_forgot_password_title),
                modifier = Modifier.fillMaxWidth(),
                color = VelteZaTheme.colors.textNormal,
                style = VelteZaTheme.typography.text24Regular
            )
            AuthEmailField(
                value = state.resetEmail,
                onValueChange = { onAction(AuthAction.ResetEmailChanged(it)) }
            )
        },
        footer = {
            AuthPrimaryButton(
                text = stringResource(R.string.feature_auth_reset_password),
                onClick = { onAction(AuthAction.ResetPasswordClicked) },
                accent = isValidEmail(state.resetEmail) && !state.isResetPasswordInProgress
            )
        }
    )
}

/**
 * The previews pass a no-op onAction, so typing in interactive mode never changes the shown email
 * and back does nothing.
 */
@Composable
@Preview(showBackground = true, showSystemUi = true)
internal fun AuthForgotPasswordScreenPreview() {
    VelteZaTheme(darkTheme = false) {
        AuthForgotPasswordScreen(
            state = AuthState(resetEmail = "driver@mail.example"),
            onAction = {}
        )
    }
}

@Composable
@Preview(showBackground = true, showSystemUi = true)
internal fun AuthForgotPasswordScreenDarkPreview() {
    VelteZaTheme(darkTheme = true) {
        AuthForgotPasswordScreen(
            state = AuthState(resetEmail = "driver@mail.example"),
            onAction = {}
        )
    }
}

/**
 * Renders the same state as the phone previews on the tablet device profile.
 */
@Composable
@Preview(showBackground = true, name = "Tablet forgot", device = Devices.TABLET)
internal fun AuthForgotPasswordScreenTabletPreview() {
    VelteZaTheme(darkTheme = false) {
        AuthForgotPasswordScreen(
            state = AuthState(resetEmail = "driver@mail.example"),
            onAction = {}
        )
    }
}
