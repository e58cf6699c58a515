/*
 * Renders the sign-in choice screen from an AuthState passed in: a logo, a column of provider
 * buttons, a dotted "or" divider, and an email field with a continue button. The screen keeps no
 * auth state of its own. Every tap or keystroke becomes an AuthAction sent through onAction, and
 * the email text only changes once the caller supplies an updated AuthState. Keyboard visibility,
 * read from the IME inset, hides the logo and shrinks the bottom padding so the form stays above
 * the keyboard. EmailField holds the only local state: it tracks focus so that validation errors
 * appear only after the user has left the field once.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.feature.auth.impl.R
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthAction
import com.velteza.alvevik.feature.auth.impl.presentation.mvi.AuthState
import com.velteza.alvevik.feature.auth.impl.utils.emailValidationError
import com.velteza.alvevik.feature.auth.impl.utils.isValidEmail

@Composable
fun AuthSignInOptionsScreen(
    state: AuthState,
    onAction: (AuthAction) -> Unit,
    darkTheme: Boolean,
    modifier: Modifier = Modifier,
) {
    // Captured here so the background tap handler can drop focus; for the email field, losing
    // focus this way counts as leaving it and can reveal its error.
    val focusManager = LocalFocusManager.current
    // The keyboard is considered visible while the IME inset has a bottom height
    val isKeyboardVisible = WindowInsets.ime.getBottom(LocalDensity.current) > 0

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(VelteZaTheme.colors.background)
            .pointerInput(Unit) {
                // Keyed on Unit, so this detector starts once and keeps using the focusManager
                // from the first composition.
                detectTapGestures { focusManager.clearFocus() }
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // Dropping the logo while the keyboard is up frees vertical room, and the bottom-aligned
        // form below then rises with the IME inset.
        if (!isKeyboardVisible) {
            Image(
                painter = painterResource(
                    if (darkTheme) R.drawable.feature_auth_white_logo
                    else R.drawable.feature_auth_color_logo,
                ),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .padding(top = 110.dp)
                    .width(160.dp)
                    .height(37.dp),
            )
        }

        // Insets are applied before the padding, so with the keyboard open the 24 dp gap sits
        // above the IME, while 72 dp is used when it is closed. union takes the larger bottom of
        // the navigation bar and IME insets.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .authContentWidth()
                .windowInsetsPadding(WindowInsets.navigationBars.union(WindowInsets.ime))
                .padding(horizontal = 32.dp)
                .padding(bottom = if (isKeyboardVisible) 24.dp else 72.dp),
            verticalArrangement = Arrangement.spacedBy(33.dp),
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                // Disabled when isGoogleSignInEnabled is false and also while
                // isGoogleSignInInProgress is true, so repeated taps during that period send no
                // further GoogleSignInClicked.
                SignInOptionButton(
                    text = stringResource(R.string.feature_auth_continue_with_google),
                    onClick = { onAction(AuthAction.GoogleSignInClicked) },
                    enabled = state.isGoogleSignInEnabled && !state.isGoogleSignInInProgress,
                    iconRes = R.drawable.feature_auth_ic_google,
                )

                // Unlike the first button, the other two are left out entirely unless their
                // availability flag is set; the SSO button has no separate enabled flag, only its
                // progress flag.
                if (state.isMicrosoftSignInAvailable) {
                    // Passes leadingContent, which SignInOptionButton prefers over iconRes, to
                    // draw the four-square icon from plain boxes.
                    SignInOptionButton(
                        text = stringResource(R.string.feature_auth_continue_with_microsoft),
                        onClick = { onAction(AuthAction.MicrosoftSignInClicked) },
                        enabled = state.isMicrosoftSignInEnabled && !state.isMicrosoftSignInInProgress,
                        leadingContent = { MicrosoftIcon() },
                    )
                }

                if (state.isSsoSignInAvailable) {
                    SignInOptionButton(
                        text = stringResource(R.string.feature_auth_continue_with_sso),
                        onClick = { onAction(AuthAction.ContinueWithSsoClicked) },
                        enabled = !state.isSsoSignInInProgress,
                        iconRes = R.drawable.feature_auth_ic_cloud,
                        iconTint = VelteZaTheme.colors.textHard,
                    )
                }
            }

            OrDivider()

            Column(verticalArrangement = Arrangement.spacedBy(14.dp)) {
                // Controlled field: the text shown is state.email, so typing has no visible effect
                // until the EmailChanged handler produces a new state.
                EmailField(
                    value = state.email,
                    onValueChange = { onAction(AuthAction.EmailChanged(it)) },
                )

                // Only accent depends on isValidEmail here and no enabled flag is passed, so any
                // gating of submission is left to AuthPrimaryButton or to the handler of
                // EmailContinueClicked.
                AuthPrimaryButton(
                    text = stringResource(R.string.feature_auth_continue),
                    onClick = { onAction(AuthAction.EmailContinueClicked) },
                    accent = isValidEmail(state.email),
                )
            }
        }
    }
}

/**
 * Previews use a default AuthState, so they show only the buttons its defaults make available.
 */
@Composable
@Preview
internal fun AuthSignInOptionsScreenPreview() {
    VelteZaTheme(darkTheme = false) {
        AuthSignInOptionsScreen(state = AuthState(), onAction = {}, darkTheme = false)
    }
}

@Composable
@Preview
internal fun AuthSignInOptionsScreenDarkPreview() {
    VelteZaTheme(darkTheme = true) {
        AuthSignInOptionsScreen(state = AuthState(), onAction = {}, darkTheme = true)
    }
}

@Composable
@Preview
internal fun AuthSignInOptionsScreenTabletPreview() {
    VelteZaTheme(darkTheme = false) {
        AuthSignInOptionsScreen(state = AuthState(), onAction = {}, darkTheme = false)
    }
}

@Composable
internal fun EmailField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Mirrors the field's current focus and drives the border width and color.
    var isFocused by remember { mutableStateOf(false) }
    // Latches to true the first time focus is lost and is never reset here, so once the user has
    // left the field, errors keep showing even while they edit again.
    var wasFocused by remember { mutableStateOf(false) }
    // Recomputed on every recomposition from the current text; null means no error. Example: the
    // user focuses the field, types, then taps the background; onFocusChanged sees isFocused true
    // and the new state unfocused, sets wasFocused, and from then on any non-null errorRes is
    // shown.
    val errorRes = emailValidationError(value)
    val showError = wasFocused && errorRes != null

    val typography = VelteZaTheme.typography
    val colors = VelteZaTheme.colors

    Column(modifier = modifier.fillMaxWidth()) {
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp)
                .emailAutofill()
                .clip(RoundedCornerShape(4.dp))
                .border(
                    width = (if (isFocused) 2 else 1).dp,
                    color = when {
                        // The error color wins over the focus color, so an invalid address stays
                        // red even when refocused; the width still grows to 2 dp while focused.
                        showError -> colors.accentDanger
                        isFocused -> colors.accentPrimary
                        else -> colors.textSofter
                    },
                    shape = RoundedCornerShape(4.dp),
                )
                .onFocusChanged { state ->
                    if (isFocused && !state.isFocused) wasFocused = true
                    // The old value is read before this assignment, which is how the
                    // focused-to-unfocused transition is detected; swapping the two lines would
                    // never set wasFocused.
                    isFocused = state.isFocused
                }
                .padding(horizontal = 16.dp),
            textStyle = typography.text16Regular.copy(color = colors.textHard),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            singleLine = true,
            cursorBrush = SolidColor(colors.accentPrimary),
        ) { innerTextField ->
            EmailFieldDecoration(
                isEmpty = value.isEmpty(),
                innerTextField = innerTextField,
            )
        }

        // errorRes is checked again because showError is a plain Boolean and Kotlin cannot
        // smart-cast errorRes to non-null through it.
        if (showError && errorRes != null) {
            Text(
                text = stringResource(errorRes),
                modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                color = colors.accentDanger,
                style = typography.text12Regular,
            )
        }
    }
}

@Composable
internal fun EmailFieldDecoration(
    isEmpty: Boolean,
    innerTextField: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Filling the decoration area lets CenterStart center the hint and text vertically within the
    // 56 dp field.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The hint shares the Box with the editable text and is drawn only while value is empty,
        // so it never overlaps typed text.
        if (isEmpty) {
            Text(
                text = stringResource(R.string.feature_auth_email_hint),
                color = VelteZaTheme.colors.textSoft,
                style = VelteZaTheme.typography.text16Regular,
            )
        }
        // BasicTextField places its editable text wherever the decoration calls this lambda, so it
        // must be called exactly once.
        innerTextField()
    }
}

@Composable
internal fun OrDivider(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both dot lines take weight 1f, so they split equally whatever width remains after the
        // label and the two 12 dp gaps.
        DotsLine(modifier = Modifier.weight(1f))
        Text(
            text = stringResource(R.string.feature_auth_or),
            color = VelteZaTheme.colors.textSoft,
            style = VelteZaTheme.typography.text12Regular,
        )
        DotsLine(modifier = Modifier.weight(1f))
    }
}

@Composable
internal fun SignInOptionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    iconRes: Int? = null,
    iconTint: Color? = null,
    leadingContent: (@Composable () -> Unit)? = null,
) {
    val colors = VelteZaTheme.colors
    // Dark backgrounds get a dark surface with a light outline, light ones a white surface
    val isDarkBackground = colors.background.luminance() < 0.5f
    // clickable comes after clip, so its indication is clipped to the 8 dp corners. The surface
    // and border colors do not depend on enabled; disabling only stops clicks.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(if (isDarkBackground) Color(0xFF3D3D3D) else Color.White)
            .border(
                width = 1.dp,
                color = if (isDarkBackground) Color.White.copy(alpha = 0.24f)
                else Color.Black.copy(alpha = 0.12f),
                shape = RoundedCornerShape(8.dp),
            )
            .clickable(enabled = enabled, onClick = onClick)
            .padding(start = 24.dp, end = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // leadingContent takes precedence over iconRes. With neither, no icon is drawn but the
        // spacer still is, so the text starts 36 dp from the left edge (24 + 12) instead of 56 dp
        // (24 + 20 + 12).
        if (leadingContent != null) {
            leadingContent()
        } else if (iconRes != null) {
            // A null iconTint yields a null colorFilter, so the drawable keeps its own colors.
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                colorFilter = iconTint?.let { ColorFilter.tint(it) },
            )
        }

        Spacer(modifier = Modifier.width(12.dp))

        // Weight 1f makes the label take all remaining width, pushing the chevron to the right
        // edge.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = colors.textHard,
            style = VelteZaTheme.typography.text16Regular,
        )

        Image(
            painter = painterResource(R.drawable.feature_auth_ic_chevron_right),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            colorFilter = ColorFilter.tint(colors.textSoft),
        )
    }
}

@Composable
internal fun MicrosoftIcon(modifier: Modifier = Modifier) {
    // Four 9 dp squares pinned to the corners of a 20 dp box leave a 2 dp gap between them on each
    // axis (20 − 2 × 9).
    Box(modifier = modifier.size(20.dp), contentAlignment = Alignment.TopStart) {
        Box(Modifier.align(Alignment.TopStart).size(9.dp).background(Color(0xFFF25022)))
        Box(Modifier.align(Alignment.TopEnd).size(9.dp).background(Color(0xFF7FBA00)))
        Box(Modifier.align(Alignment.BottomStart).size(9.dp).background(Color(0xFF00A4EF)))
        Box(Modifier.align(Alignment.BottomEnd).size(9.dp).background(Color(0xFFFFB900)))
    }
}

@Composable
internal fun DotsLine(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // SpaceBetween puts the first and last of the eight 2 dp dots at the ends of the line and
        // spreads the gaps as the width grows.
        repeat(8) {
            Box(
                modifier = Modifier
                    .size(2.dp)
                    .clip(CircleShape)
                    .background(VelteZaTheme.colors.textSoft),
            )
        }
    }
}
