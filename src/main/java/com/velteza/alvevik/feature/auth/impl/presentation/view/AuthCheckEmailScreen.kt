/*
 * Draws the password-reset "check your email" step as a stateless composable. It reads only
 * `resetEmail` from `AuthState` and passes every user intent up through `onAction`. That leaves
 * back navigation, resending and returning to sign-in to the caller. Three previews render it in
 * light theme, dark theme and at a fixed 1024×768 dp size.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.feature.auth.impl.R
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthAction
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthState

@Composable
fun AuthCheckEmailScreen(
    state: AuthState,
    onAction: (AuthAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Background comes before the inset padding, so the colour fills behind the status and
    // navigation bars while the content stays inside them.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(VelteZaTheme.colors.background)
            .windowInsetsPadding(WindowInsets.statusBars)
            .windowInsetsPadding(WindowInsets.navigationBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header does not navigate by itself; it only emits `BackToPasswordClicked` for the
        // caller to handle.
        AuthBackHeader(
            onBack = { onAction(AuthAction.BackToPasswordClicked) }
        )
        // `weight(1f)` gives this column all the height below the header. `align` centres it
        // horizontally, which matters whenever `authContentWidth` leaves it narrower than the
        // screen.
        Column(
            modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterHorizontally)
                .authContentWidth()
                .padding(horizontal = AuthScreenHorizontalPadding)
                .padding(bottom = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Together with the matching spacer at the bottom, this splits the spare height evenly
            // and centres the block vertically. If the content is taller than the space, both
            // spacers shrink to zero.
            Spacer(modifier = Modifier.weight(1f))
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                // A null `contentDescription` marks the image as decorative, so screen readers
                // skip it.
                Image(
                    painter = painterResource(R.drawable.feature_auth_ic_check_email),
                    contentDescription = null,
                    modifier = Modifier
                        .width(137.dp)
                        .height(123.dp)
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.feature_auth_check_email_title),
                modifier = Modifier.fillMaxWidth(),
                color = VelteZaTheme.colors.textNormal,
                style = VelteZaTheme.typography.text24Regular
            )
            Spacer(modifier = Modifier.height(8.dp))
            // `resetEmail` is passed as a format argument into the string resource. That way the
            // message names the address the reset was sent to.
            Text(
                text = stringResource(R.string.feature_auth_check_email_body, state.resetEmail),
                modifier = Modifier.fillMaxWidth(),
                color = VelteZaTheme.colors.textSoft,
                style = VelteZaTheme.typography.text16Regular
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Only the text's own bounds respond to taps. Each tap sends
            // `ResendResetEmailClicked`, and any limit on repeated sends is left to the action
            // handler.
            Text(
                text = stringResource(R.string.feature_auth_resend_email),
                modifier = Modifier.clickable {
                    onAction(AuthAction.ResendResetEmailClicked)
                },
                color = VelteZaTheme.colors.textLink,
                style = VelteZaTheme.typography.text16SemiBold
            )
            Spacer(modifier = Modifier.height(24.dp))
            // The primary button only emits `GoToSignInClicked`; the handler decides where that
            // leads.
            AuthPrimaryButton(
                text = stringResource(R.string.feature_auth_go_to_sign_in),
                onClick = {
                    onAction(AuthAction.GoToSignInClicked)
                }
            )
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * The sample state sets only `resetEmail`, and the other `AuthState` fields keep their defaults.
 * `onAction` ignores every action, so taps in the preview do nothing.
 */
@Preview(showBackground = true)
@Composable
internal fun AuthCheckEmailScreenPreview() {
    VelteZaTheme(darkTheme = false) {
        com.velteza.alvevik.feature.auth.impl.presentation.view.AuthCheckEmailScreen(
            state = AuthState(resetEmail = "user@example.com"),
            onAction = {},
            modifier = Modifier.fillMaxSize()
        )
    }
}

@Preview(showBackground = true)
@Composable
internal fun AuthCheckEmailScreenTabletPreview() {
    VelteZaTheme(darkTheme = false) {
        // A fixed tablet-sized canvas shows how the width-limited, centred content column looks on
        // a wide screen.
        com.velteza.alvevik.feature.auth.impl.presentation.view.AuthCheckEmailScreen(
            state = AuthState(resetEmail = "user@example.com"),
            onAction = {},
            modifier = Modifier.size(width = 1024.dp, height = 768.dp)
        )
    }
}

@Preview(showBackground = true)
@Composable
internal fun AuthCheckEmailScreenDarkPreview() {
    // Same content as the light preview, with `darkTheme = true` to check the dark colour roles
    // from `VelteZaTheme.colors`.
    VelteZaTheme(darkTheme = true) {
        com.velteza.alvevik.feature.auth.impl.presentation.view.AuthCheckEmailScreen(
            state = AuthState(resetEmail = "user@example.com"),
            onAction = {},
            modifier = Modifier.fillMaxSize()
        )
    }
}
