/*
 * Renders a metric as a soft label stacked above a value line, and a horizontal row of such
 * metrics. PropertyMetric joins every styled part of the state, in list order, into one annotated
 * string, so the parts read as a single line. Each part is coloured according to its style.
 * PropertyMetricList lays the metrics out in a fixed-height row and leaves out any metric whose
 * first part is missing or blank.
 */
package com.velteza.alvevik.core.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.utils.UiText

/**
 * Vertical property metric: a soft label above a value.
 * The value supports multiple styles in a single line.
 */
@Composable
fun PropertyMetric(
    state: PropertyMetricUiState,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp),
    ) {
        Text(
            text = state.label.value,
            color = VelteZaTheme.colors.textSoft,
            style = VelteZaTheme.typography.text12Regular,
        )
        Text(
            text = buildAnnotatedString {
                // Each part gets its own span, so one part's colour or size never carries into the
                // next. An empty styledTextList leaves the value line empty.
                state.styledTextList.forEach { part ->
                    val style = when (part.style) {
                        // This when is used as an expression and has no else branch, so adding a
                        // new StyledTextStyle will not compile until it gets a branch here.
                        PropertyMetricUiState.StyledTextStyle.Default -> {
                            SpanStyle(VelteZaTheme.colors.textNormal)
                        }

                        PropertyMetricUiState.StyledTextStyle.Error -> {
                            SpanStyle(VelteZaTheme.colors.accentDanger)
                        }

                        // Drawn at 8sp and raised above the baseline, like the "+1" day marker
                        // after "10:45 AM" in the preview.
                        PropertyMetricUiState.StyledTextStyle.Superscript -> {
                            SpanStyle(
                                color = VelteZaTheme.colors.textNormal,
                                fontSize = 8.sp,
                                baselineShift = BaselineShift.Superscript,
                            )
                        }
                    }
                    // withStyle pushes the span and pops it after the block, so the next part
                    // starts again from the text16SemiBold base style.
                    withStyle(style) {
                        append(part.text.value)
                    }
                }
            },
            style = VelteZaTheme.typography.text16SemiBold,
        )
    }
}

@Composable
fun PropertyMetricList(
    list: List<PropertyMetricUiState>,
    modifier: Modifier = Modifier,
) {
    // The row height is fixed at 68dp regardless of content, and each metric is centred vertically
    // within it.
    Row(
        modifier = modifier.height(68.dp),
        horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.largeSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the first part is checked. A state whose first part is " " is hidden even if later
        // parts hold text, and a state with an empty list is hidden as well.
        list.forEach { state ->
            if (!state.styledTextList
                    .firstOrNull()
                    ?.text
                    ?.value.isNullOrBlank()
            ) {
                PropertyMetric(state)
            }
        }
    }
}

/**
 * The first sample combines all three styles in one value line.
 */
@Preview
@Composable
internal fun PropertyMetricListPreview() =
    PropertyMetricList(
        list = listOf(
            PropertyMetricUiState(
                UiText.Text("Arrival"),
                listOf(
                    PropertyMetricUiState.StyledTextPart(
                        UiText.Text("10:45 AM"),
                    ),
                    PropertyMetricUiState.StyledTextPart(
                        UiText.Text("+1"),
                        style = PropertyMetricUiState.StyledTextStyle.Superscript,
                    ),
                    PropertyMetricUiState.StyledTextPart(
                        UiText.Text(" +24m"),
                        style = PropertyMetricUiState.StyledTextStyle.Error,
                    ),
                ),
            ),
            PropertyMetricUiState(UiText.Text("Time Windows"), UiText.Text("125")),
            PropertyMetricUiState(UiText.Text("Destination"), UiText.Text("125")),
        ),
    )
