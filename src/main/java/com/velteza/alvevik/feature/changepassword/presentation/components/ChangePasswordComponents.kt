/*
 * Renders the change-password screen in Jetpack Compose: a toolbar with a back action, a
 * scrollable form of three password fields with a live requirement checklist, and a submit button
 * pinned below the scroll area. ChangePasswordContent reads a ChangePasswordUiState and derives
 * per-field display state through the support helpers. It sends every edit, focus change,
 * visibility toggle and submit back up through callbacks, so the parent must pass updated state
 * back in before anything on screen changes. One visibility flag in the state masks or unmasks all
 * three fields together. The only local state is the keyboard inset, measured from the root view's
 * window insets, which lifts the footer above the keyboard.
 */
package com.velteza.alvevik.feature.changepassword.presentation.components

import android.view.ViewTreeObserver
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.dropShadow
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.feature.changepassword.R
import com.velteza.alvevik.feature.changepassword.presentation.model.ChangePasswordField
import com.velteza.alvevik.feature.changepassword.presentation.model.ChangePasswordUiState
import com.velteza.alvevik.feature.changepassword.presentation.support.PasswordRequirementState
import com.velteza.alvevik.feature.changepassword.presentation.support.passwordRequirements
import com.velteza.alvevik.feature.changepassword.presentation.support.passwordFieldState
import com.velteza.alvevik.feature.changepassword.presentation.support.newPasswordFieldState
import com.velteza.alvevik.feature.changepassword.presentation.support.requirementState
import java.util.Locale

/**
 * Gap between the form's sections, applied through Arrangement.spacedBy in the form column.
 */
internal val sectionSpacing = 8.dp
internal val screenHorizontalPadding = 12.dp
internal val contentMaxWidth = 480.dp
internal val footerHorizontalPadding = 20.dp
/**
 * Derived so the button lines up with the fields: the form caps at 480dp with 12dp padding per
 * side, leaving 456dp inside, and the footer caps at 480 + (20 - 12) * 2 = 496dp with 20dp padding
 * per side, which also leaves 456dp for the button.
 */
internal val footerMaxWidth =
    contentMaxWidth + (footerHorizontalPadding - screenHorizontalPadding) * 2
internal val footerTopPadding = 12.dp
/**
 * Space below the last section inside the scroll area, so the checklist doesn't sit flush against
 * the footer.
 */
internal val contentBottomPadding = 24.dp
internal val sectionTitleHorizontalPadding = 12.dp
internal val sectionTitleTopPadding = 16.dp
internal val sectionTitleBottomPadding = 4.dp

/**
 * Groups related password form controls in one card surface.
 */
@Composable
internal fun ChangePasswordCardGroup(
    content: @Composable () -> Unit,
) {
    val shape = ChangePasswordCardDefaults.shape
    val isDarkMode = VelteZaTheme.isDarkMode
    // Modifier order matters here: the shadow comes before clip so it is drawn outside the card.
    // Background and border follow the clip and use the same shape, so fill and outline meet at
    // the same corners. In dark mode the border gets Color.Unspecified instead of strokeNormal.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .alpha(1f)
            .changePasswordCardShadow(shape = shape)
            .clip(shape)
            .background(VelteZaTheme.colors.background)
            .border(
                width = 1.dp,
                color = if (isDarkMode) Color.Unspecified else VelteZaTheme.colors.strokeNormal,
                shape = shape,
            ),
    ) {
        // Children stack with no spacing of their own; rows placed here bring their own dividers
        // and underlines.
        content()
    }
}

/**
 * Stateless renderer for the password-change form body.
 *
 * Parent callbacks own state mutation.
 */
@Composable
fun ChangePasswordContent(
    state: ChangePasswordUiState,
    modifier: Modifier = Modifier,
    onValueChange: (ChangePasswordField, String) -> Unit,
    onFocusChanged: (ChangePasswordField, Boolean) -> Unit,
    onVisibilityToggle: () -> Unit,
    onSubmit: () -> Unit,
    isSubmitting: Boolean = false,
) {
    // Passed to every field so the keyboard Next and Done actions and the submit button all act on
    // the same focus tree.
    val focusManager = LocalFocusManager.current
    val scrollState = rememberScrollState()
    val view = LocalView.current
    val density = LocalDensity.current
    // Keyboard height above the navigation bar, used to keep the footer visible.
    var bottomInset by remember { mutableStateOf(0.dp) }
    // Keyed on the view, so the listener is removed and re-added if the hosting view changes, and
    // it is always removed when this composable leaves composition.
    DisposableEffect(view) {
        val onGlobalLayoutListener =
            ViewTreeObserver.OnGlobalLayoutListener {
                // Runs on every global layout pass, which includes the relayout when the keyboard
                // opens or closes; missing insets count as zero for both values.
                val insets = ViewCompat.getRootWindowInsets(view)
                val imeBottom = insets
                    ?.getInsets(WindowInsetsCompat.Type.ime())
                    ?.bottom
                    ?: 0
                val navigationBarBottom =
                    insets
                        ?.getInsets(WindowInsetsCompat.Type.navigationBars())
                        ?.bottom
                        ?: 0
                // Worked example: with the keyboard at 900px, the navigation bar at 120px and
                // density 3, the inset is 780px, or 260dp. With the IME reporting 0 and the bar
                // 120px, the result of -120 is clamped to 0dp. Writing this state recomposes the
                // footer padding.
                bottomInset = with(density) { (imeBottom - navigationBarBottom).coerceAtLeast(0).toDp() }
            }
        view.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(onGlobalLayoutListener)
        }
    }
    // The support helpers turn the shared UI state into each field's value, error message, focus
    // flag and clear-action flag. The new password has its own helper, and its value also feeds
    // the requirement checklist.
    val oldPasswordFieldState = passwordFieldState(state, ChangePasswordField.OLD_PASSWORD)
    val newPasswordFieldState = newPasswordFieldState(state)
    val confirmPasswordFieldState = passwordFieldState(state, ChangePasswordField.CONFIRM_PASSWORD)

    // Splits the screen between a scrolling form and a footer outside the scroll, so the button
    // stays on screen however long the form grows.
    Column(
        modifier = modifier.fillMaxSize(),
    ) {
        // weight(1f) gives the scroll box only the height the footer leaves over, which keeps the
        // footer pinned at the bottom.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(scrollState),
            contentAlignment = Alignment.TopCenter,
        ) {
            // The width is capped before the padding, so on wide screens the form is centered at
            // 480dp with its 12dp padding inside that cap.
            Column(
                modifier = Modifier
                    .widthIn(max = contentMaxWidth)
                    .fillMaxWidth()
                    .padding(horizontal = screenHorizontalPadding)
                    .padding(bottom = contentBottomPadding),
                verticalArrangement = Arrangement.spacedBy(sectionSpacing),
            ) {
                // The first section replaces the default title padding of 16dp top and 4dp bottom
                // with 24dp and 11dp.
                ChangePasswordSection(
                    title = stringResource(R.string.change_password_old_password_title),
                    titleTopPadding = 24.dp,
                    titleBottomPadding = 11.dp,
                ) {
                    PasswordFieldRow(
                        field = ChangePasswordField.OLD_PASSWORD,
                        value = oldPasswordFieldState.value,
                        label = stringResource(R.string.change_password_old_password_title),
                        errorText = oldPasswordFieldState.errorMessage,
                        isFocused = oldPasswordFieldState.isFocused,
                        isPasswordVisible = state.isPasswordVisible,
                        showClearAction = oldPasswordFieldState.showClearAction,
                        focusManager = focusManager,
                        onValueChange = onValueChange,
                        onFocusChanged = onFocusChanged,
                        onVisibilityToggle = onVisibilityToggle,
                    )
                }

                ChangePasswordSection(
                    title = stringResource(R.string.change_password_new_password_title),
                    titleBottomPadding = 11.dp,
                ) {
                    // New and confirm rows share one card; only the new-password row draws a
                    // divider, which separates the two inside the card.
                    ChangePasswordCardGroup {
                        PasswordFieldRow(
                            field = ChangePasswordField.NEW_PASSWORD,
                            value = newPasswordFieldState.value,
                            label = stringResource(R.string.change_password_new_password_title),
                            errorText = newPasswordFieldState.errorMessage,
                            isFocused = newPasswordFieldState.isFocused,
                            isPasswordVisible = state.isPasswordVisible,
                            showClearAction = newPasswordFieldState.showClearAction,
                            focusManager = focusManager,
                            showDivider = true,
                            onValueChange = onValueChange,
                            onFocusChanged = onFocusChanged,
                            onVisibilityToggle = onVisibilityToggle,
                        )
                        PasswordFieldRow(
                            field = ChangePasswordField.CONFIRM_PASSWORD,
                            value = confirmPasswordFieldState.value,
                            label = stringResource(R.string.change_password_confirm_password_title),
                            errorText = confirmPasswordFieldState.errorMessage,
                            isFocused = confirmPasswordFieldState.isFocused,
                            isPasswordVisible = state.isPasswordVisible,
                            showClearAction = confirmPasswordFieldState.showClearAction,
                            focusManager = focusManager,
                            onValueChange = onValueChange,
                            onFocusChanged = onFocusChanged,
                            onVisibilityToggle = onVisibilityToggle,
                        )
                    }
                    // The checklist follows only the new-password value, so typing in the confirm
                    // field never changes it.
                    PasswordRequirementChecklist(
                        password = newPasswordFieldState.value,
                        modifier = Modifier.padding(
                            start = 12.dp,
                            top = 14.dp,
                            end = 12.dp,
                            bottom = 8.dp,
                        ),
                    )
                }
            }
        }

        // The background is applied before the bottom padding, so the space added for the keyboard
        // is also filled with the screen background.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(VelteZaTheme.colors.background)
                .padding(bottom = bottomInset),
            contentAlignment = Alignment.TopCenter,
        ) {
            // The button is disabled when the state disallows submission and also while a
            // submission is in progress. On click, focus is cleared by force first, which ends
            // editing and dismisses the keyboard; only then is onSubmit called.
            VelteZaButton(
                text = stringResource(R.string.change_password_submit),
                modifier = Modifier
                    .widthIn(max = footerMaxWidth)
                    .fillMaxWidth()
                    .padding(
                        start = footerHorizontalPadding,
                        top = footerTopPadding,
                        end = footerHorizontalPadding,
                        bottom = 12.dp,
                    ),
                isEnabled = state.isSubmitEnabled && !isSubmitting,
                onClick = {
                    focusManager.clearFocus(force = true)
                    onSubmit()
                },
            )
        }
    }
}

/**
 * Places an uppercased caption above the caller's content, with adjustable padding above and below
 * the caption.
 */
@Composable
internal fun ChangePasswordSection(
    title: String,
    titleTopPadding: Dp = sectionTitleTopPadding,
    titleBottomPadding: Dp = sectionTitleBottomPadding,
    content: @Composable () -> Unit,
) {
    Column {
        // Locale.ROOT gives the same uppercase letters on every device, since locale-sensitive
        // casing such as the Turkish dotted i would otherwise change some characters.
        Text(
            text = title.uppercase(Locale.ROOT),
            modifier = Modifier.padding(
                start = sectionTitleHorizontalPadding,
                top = titleTopPadding,
                end = sectionTitleHorizontalPadding,
                bottom = titleBottomPadding,
            ),
            color = VelteZaTheme.colors.textSoft,
            style = VelteZaTheme.typography.text12SemiBold.copy(
                letterSpacing = 0.5.sp,
            ),
        )
        content()
    }
}

/**
 * Password-change header with a back button and the screen title.
 */
@Composable
fun ChangePasswordToolbar(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // zIndex(1f) draws the toolbar over siblings in the same parent, so its shadow paints on top
    // of the content below it. The shadow comes before the background, so it falls outside the
    // box. The status-bar inset padding comes after the background, so the fill extends under the
    // status bar while the row sits below it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .zIndex(1f)
            .changePasswordToolbarShadow(
                foregroundRadius = ChangePasswordToolbarDefaults.foregroundShadowRadius,
                foregroundColor = colorResource(R.color.profile_shadow_foreground),
                backgroundRadius = ChangePasswordToolbarDefaults.backgroundShadowRadius,
                backgroundOffset = ChangePasswordToolbarDefaults.backgroundShadowOffset,
                backgroundColor = colorResource(R.color.profile_shadow_background),
            )
            .background(VelteZaTheme.colors.background)
            .windowInsetsPadding(WindowInsets.statusBars)
    ) {
        // The toolbar's horizontal padding also serves as the gap between the back button and the
        // title.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = ChangePasswordToolbarDefaults.horizontalPadding,
                    vertical = ChangePasswordToolbarDefaults.verticalPadding,
                ),
            horizontalArrangement = Arrangement.spacedBy(ChangePasswordToolbarDefaults.horizontalPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ToolbarIconButton(
                iconResId = R.drawable.ic_profile_settings_back,
                onClick = onBackClick,
            )
            // weight(1f) lets the title take all the width left after the icon button.
            Text(
                text = stringResource(R.string.change_password_title),
                modifier = Modifier.weight(1f),
                color = VelteZaTheme.colors.textHard,
                textAlign = TextAlign.Start,
                style = VelteZaTheme.typography.text24Regular.copy(
                    letterSpacing = (-0.48).sp,
                ),
            )
        }
    }
}

/**
 * Renders one password input with its label, actions, focus indicator and error text.
 */
@Composable
internal fun PasswordFieldRow(
    field: ChangePasswordField,
    value: String,
    label: String,
    errorText: String?,
    showError: Boolean = false,
    isFocused: Boolean,
    isPasswordVisible: Boolean,
    showClearAction: Boolean,
    focusManager: FocusManager,
    modifier: Modifier = Modifier,
    showDivider: Boolean = false,
    onValueChange: (ChangePasswordField, String) -> Unit,
    onFocusChanged: (ChangePasswordField, Boolean) -> Unit,
    onVisibilityToggle: () -> Unit,
) {
    // The danger styling applies when the caller forces it through showError or when an error
    // message exists. The message text itself renders only when errorText is non-null.
    val hasError = showError || errorText != null
    // Precedence is error, then focus, then theme, so a focused field with an error still shows
    // the danger color. An unfocused, valid field in dark mode gets Color.Unspecified instead of
    // strokeNormal.
    val borderColor =
        when {
            hasError -> VelteZaTheme.colors.accentDanger
            isFocused -> VelteZaTheme.colors.accentPrimary
            VelteZaTheme.isDarkMode -> Color.Unspecified
            else -> VelteZaTheme.colors.strokeNormal
        }
    // An error or focus thickens the underline from 1dp to 2dp.
    val borderWidth = if (hasError || isFocused) 2.dp else 1.dp

    Column(
        modifier = modifier.fillMaxWidth(),
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Each edit and focus change is reported with its field key and nothing is stored
            // here, so the shown text changes only when the parent passes a new value back.
            BasicTextField(
                value = value,
                onValueChange = { updatedValue ->
                    onValueChange(field, updatedValue)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics {
                        // Autofill hint: the old password is marked as an existing password, while
                        // the new and confirm fields are marked as new passwords, so autofill can
                        // tell the current password from the replacement.
                        contentType =
                            when (field) {
                                ChangePasswordField.OLD_PASSWORD -> ContentType.Password
                                ChangePasswordField.NEW_PASSWORD,
                                ChangePasswordField.CONFIRM_PASSWORD -> ContentType.NewPassword
                            }
                    }
                    .onFocusChanged { state ->
                        onFocusChanged(field, state.isFocused)
                    },
                textStyle = VelteZaTheme.typography.text16Regular.copy(
                    color = VelteZaTheme.colors.textHard,
                ),
                keyboardOptions = KeyboardOptions(
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Password,
                    imeAction =
                        when (field) {
                            // Next moves focus down the form in layout order; the confirm field
                            // comes last, so its Done action clears focus instead.
                            ChangePasswordField.CONFIRM_PASSWORD -> ImeAction.Done
                            else -> ImeAction.Next
                        },
                ),
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus(force = true) },
                    onNext = { focusManager.moveFocus(FocusDirection.Next) },
                ),
                singleLine = true,
                visualTransformation = if (isPasswordVisible) {
                    VisualTransformation.None
                } else {
                    // Masks each character with a bullet unless the shared visibility flag is on.
                    PasswordVisualTransformation('•')
                },
                cursorBrush = SolidColor(VelteZaTheme.colors.accentPrimary),
                decorationBox = { innerTextField ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp)
                            .padding(horizontal = 12.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // weight(1f) leaves fixed room at the end of the 56dp row for the trailing
                        // icons.
                        Box(modifier = Modifier.weight(1f)) {
                            // An empty field shows the label as a placeholder; otherwise it floats above the text.
                            if (value.isEmpty()) {
                                // innerTextField is drawn exactly once in either branch. Here the
                                // label and the empty field are overlaid in one box, so the cursor
                                // sits on top of the placeholder.
                                Box(modifier = Modifier.fillMaxWidth()) {
                                    Text(
                                        text = label,
                                        color = VelteZaTheme.colors.textSofter,
                                        style = VelteZaTheme.typography.text16Regular,
                                    )
                                    innerTextField()
                                }
                            } else {
                                // With text present, the label shrinks to 12sp and stacks above
                                // the entered value.
                                Column {
                                    Text(
                                        text = label,
                                        color = VelteZaTheme.colors.textSoft,
                                        style = VelteZaTheme.typography.text12Regular,
                                    )
                                    innerTextField()
                                }
                            }
                        }

                        // Clearing sends an empty string through the same onValueChange path as
                        // typing, so the parent handles it like any other edit.
                        if (showClearAction) {
                            IconButton(
                                onClick = { onValueChange(field, "") },
                                modifier = Modifier.size(20.dp),
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_clear),
                                    contentDescription = null,
                                )
                            }
                        }
                        // While passwords are visible the icon switches to ic_visibility_off.
                        // Because all rows share the flag, one tap flips masking on all three
                        // fields.
                        IconButton(
                            onClick = onVisibilityToggle,
                            modifier = Modifier.size(24.dp),
                        ) {
                            Icon(
                                painter = painterResource(
                                    id = if (isPasswordVisible) {
                                        R.drawable.ic_visibility_off
                                    } else {
                                        R.drawable.ic_visibility
                                    }
                                ),
                                contentDescription = null,
                            )
                        }
                    }
                },
            )
            // This bar is drawn after the text field in the same box and aligned to its bottom, so
            // it overlays the field's lower edge as the underline, using the color and width
            // chosen above.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .height(borderWidth)
                    .background(borderColor),
            )
        }
        // The error text sits below the underline and above any divider.
        if (errorText != null) {
            Text(
                text = errorText,
                modifier = Modifier.padding(start = 12.dp, top = 4.dp, end = 12.dp, bottom = 7.dp),
                color = VelteZaTheme.colors.accentDanger,
                style = VelteZaTheme.typography.text14Regular,
            )
        }
        // Coming after the error text, the divider keeps the separator inside the shared card
        // below the new field's message.
        if (showDivider) {
            HorizontalDivider(
                thickness = 1.dp,
                color = VelteZaTheme.colors.strokeNormal,
            )
        }
    }
}

/**
 * Lists every rule from passwordRequirements in their declared order and checks each against the
 * current password on every recomposition. requirementState, called on the password with that
 * result, picks the Neutral, Satisfied or Unsatisfied look for the row.
 */
@Composable
internal fun PasswordRequirementChecklist(
    password: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        passwordRequirements.forEach { requirement ->
            PasswordRequirementRow(
                text = stringResource(requirement.labelResId),
                state = password.requirementState(requirement.isSatisfied(password)),
            )
        }
    }
}

@Composable
internal fun PasswordRequirementRow(
    text: String,
    state: PasswordRequirementState,
) {
    // One color drives the text and the neutral and unsatisfied markers; the satisfied check is
    // tinted accentPositive, while its text uses textPositive.
    val contentColor =
        when (state) {
            PasswordRequirementState.Neutral -> VelteZaTheme.colors.textSoft
            PasswordRequirementState.Satisfied -> VelteZaTheme.colors.textPositive
            PasswordRequirementState.Unsatisfied -> VelteZaTheme.colors.accentDanger
        }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(24.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A fixed 16dp box holds the bullet or either icon, so the text starts at the same offset
        // in every row.
        Box(
            modifier = Modifier.size(16.dp),
            contentAlignment = Alignment.Center,
        ) {
            when (state) {
                PasswordRequirementState.Neutral -> {
                    Text(
                        text = "•",
                        color = contentColor,
                        style = VelteZaTheme.typography.text14Regular,
                    )
                }

                PasswordRequirementState.Satisfied -> {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_requirement_check),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = VelteZaTheme.colors.accentPositive,
                    )
                }

                PasswordRequirementState.Unsatisfied -> {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_requirement_close),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = contentColor,
                    )
                }
            }
        }
        Text(
            text = text,
            color = contentColor,
            style = VelteZaTheme.typography.text14Regular,
        )
    }
}

/**
 * Icon button sized by the toolbar defaults, with the icon tinted textSoft.
 */
@Composable
internal fun ToolbarIconButton(
    iconResId: Int,
    onClick: () -> Unit,
) {
    IconButton(
        onClick = onClick,
        modifier = Modifier.size(ChangePasswordToolbarDefaults.iconButtonSize),
    ) {
        Icon(
            painter = painterResource(id = iconResId),
            contentDescription = null,
            tint = VelteZaTheme.colors.textSoft,
        )
    }
}

@Composable
internal fun Modifier.changePasswordCardShadow(
    shape: Shape,
): Modifier =
    shadow(
        elevation = ChangePasswordCardDefaults.foregroundShadowElevation,
        shape = shape,
        clip = false,
        ambientColor = colorResource(R.color.profile_shadow_background),
        spotColor = colorResource(R.color.profile_shadow_background),
    ).shadow(
        elevation = ChangePasswordCardDefaults.backgroundShadowElevation,
        shape = shape,
        clip = false,
        ambientColor = colorResource(R.color.profile_shadow_subtle),
        spotColor = colorResource(R.color.profile_shadow_subtle),
    )

/**
 * Forwards its arguments unchanged to layeredShadow.
 */
internal fun Modifier.changePasswordToolbarShadow(
    foregroundRadius: Dp,
    foregroundColor: Color,
    backgroundRadius: Dp,
    backgroundOffset: DpOffset,
    backgroundColor: Color,
): Modifier =
    layeredShadow(
        foregroundRadius = foregroundRadius,
        foregroundColor = foregroundColor,
        backgroundRadius = backgroundRadius,
        backgroundOffset = backgroundOffset,
        backgroundColor = backgroundColor,
    )

/**
 * Draws two rectangular drop shadows in sequence: a centered one with the foreground radius and
 * color, then one shifted by the background offset with the background radius and color.
 */
internal fun Modifier.layeredShadow(
    foregroundRadius: Dp,
    foregroundColor: Color,
    backgroundRadius: Dp,
    backgroundOffset: DpOffset,
    backgroundColor: Color,
): Modifier =
    dropShadow(
        shape = RectangleShape,
        shadow = Shadow(radius = foregroundRadius, color = foregroundColor),
    ).dropShadow(
        shape = RectangleShape,
        shadow = Shadow(radius = backgroundRadius, color = backgroundColor, offset = backgroundOffset),
    )
