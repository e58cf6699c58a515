/*
 * Shows the sign-in flow as one composable that picks its content from the current AuthStep in
 * AuthState and sends every user intent upward as an AuthAction through a single onAction
 * callback. AuthScreen works out the theme darkness and the system bar look, sets up back
 * handling, draws the step's screen, then adds a loading overlay and an error dialog, all read
 * from the same state. The welcome step is built here from smaller pieces: a cropped background
 * image, a Google button, an underlined link for other options and a terms line. This file keeps
 * no state of its own, so the screen changes only when the caller passes in a new AuthState.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.components.AppDialog
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.UpdateSystemBarsAppearance
import com.velteza.alvevik.core.ui.components.CenteredLoadingOverlay
import com.velteza.alvevik.feature.auth.impl.R
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthAction
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthState
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthStep

// ── Root composable ────────────────────────────────────────────────────────────

/**
 * Root composable for the authentication feature.
 *
 * Configures system bar appearance and back handling, then delegates to the per-step
 * composable.
 */
@Composable
fun AuthScreen(
    state: AuthState,
    onAction: (AuthAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Darkness comes from the theme's background colour, not from a separate flag: a luminance
    // below 0.5 counts as dark, so a near-black background with luminance 0.02 gives true. The
    // result also goes to the SignInOptions and Password screens.
    val isDarkTheme = VelteZaTheme.colors.background.luminance() < 0.5f

    // The welcome step and the dark theme never use this bar appearance; all other steps do.
    val lightBarIcons = state.step != AuthStep.Welcome && !isDarkTheme
    // Both bars get the same flag, so their icons always match. For example, the Password step in
    // the light theme gives true for both bars, while Welcome gives false in either theme.
    UpdateSystemBarsAppearance(
        isStatusDarkContentColors = lightBarIcons,
        isNavigationDarkContentColors = lightBarIcons,
        statusBarColor = Color.Transparent,
    )

    // Back handling: block back press while a request is in progress; otherwise map to the matching action.
    val backAction: AuthAction? = when (state.step) {
        // Welcome has no back target. When no request is running, the handler below is disabled,
        // so the press is not taken here and goes to whatever handler lies underneath.
        AuthStep.Welcome -> null
        AuthStep.SignInOptions -> AuthAction.BackToWelcomeClicked
        AuthStep.Password -> AuthAction.BackToSignInOptionsClicked
        AuthStep.ForgotPassword -> AuthAction.BackToPasswordClicked
        // CheckEmail goes back to Password, the same target as ForgotPassword, so a back press
        // never returns to the reset form.
        AuthStep.CheckEmail -> AuthAction.BackToPasswordClicked
        AuthStep.Sso -> AuthAction.BackToSignInOptionsClicked
    }
    // The handler stays enabled while a request runs, even on Welcome, so the press is caught here
    // and dropped instead of leaving the screen. The body checks again and only sends the mapped
    // action when no request is running.
    BackHandler(enabled = backAction != null || state.isRequestInProgress) {
        if (!state.isRequestInProgress && backAction != null) {
            onAction(backAction)
        }
    }

    // This Box always fills the screen and ignores the caller's modifier; that modifier goes to
    // the step composable instead.
    Box(modifier = Modifier.fillMaxSize()) {
        when (state.step) {
            AuthStep.Welcome -> AuthWelcomeScreen(
                state = state,
                onAction = onAction,
                modifier = modifier,
            )
            AuthStep.SignInOptions -> AuthSignInOptionsScreen(
                state = state,
                onAction = onAction,
                darkTheme = isDarkTheme,
                modifier = modifier,
            )
            AuthStep.Password -> AuthPasswordScreen(
                state = state,
                onAction = onAction,
                isDarkTheme = isDarkTheme,
                modifier = modifier,
            )
            AuthStep.ForgotPassword -> AuthForgotPasswordScreen(
                state = state,
                onAction = onAction,
                modifier = modifier,
            )
            AuthStep.CheckEmail -> AuthCheckEmailScreen(
                state = state,
                onAction = onAction,
                modifier = modifier,
            )
            AuthStep.Sso -> AuthSsoScreen(
                state = state,
                onAction = onAction,
                modifier = modifier,
            )
        }

        // Because the overlay is composed after the step content in the same Box, it draws on top
        // of that content while a request is running.
        if (state.isRequestInProgress) {
            CenteredLoadingOverlay()
        }
    }

    // ── Error dialog ───────────────────────────────────────────────────────────

    // The step's default error title is used only when signInError.titleOverride is null.
    val error = state.signInError
    if (error != null) {
        // The dialog sits outside the Box and appears whenever signInError is set. Both the
        // confirm button and closing the dialog send ErrorDialogDismissed, and no negative button
        // is shown.
        AppDialog(
            title = stringResource(
                error.titleOverride ?: when (state.step) {
                    // The four steps that sign the user in share the sign-in error title, while
                    // ForgotPassword and CheckEmail use the reset-password title.
                    AuthStep.Welcome,
                    AuthStep.SignInOptions,
                    AuthStep.Password,
                    AuthStep.Sso,
                    -> R.string.feature_auth_sign_in_error_title
                    AuthStep.ForgotPassword,
                    AuthStep.CheckEmail,
                    -> R.string.feature_auth_reset_password_error_title
                },
            ),
            text = error.message.value,
            btnConfirmText = stringResource(R.string.feature_auth_ok),
            btnNegativeText = null,
            onClickConfirm = { onAction(AuthAction.ErrorDialogDismissed) },
            onClose = { onAction(AuthAction.ErrorDialogDismissed) },
        )
    }
}

// ── Previews ───────────────────────────────────────────────────────────────────

@Preview
@Composable
internal fun AuthScreenPreview() {
    // The preview fixes the light theme; the default values of AuthState() decide which step is
    // drawn.
    VelteZaTheme(darkTheme = false) {
        AuthScreen(state = AuthState(), onAction = {})
    }
}

/**
 * Same state and theme as the phone preview, shown on a tablet-sized device to check the layout at
 * a larger width.
 */
@Preview(device = Devices.TABLET)
@Composable
internal fun AuthScreenTabletPreview() {
    VelteZaTheme(darkTheme = false) {
        AuthScreen(state = AuthState(), onAction = {})
    }
}

// ── Welcome screen ─────────────────────────────────────────────────────────────

/**
 * Welcome content (sign-in buttons, terms) is pinned to the bottom with a 56dp bottom padding.
 */
@Composable
internal fun AuthWelcomeScreen(
    state: AuthState,
    onAction: (AuthAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied here, after it was passed down from AuthScreen.
    Box(
        modifier = modifier
            .fillMaxSize(),
    ) {
        // matchParentSize gives the image the Box's final size without making the Box any larger,
        // so only fillMaxSize decides the size.
        ScreenBackgroundImage(modifier = Modifier.matchParentSize())

        // The modifier order matters: system bar insets are added before the 32dp side padding and
        // the 56dp bottom padding, so the 56dp gap starts above the navigation bar, not at the
        // screen edge.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .authContentWidth()
                .windowInsetsPadding(WindowInsets.systemBars)
                .padding(horizontal = 32.dp)
                .padding(bottom = 56.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(56.dp),
        ) {
            // Items in this inner group are 24dp apart, while the outer 56dp spacing separates the
            // whole group from the terms text.
            Column(
                modifier = Modifier,
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(24.dp),
            ) {
                // The button is disabled both when Google sign-in is not allowed and while one is
                // already running, so repeated taps cannot start a second request.
                GoogleSignInButton(
                    enabled = state.isGoogleSignInEnabled && !state.isGoogleSignInInProgress,
                    onClick = { onAction(AuthAction.GoogleSignInClicked) },
                )
                OtherSignInOptions(
                    enabled = state.isOtherSignInOptionsEnabled,
                    onClick = { onAction(AuthAction.OtherSignInOptionsClicked) },
                )
            }
            TermsText(
                onClick = { onAction(AuthAction.TermsClicked) },
            )
        }
    }
}

@Composable
fun GoogleSignInButton(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clip comes before background, border and clickable, so the white fill and the press ripple
    // keep the 4dp rounded corners. The padding is applied last, so it stays inside the area you
    // can tap.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(Color.White)
            .border(1.dp, Color.Black.copy(alpha = 0.06f), RoundedCornerShape(4.dp))
            .clickable(
                enabled = enabled,
                onClick = onClick,
            )
            .padding(start = 23.dp, end = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Image(
            painter = painterResource(R.drawable.feature_auth_ic_google),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
        )
        Spacer(modifier = Modifier.width(12.dp))
        // weight(1f) lets the label take all the width left after the 20dp icon and the 12dp
        // spacer.
        Text(
            text = stringResource(R.string.feature_auth_continue_with_google),
            modifier = Modifier.weight(1f),
            color = Color.Black.copy(alpha = 0.87f),
            style = VelteZaTheme.typography.text16Regular,
        )
    }
}

@Composable
internal fun OtherSignInOptions(
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // IntrinsicSize.Max makes the Column as wide as its widest child, the text. That is what
    // limits the underline's fillMaxWidth to the text width instead of the parent's width, and it
    // also keeps the tap area to that width.
    Column(
        modifier = modifier
            .width(IntrinsicSize.Max)
            .clickable(
                enabled = enabled,
                onClick = onClick,
            ),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Text(
            text = stringResource(R.string.feature_auth_other_sign_in_options),
            color = Color.White,
            style = VelteZaTheme.typography.text16SemiBold,
        )
        // Underline as wide as the text
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(Color.White),
        )
    }
}

@Composable
internal fun ScreenBackgroundImage(
    modifier: Modifier = Modifier,
) {
    // BoxWithConstraints gives the exact maxWidth and maxHeight for the image. Crop scales the
    // image to cover that area while keeping its aspect ratio, then cuts off whatever spills over.
    BoxWithConstraints(
        modifier = modifier,
    ) {
        // Background image cropped to the available space
        Image(
            painter = painterResource(R.drawable.feature_auth_img_bg),
            contentDescription = null,
            modifier = Modifier.size(maxWidth, maxHeight),
            contentScale = ContentScale.Crop,
        )
    }
}

@Composable
internal fun TermsText(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Three spans are joined in order: the prefix dimmed to 60% alpha, the link in full white and
    // underlined, and the suffix in full white.
    val termsText = buildAnnotatedString {
        withStyle(SpanStyle(color = Color.White.copy(alpha = 0.6f))) {
            append(stringResource(R.string.feature_auth_terms_prefix))
        }
        withStyle(SpanStyle(color = Color.White, textDecoration = TextDecoration.Underline)) {
            append(stringResource(R.string.feature_auth_terms_link))
        }
        withStyle(SpanStyle(color = Color.White)) {
            append(stringResource(R.string.feature_auth_terms_suffix))
        }
    }

    // The click is on the whole full-width Text, not just the underlined span, so a tap anywhere
    // on the line sends TermsClicked.
    Text(
        text = termsText,
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        style = VelteZaTheme.typography.text12Regular,
    )
}
