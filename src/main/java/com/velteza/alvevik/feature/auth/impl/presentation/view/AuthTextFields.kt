/*
 * These composables build the email and password inputs of a sign-in form. Each input wraps a
 * BasicTextField in a shared bordered container with a floating label and an optional error line
 * below it. Each field tracks its own focus and remembers whether the user has left it once.
 * Validation runs on every recomposition, but the error text reaches the container only after the
 * user has left the field. The caller owns the text: it must pass each onValueChange result back
 * in as value. The password field also keeps a local visibility flag that switches both the
 * masking and the toggle icon.
 */
package com.velteza.alvevik.feature.auth.impl.presentation.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.feature.auth.impl.R
import com.velteza.alvevik.feature.auth.impl.utils.emailValidationError
import com.velteza.alvevik.feature.auth.impl.utils.requiredFieldError

@Composable
internal fun AuthEmailField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    imeAction: ImeAction = ImeAction.Done,
) {
    // Mirrors the text field's focus as reported by onFocusChanged, and drives the border width
    // and colors in AuthLabeledFieldContainer.
    var isFocused by remember { mutableStateOf(false) }
    // True once user has focused + unfocused. Field should not show an error mid-typing.
    var hasLostFocus by remember { mutableStateOf(false) }

    // Validate on every keystroke; only surface the error after the user has left the field.
    val error = emailValidationError(value)
    // stringResource runs only when both conditions hold. An invalid value typed before the first
    // blur shows nothing, and the same value after the blur shows the resolved message. Nothing
    // here resets hasLostFocus, so after the first blur errors update live while the user retypes.
    val errorText = if (hasLostFocus && error != null) stringResource(error) else null

    // The trailing lambda runs in RowScope inside the container's Row, which is what makes
    // weight(1f) available to the text field.
    AuthLabeledFieldContainer(
        label = stringResource(R.string.feature_auth_email_label),
        isFocused = isFocused,
        modifier = modifier,
        errorText = errorText,
    ) {
        // weight(1f) lets the input take all row width left over after the container's padding and
        // any sibling items.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .weight(1f)
                .emailAutofill()
                .onFocusChanged { focusState ->
                    // Mark as lost-focus after the field has been visited and is no longer focused.
                    if (isFocused && !focusState.isFocused) hasLostFocus = true
                    // This assignment must come after the check above, because the check compares
                    // the previous focus with the new one. If the order were swapped, isFocused
                    // would already be false and the blur would never be detected.
                    isFocused = focusState.isFocused
                },
            textStyle = VelteZaTheme.typography.text16Regular.copy(
                color = VelteZaTheme.colors.textHard,
            ),
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = imeAction,
            ),
            cursorBrush = SolidColor(VelteZaTheme.colors.accentPrimary),
        )
    }
}

/**
 * isDarkTheme is used only to choose the toggle icon. Colors and typography still come from
 * VelteZaTheme.
 */
@Composable
internal fun AuthPasswordField(
    value: String,
    onValueChange: (String) -> Unit,
    isDarkTheme: Boolean,
    modifier: Modifier = Modifier,
) {
    // Starts false, so the password is masked at first. The flag is held in remember, so it goes
    // back to masked when this composable leaves the composition.
    var isPasswordVisible by remember { mutableStateOf(false) }
    var isFocused by remember { mutableStateOf(false) }
    // True once user has focused + unfocused. Field should not show an error mid-typing.
    var hasLostFocus by remember { mutableStateOf(false) }

    // Password uses the required-field check rather than email validation.
    val error = requiredFieldError(value)
    // Same gating as the email field: the required-field message appears only after the first
    // blur.
    val errorText = if (hasLostFocus && error != null) stringResource(error) else null

    AuthLabeledFieldContainer(
        label = stringResource(R.string.feature_auth_password_label),
        isFocused = isFocused,
        modifier = modifier,
        errorText = errorText,
    ) {
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .weight(1f)
                .passwordAutofill()
                .onFocusChanged { focusState ->
                    if (isFocused && !focusState.isFocused) hasLostFocus = true
                    isFocused = focusState.isFocused
                },
            textStyle = VelteZaTheme.typography.text16Regular.copy(
                color = VelteZaTheme.colors.textHard,
            ),
            visualTransformation = if (isPasswordVisible) {
                VisualTransformation.None
            } else {
                // The masking applies only to what is shown. The text passed to onValueChange and
                // held in value stays unmasked.
                PasswordVisualTransformation()
            },
            singleLine = true,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Password,
                imeAction = ImeAction.Done,
            ),
            cursorBrush = SolidColor(VelteZaTheme.colors.accentPrimary),
        )
        // Placed after the text field in the Row, so it sits at the trailing edge with 8.dp of
        // spacing from the input.
        PasswordVisibilityToggle(
            isPasswordVisible = isPasswordVisible,
            isDarkTheme = isDarkTheme,
            onToggle = { isPasswordVisible = !isPasswordVisible },
        )
    }
}

/**
 * Themed trailing icon for [AuthPasswordField].
 * Uses the correct light/dark eye icon per current theme + visibility state.
 */
@Composable
internal fun PasswordVisibilityToggle(
    isPasswordVisible: Boolean,
    isDarkTheme: Boolean,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The branch order covers all four cases. For example, visible=true with isDarkTheme=false
    // skips the first branch and picks eye_light_mode, while visible=false with dark=true reaches
    // eye_off_dark_mode.
    val iconRes = when {
        isPasswordVisible && isDarkTheme -> R.drawable.feature_auth_eye_dark_mode
        isPasswordVisible -> R.drawable.feature_auth_eye_light_mode
        isDarkTheme -> R.drawable.feature_auth_eye_off_dark_mode
        else -> R.drawable.feature_auth_eye_off_light_mode
    }
    // The clickable 24.dp Box is the whole tap area, and each tap calls onToggle once.
    Box(
        modifier = modifier
            .size(24.dp)
            .clickable(onClick = onToggle),
        contentAlignment = Alignment.Center,
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = stringResource(
                if (isPasswordVisible) {
                    R.string.feature_auth_hide_password
                } else {
                    R.string.feature_auth_show_password
                }
            ),
            modifier = Modifier.size(24.dp),
        )
    }
}

/**
 * 56.dp high field row with 8.dp top padding and a 1.dp/2.dp border.
 * Border color: danger on error, theme.accentPrimary on focus, theme.textSofter on idle.
 * Label sits on the top border with theme.background as mask.
 */
@Composable
internal fun AuthLabeledFieldContainer(
    label: String,
    isFocused: Boolean,
    modifier: Modifier = Modifier,
    errorText: String? = null,
    content: @Composable RowScope.() -> Unit,
) {
    // Error takes priority over focus in both color choices, so a focused field with an error uses
    // the danger color. Border width depends only on focus: 2.dp when focused, 1.dp otherwise.
    val isError = errorText != null
    // Border ring color
    val ringColor = when {
        isError -> VelteZaTheme.colors.accentDanger
        isFocused -> VelteZaTheme.colors.accentPrimary
        else -> VelteZaTheme.colors.textSofter
    }
    // Label text color (matches border color)
    val labelColor = when {
        isError -> VelteZaTheme.colors.accentDanger
        isFocused -> VelteZaTheme.colors.accentPrimary
        else -> VelteZaTheme.colors.textSoft
    }

    // rTheme is a local alias for VelteZaTheme, used throughout the layout below.
    val rTheme = VelteZaTheme
    // The Column stacks the bordered box above the optional error line. The inner Box lets the
    // label be drawn over the Row.
    Column(modifier = modifier.fillMaxWidth()) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // Modifier order matters here. The top padding comes before clip and border, so the
            // outline is drawn 8.dp below the Box top, around a 48.dp-tall area. The label sits at
            // the Box top with no offset, so it straddles that line, and its background paints
            // over the border behind the text. The last padding only insets the content by 16.dp
            // at the start and 12.dp at the end.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(top = 8.dp)
                    .clip(rTheme.shapes.extraSmall)
                    .border(
                        width = if (isFocused) 2.dp else 1.dp,
                        color = ringColor,
                        shape = rTheme.shapes.extraSmall,
                    )
                    .padding(start = 16.dp, end = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
                content = content,
            )

            // Floating label
            Text(
                text = label,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .background(rTheme.colors.background)
                    .padding(horizontal = 4.dp),
                style = rTheme.typography.text12Regular,
                color = labelColor,
            )
        }

        // The error line is added only for a non-null errorText. It makes the field taller, which
        // shifts any content laid out below it.
        if (errorText != null) {
            Text(
                text = errorText,
                modifier = Modifier.padding(start = 16.dp, top = 4.dp),
                style = rTheme.typography.text12Regular,
                color = rTheme.colors.accentDanger,
            )
        }
    }
}

// Semantic autofill helpers: attach a [ContentType] so the system can offer and save credentials.

@OptIn(ExperimentalComposeUiApi::class)
internal fun Modifier.emailAutofill(): Modifier = this.semantics {
    // Joining the types with + tags one field with both, so the field can be matched to saved
    // usernames as well as email addresses.
    contentType = ContentType.Username + ContentType.EmailAddress
}

@OptIn(ExperimentalComposeUiApi::class)
internal fun Modifier.passwordAutofill(): Modifier = this.semantics {
    // Marks the password input so the system can fill or save it together with the field tagged by
    // emailAutofill.
    contentType = ContentType.Password
}
