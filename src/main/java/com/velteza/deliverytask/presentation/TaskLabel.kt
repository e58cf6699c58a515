/*
 * Renders the section headers for mandatory and optional task lists. Both use the soft text color,
 * centered alignment and the 12 semibold style. The mandatory header adds counts and a red
 * asterisk.
 */
package com.velteza.deliverytask.presentation

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle

import com.velteza.deliverytask.R
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues

@Composable
internal fun MandatoryTasksLabel(modifier: Modifier, total: Int, mandatory: Int) {
    Text(
        buildAnnotatedString {
            // The resource receives mandatory as its first format argument and total as its
            // second; with mandatory 2 and total 5, it gets 2, then 5. Kotlin's uppercase()
            // applies to the whole formatted text using invariant locale rules.
            append(stringResource(R.string.mandatory_tasks, mandatory, total).uppercase())
            // The span overrides only the asterisk's color, while the rest of the text keeps the
            // Text color.
            withStyle(SpanStyle(VelteZaLiteralColorValues.red0)) {
                append("*")
            }
        },
        modifier = modifier,
        color = VelteZaTheme.colors.textSoft,
        textAlign = TextAlign.Center,
        style = VelteZaTheme.typography.text12SemiBold
    )
}

@Composable
internal fun OptionalTasksLabel(modifier: Modifier) {
    Text(
        stringResource(R.string.optional_tasks).uppercase(),
        modifier = modifier,
        color = VelteZaTheme.colors.textSoft,
        textAlign = TextAlign.Center,
        style = VelteZaTheme.typography.text12SemiBold
    )
}
