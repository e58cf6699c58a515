/*
 * Stateless password sign-in screen: it draws everything from the given AuthState and reports each
 * tap or keystroke to onAction as an AuthAction, leaving state changes to the caller. Typed text
 * shows only once the caller passes back a state holding the new value. isDarkTheme is passed only
 * to the password field.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.feature.auth.impl.R
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthAction
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthState
import com.velteza.alvevik.feature.auth.impl.utils.isValidEmail

@Composable
fun AuthPasswordScreen(
    state: AuthState,
    onAction: (AuthAction) -> Unit,
    isDarkTheme: Boolean,
    modifier: Modifier = Modifier,
) {
    AuthScaffold(
        modifier = modifier,
        onBack = { onAction(AuthAction.BackToSignInOptionsClicked) },
        footer = {
            // Sign-in is possible only with a valid email, a non-blank password and no request running
            AuthPrimaryButton(
                text = stringResource(R.string.feature_auth_sign_in),
                onClick = { onAction(AuthAction.PasswordSignInClicked) },
                accent = isValidEmail(state.email) &&
                    !state.password.isBlank() &&
                    !state.isPasswordSignInInProgress,
            )
        },
    ) {
        Text(
            text = stringResource(R.string.feature_auth_sign_in_with_password),
            modifier = Modifier.fillMaxWidth(),
            color = VelteZaTheme.colors.textNormal,
            style = VelteZaTheme.typography.text24Regular,
        )
        // The outer 28.dp gap separates the field pair from the forgot-password link, while the
        // inner column spaces the two fields by the same 28.dp.
        Column(verticalArrangement = Arrangement.spacedBy(28.dp)) {
            Column(verticalArrangement = Arrangement.spacedBy(28.dp)) {
                AuthEmailField(
                    state.email,
                    { onAction(AuthAction.EmailChanged(it)) },
                    imeAction = ImeAction.Next,
                )
                AuthPasswordField(
                    state.password,
                    { onAction(AuthAction.PasswordChanged(it)) },
                    isDarkTheme,
                )
            }
            Text(
                text = stringResource(R.string.feature_auth_forgot_password),
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onAction(AuthAction.ForgotPasswordClicked) },
                color = VelteZaTheme.colors.textLink,
                style = VelteZaTheme.typography.text16SemiBold,
            )
        }
    }
}

/**
 * The three sizes cover a landscape phone, a portrait phone and a tablet.
 */
@Preview(widthDp = 640, heightDp = 360)
@Preview(widthDp = 360, heightDp = 640)
@Preview(widthDp = 768, heightDp = 1024)
@Composable
internal fun AuthPasswordScreenPreview() {
    VelteZaTheme(
        darkTheme = false,
    ) {}
}

@Preview(widthDp = 360, heightDp = 640)
@Composable
internal fun AuthPasswordScreenShortPreview() {
    VelteZaTheme(
        darkTheme = false,
    ) {}
}

@Preview(widthDp = 768, heightDp = 1024)
@Composable
internal fun AuthPasswordScreenTabletPreview() {
    VelteZaTheme(
        darkTheme = false,
    ) {}
}

@Preview(widthDp = 360, heightDp = 640)
@Composable
internal fun AuthPasswordScreenDarkPreview() {
    VelteZaTheme(
        darkTheme = true,
    ) {}
}
