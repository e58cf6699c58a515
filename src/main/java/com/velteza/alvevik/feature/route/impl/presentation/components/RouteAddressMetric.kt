/*
 * Renders route metrics as a row of label-over-value columns, where each value is built from
 * styled text parts. RouteAddressMetricList skips metrics whose value has no readable first part,
 * then hands each remaining one to RouteAddressMetric. That function draws the label in small soft
 * text and joins the parts into one annotated string, mapping each part's style to a span. The
 * preview pairs an arrival time with a superscript day offset and an error-coloured delay.
 */
package com.velteza.alvevik.feature.route.impl.presentation.components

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

@Composable
fun RouteAddressMetric(
    state: RouteAddressMetricUiState,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(2.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = state.label.value,
            style = VelteZaTheme.typography.text12Regular,
            color = VelteZaTheme.colors.textSoft,
        )
        Text(
            text = buildAnnotatedString {
                // Parts are appended in list order with no separator added, so any spacing must
                // come from the part text itself, as in " +24m".
                for (element in state.styledTextList) {
                    val style = when (element.style) {
                        RouteAddressMetricUiState.StyledTextStyle.Default -> {
                            SpanStyle(
                                color = VelteZaTheme.colors.textNormal
                            )
                        }
                        RouteAddressMetricUiState.StyledTextStyle.Error -> {
                            SpanStyle(
                                color = VelteZaTheme.colors.accentDanger
                            )
                        }
                        // Superscript keeps the normal colour but shrinks to 8sp and lifts above
                        // the baseline, suiting short markers such as a "+1" day offset.
                        RouteAddressMetricUiState.StyledTextStyle.Superscript -> {
                            SpanStyle(
                                color = VelteZaTheme.colors.textNormal,
                                fontSize = 8.sp,
                                baselineShift = BaselineShift.Superscript
                            )
                        }
                    }
                    withStyle(style) { append(element.text.value) }
                }
            },
            style = VelteZaTheme.typography.text16SemiBold,
        )
    }
}

@Composable
fun RouteAddressMetricList(
    list: List<RouteAddressMetricUiState>,
    modifier: Modifier = Modifier
) {
    // The fixed 68dp height with vertical centering keeps metrics of different heights aligned on
    // their middles.
    Row(
        modifier = modifier
            .height(68.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.largeSpacing)
    ) {
        list.forEach {
            // Only the first part is checked, so an empty list or a blank first part hides the
            // whole metric even when later parts hold text, such as a " +24m" delay.
            if (!it.styledTextList.firstOrNull()?.text?.value.isNullOrBlank()) {
                RouteAddressMetric(state = it)
            }
        }
    }
}

@Composable
@Preview
internal fun RouteAddressMetricListPreview() {
    // The first entry mixes default, superscript and error parts; the other two use the
    // single-text constructor.
    RouteAddressMetricList(
        listOf(
            RouteAddressMetricUiState(
                label = UiText.Text("Arrival"),
                styledTextList = listOf(
                    RouteAddressMetricUiState.StyledTextPart(
                        text = UiText.Text("10:45 AM"),
                    ),
                    RouteAddressMetricUiState.StyledTextPart(
                        text = UiText.Text("+1"),
                        style = RouteAddressMetricUiState.StyledTextStyle.Superscript,
                    ),
                    RouteAddressMetricUiState.StyledTextPart(
                        text = UiText.Text(" +24m"),
                        style = RouteAddressMetricUiState.StyledTextStyle.Error,
                    )
                )
            ),
            RouteAddressMetricUiState(
                label = UiText.Text("Time Windows"),
                text = UiText.Text("125"),
            ),
            RouteAddressMetricUiState(
                label = UiText.Text("Destination"),
                text = UiText.Text("125"),
            ),
        )
    )
}
