/*
 * Draws a single-line, themed text field for search input whose text is owned by the caller: it
 * shows `value` and reports each edit, including a clear to the empty string, through
 * `onValueChange`. A remembered focus requester is attached to the field and triggered by an
 * effect when `autoFocus` is set. Leading content comes from at most one of two optional icons,
 * and a clear button appears only while text is present. The keyboard shows a Search action, wired
 * to `onSearch`, only when that callback is given.
 */
package com.velteza.alvevik.core.compose.components.texts

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.velteZaAppDimens
import com.velteza.alvevik.core.compose.theme.velteZaAppTypography
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.design.system.R

/**
 * [keyboardType] The type of the keyboard to use.
 * [iconStartPadding] Padding to add to the start of the [startIconResId]
 * [designIconId] A leading icon shown (not clickable) when there is no [startIconResId], tinted
 * with [designIconTint]. [strokeColor] draws a border of that color around the field, whose
 * corners are rounded by [cornerRadius]. [autoFocus] requests focus like [requestFocus];
 * [onSearch] runs when the keyboard's search action is pressed.
 */
@Composable
fun SearchBar(
    value: String,
    hint: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    @DrawableRes startIconResId: Int? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    focusedBorderColor: Color = VelteZaTheme.colors.strokeNormal,
    unfocusedBorderColor: Color = VelteZaTheme.colors.strokeNormal,
    iconStartPadding: Dp = 0.dp,
    requestFocus: Boolean = true,
    onIconClick: () -> Unit = {},
    @DrawableRes designIconId: Int? = null,
    designIconTint: Color = VelteZaTheme.colors.textSoft,
    strokeColor: Color? = null,
    cornerRadius: Dp? = null,
    autoFocus: Boolean = requestFocus,
    onSearch: (() -> Unit)? = null
) {
    // Null when no `cornerRadius` is given. The background and border then fall back to
    // `RectangleShape`, while the `TextField` itself falls back to `TextFieldDefaults.shape`. With
    // `cornerRadius = 8.dp`, all three use the same `RoundedCornerShape(8.dp)`.
    val shape = cornerRadius?.let { RoundedCornerShape(it) }
    // Remembered so the same requester is passed to the modifier and used by the effect on every
    // recomposition; a new one each time would never be attached when requested.
    val focusRequester = remember { FocusRequester() }
    // Keyed on autoFocus, so this runs after the first composition, once the requester is
    // attached below, and again whenever the flag changes. Going from true to false does not clear
    // existing focus.
    LaunchedEffect(autoFocus) {
        if (autoFocus) {
            focusRequester.requestFocus()
        }
    }
    // The same color is used for the shaped background and for every container color below, so the
    // area outside the field's own shape matches the fill.
    val containerColor = VelteZaTheme.colors.background
    // The caller's modifier comes first, so any size it sets constrains the fixed 56 dp height
    // that follows. The border is added only when `strokeColor` is non-null and uses the same
    // fallback shape as the background.
    TextField(
        value = value,
        onValueChange = { onValueChange(it) },
        modifier = modifier
            .focusRequester(focusRequester)
            .height(56.dp)
            .background(containerColor, shape ?: RectangleShape)
            .then(
                if (strokeColor != null) Modifier.border(1.dp, strokeColor, shape ?: RectangleShape)
                else Modifier
            ),
        shape = shape ?: TextFieldDefaults.shape,
        textStyle = velteZaAppTypography.text16Regular.copy(color = VelteZaTheme.colors.textNormal),
        placeholder = {
            Text(
                hint,
                color = VelteZaTheme.colors.textSofter,
                style = velteZaAppTypography.text16Regular
            )
        },
        leadingIcon = {
            if (startIconResId != null) {
                // `startIconResId` wins over `designIconId` when both are set. Only this branch is
                // clickable, through a 46 dp box that centers the icon, and only it applies
                // `iconStartPadding`.
                Box(
                    modifier = Modifier
                        .padding(start = iconStartPadding)
                        .size(46.dp)
                        .clickable { onIconClick() },
                    contentAlignment = Alignment.Center
                ) {
                    // The tint here is always the theme's soft text color; `designIconTint` is not
                    // used in this branch.
                    Icon(
                        painterResource(startIconResId),
                        contentDescription = null,
                        modifier = Modifier
                            .size(velteZaAppDimens.iconSizeNormal)
                            .padding(0.dp),
                        tint = VelteZaTheme.colors.textSoft
                    )
                }
            } else if (designIconId != null) {
                // Not clickable and without start padding. If neither icon id is set, the leading
                // slot composes nothing.
                Icon(
                    painterResource(designIconId),
                    contentDescription = null,
                    modifier = Modifier.size(velteZaAppDimens.iconSizeNormal),
                    tint = designIconTint
                )
            }
        },
        trailingIcon = {
            if (value.isNotEmpty())
                IconButton(onClick = { onValueChange("") }) {
                    // Shown only while `value` is non-empty. Clicking reports "" through
                    // `onValueChange` instead of clearing anything itself, so the text empties
                    // only if the caller stores that value.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_clear),
                        contentDescription = null,
                        tint = VelteZaTheme.colors.textSoft
                    )
                }
        },
        keyboardOptions = KeyboardOptions(
            keyboardType = keyboardType,
            imeAction = if (onSearch != null) ImeAction.Search else ImeAction.Default
        ),
        keyboardActions = KeyboardActions(onSearch = onSearch?.let { search -> { search() } }),
        singleLine = true,
        colors = TextFieldDefaults.colors().copy(
            focusedContainerColor = containerColor,
            unfocusedContainerColor = containerColor,
            disabledContainerColor = containerColor,
            cursorColor = VelteZaTheme.colors.textNormal,
            focusedIndicatorColor = focusedBorderColor,
            unfocusedIndicatorColor = unfocusedBorderColor,
            focusedTextColor = VelteZaTheme.colors.textHard,
            unfocusedTextColor = VelteZaTheme.colors.textHard,
        ),
    )
}

/**
 * Renders with an empty value, so the placeholder shows and the clear button does not. The search
 * icon takes the clickable start-icon branch, and `requestFocus` defaults to true, so the field
 * requests focus when shown.
 */
@LightAndDarkThemePreview
@Composable
internal fun BarcodeEditTextPreview() {
    SearchBar(
        value = "",
        hint = "barcode",
        onValueChange = {},
        modifier = Modifier,
        startIconResId = R.drawable.ic_search_v2,
    )
}
