/*
 * Renders a section of labelled values as an optional uppercase title above an elevated card, in
 * which each item is drawn by one of three renderers picked by the section's display style, with
 * dividers between items. Row, tree and column renderers all pass their values through
 * StyledValueText. StyledValueText joins a value's fragments into one annotated string and turns
 * phone, email and URL-like fragments into links. It colours the other fragments by their own
 * style and chooses a line limit and overflow mode from the value display style. DotIndicator
 * draws the optional status dot, and isUrl decides both what becomes a link and when a value is
 * forced onto one line.
 */
package com.velteza.alvevik.core.compose.components

import android.util.Patterns
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.compose.theme.color.VelteZaLiteralColorValues
import com.velteza.alvevik.core.compose.utils.LightAndDarkThemePreview
import com.velteza.alvevik.core.compose.utils.UiText

/**
 * Renders a titled section of rows or a tree view, depending on [DetailCardSectionUiState.displayStyle].
 *
 * In [DetailCardDisplayStyle.Row] mode the value column is capped to 50 % of the available width.
 * In [DetailCardDisplayStyle.Tree] mode children are indented under their parent. In
 * [DetailCardDisplayStyle.Column] mode the label is above the value.
 *
 * @param uiState Description of the section.
 * @param modifier An optional [Modifier].
 */
@Composable
fun DetailCardSection(
    uiState: DetailCardSectionUiState,
    modifier: Modifier = Modifier,
) {
    // Stacks the title (or its placeholder gap), the card and a trailing gap from the top-left.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A blank title, including one made only of spaces, counts as absent and takes the else
        // branch.
        val title = uiState.title.value
        if (title.isNotBlank()) {
            // Kotlin's uppercase() uses the invariant locale, so the casing does not follow the
            // device language's rules.
            Text(
                text = title.uppercase(),
                modifier = Modifier.padding(start = 12.dp, top = 16.dp, end = 12.dp, bottom = 12.dp),
                color = VelteZaTheme.colors.textSoft,
                style = VelteZaTheme.typography.text12SemiBold,
            )
        } else {
            // Without a title, this 16dp gap keeps the card at the same distance from the section
            // top as the title's 16dp top padding would.
            Spacer(modifier = Modifier.height(16.dp))
        }

        // The card fills the width and uses the theme background as its container colour, so the
        // 2dp elevation shadow and 8dp corners are what set it apart from the page.
        ElevatedCard(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = VelteZaTheme.colors.background),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        ) {
            // Each item sits in its own Column so that its divider is laid out directly under its
            // content; an empty item list leaves an empty card with no dividers.
            uiState.items.forEachIndexed { index, item ->
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The style is read from the section, not from the item, so every item in one
                    // card uses the same renderer.
                    when (uiState.displayStyle) {
                        DetailCardDisplayStyle.Row -> DetailCardRow(item = item)
                        DetailCardDisplayStyle.Tree -> DetailCardTreeItem(state = item)
                        DetailCardDisplayStyle.Column -> DetailCardColumnItem(item)
                    }
                    // Dividers go only between items: with three items, indices 0 and 1 get one
                    // and index 2 does not.
                    if (index != uiState.items.lastIndex) {
                        VelteZaHorizontalDivider()
                    }
                }
            }
        }
        // A zero-size Spacer with 8dp of top padding measures 8dp tall, leaving that gap below the
        // card.
        Spacer(modifier = Modifier.padding(top = 8.dp))
    }
}

/** One row of a [DetailCardDisplayStyle.Row] card — label on the left, capped value on the right. */
@Composable
internal fun DetailCardRow(
    item: DetailCardItemUiState,
    modifier: Modifier = Modifier,
    valueTextStyle: TextStyle = VelteZaTheme.typography.text14Regular,
) {
    // BoxWithConstraints exposes the incoming maximum width, which the value cap below is computed
    // from.
    BoxWithConstraints(
        modifier = modifier.fillMaxWidth(),
    ) {
        // Half of the full width, measured before the row's 12dp padding: on a 360dp-wide card the
        // value may grow to 180dp.
        val maxValueColumnWidth = maxWidth / 2

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // As the only weighted child, the label is measured after the spacer, dot and value,
            // so it takes whatever width they leave and wraps if that is narrow.
            Text(
                text = item.label.value,
                modifier = Modifier.weight(1f),
                color = VelteZaTheme.colors.textNormal,
                style = VelteZaTheme.typography.text14SemiBold,
            )
            // A fixed 24dp gap keeps a long label from running into the value.
            Spacer(modifier = Modifier.width(24.dp))
            // The dot and its 4dp gap appear only when a dot style is set; a null leaves the value
            // directly after the spacer.
            if (item.leadingDot != null) {
                DotIndicator(item.leadingDot)
                Spacer(modifier = Modifier.width(4.dp))
            }
            // widthIn only caps the width, so a short value stays at its own width and the
            // weighted label absorbs the rest.
            StyledValueText(
                list = item.valueParts,
                modifier = Modifier.widthIn(max = maxValueColumnWidth),
                textStyle = valueTextStyle,
                style = item.valueDisplayStyle,
            )
        }
    }
}

/** One region of [DetailCardDisplayStyle.Tree] — a parent row plus optional indented children. */
@Composable
internal fun DetailCardTreeItem(
    state: DetailCardItemUiState,
    modifier: Modifier = Modifier,
) {
    // Captured once in composable scope so that the Canvas draw block below uses a plain colour
    // value.
    val linesColor = VelteZaTheme.colors.strokeHard
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // An empty children list renders only the parent row.
        val children = state.children

        // The parent reuses the full row renderer, so it keeps the half-width value cap and the
        // leading dot, with the value drawn semibold instead of regular.
        DetailCardRow(
            item = state,
            valueTextStyle = VelteZaTheme.typography.text14SemiBold,
        )

        // isTheLastChild decides whether the vertical tree line continues past this child or bends
        // into it.
        children.forEachIndexed { index, childItem ->
            val isTheLastChild = index == children.lastIndex

            // IntrinsicSize.Min sizes the row to its tallest child, which lets the fillMaxHeight
            // line box match the text height so consecutive children's vertical lines join without
            // gaps; the 16dp start padding sets where the lines sit.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .padding(start = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Tree lines: vertical line and horizontal line for this child.
                Box(
                    modifier = Modifier
                        .width(20.dp)
                        .fillMaxHeight(),
                    contentAlignment = Alignment.Center,
                ) {
                    // Both lines start at x = 0, the left edge of the 20dp box, and the horizontal
                    // one runs the full 20dp to reach the label.
                    Canvas(
                        modifier = Modifier.matchParentSize(),
                    ) {
                        // The branch meets the row at its vertical centre, in line with the
                        // centred label; for a 40px row, a non-last child draws the vertical line
                        // from 0 to 40 and the last child from 0 to 20, giving the corner shape.
                        val middleY = size.height / 2

                        // Draw Vertical Line
                        drawLine(
                            color = linesColor,
                            start = Offset(x = 0f, y = 0f),
                            // The last item's line stops at the middle, forming a bend
                            end = Offset(x = 0f, y = if (isTheLastChild) middleY else size.height),
                            strokeWidth = 1.dp.toPx(),
                        )

                        // Draw Horizontal Line pointing right
                        drawLine(
                            color = linesColor,
                            start = Offset(x = 0f, y = middleY),
                            end = Offset(x = size.width, y = middleY),
                            strokeWidth = 1.dp.toPx(),
                        )
                    }
                }

                // Main content row that has an indent
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .padding(vertical = 10.dp)
                        .padding(start = 4.dp, end = 12.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Label and value are both weighted 1f, so they split the width left after the
                    // 16dp spacer equally; unlike the parent row, child values have no half-width
                    // cap, no leading dot and the default value text style.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = childItem.label.value,
                        color = VelteZaTheme.colors.textNormal,
                        style = VelteZaTheme.typography.text14Regular,
                    )
                    Spacer(modifier = Modifier.width(16.dp))
                    // No textAlign is passed, so child values take StyledValueText's End alignment
                    // and sit flush right.
                    StyledValueText(
                        list = childItem.valueParts,
                        modifier = Modifier.weight(1f),
                        style = childItem.valueDisplayStyle,
                    )
                }
            }
        }
    }
}

/** One slot of [DetailCardDisplayStyle.Column] — label on top, value below. */
@Composable
internal fun DetailCardColumnItem(state: DetailCardItemUiState, modifier: Modifier = Modifier) {
    // Uses the same 12dp padding as the row renderer so both styles line up inside the card.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = state.label.value,
            color = VelteZaTheme.colors.textNormal,
            style = VelteZaTheme.typography.text14SemiBold,
        )
        Spacer(modifier = Modifier.height(4.dp))
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Same optional dot as the row renderer, but with a 6dp gap instead of 4dp.
            if (state.leadingDot != null) {
                DotIndicator(state.leadingDot)
                Spacer(modifier = Modifier.width(6.dp))
            }
            // Start alignment overrides StyledValueText's End default so the value lines up under
            // its label.
            StyledValueText(
                list = state.valueParts,
                textAlign = TextAlign.Start,
                style = state.valueDisplayStyle,
            )
        }
    }
}

/**
 * Renders a single-text value composed of one or more [StyledValuePart]s.
 *
 * Phone and email values are emitted as `tel:` / `mailto:` links; with the default [style]
 * fragments that look like URLs are emitted as links. All other fragments get the colour and
 * weight of their [StyledValueStyle].
 *
 * @param list The styled text fragments to render in order.
 * @param modifier An optional [Modifier].
 * @param textStyle Default text style; fragments override its colour and weight.
 * @param textAlign Horizontal alignment within the column.
 * @param style How to render a single value (plain text, phone, email, single line).
 */
@Composable
internal fun StyledValueText(
    list: List<StyledValuePart>,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = VelteZaTheme.typography.text14Regular,
    textAlign: TextAlign = TextAlign.End,
    style: ValueDisplayStyle = ValueDisplayStyle.Default,
) {
    // With no fragments nothing is emitted, so the item shows only its label (and dot) and the
    // value takes no space.
    if (list.isEmpty()) {
        return
    }

    // Read once and shared by every link span built below.
    val linkColor = VelteZaTheme.colors.textLink

    val annotatedString = buildAnnotatedString {
        // Fragments are appended in list order into one annotated string, so they render as a
        // single Text and are clipped or limited as a whole.
        for (item in list) {
            val text = item.text.value

            // The branch is chosen per fragment, but under Phone or Email every fragment becomes a
            // link whatever its own StyledValueStyle, so Danger or Positive colouring applies only
            // to non-link fragments.
            when {
                style == ValueDisplayStyle.Phone ||
                    style == ValueDisplayStyle.Email ||
                    (style == ValueDisplayStyle.Default && text.isUrl()) -> {
                    // Each fragment becomes its own link, so a phone value split into two parts
                    // yields two separate `tel:` links, each carrying only its own text. A Default
                    // URL that already names a scheme is used as written; otherwise `https://` is added.
                    val scheme = when (style) {
                        // The fragment text is appended unchanged: a phone fragment "555 0100"
                        // yields the URL "tel:555 0100", spaces included.
                        ValueDisplayStyle.Phone -> "tel:"
                        ValueDisplayStyle.Email -> "mailto:"
                        else -> if (text.contains("://")) "" else "https://"
                    }

                    // The link span gets the link colour with no underline; a LinkAnnotation.Url
                    // without a link listener is opened by Compose through the platform URI
                    // handler when tapped.
                    withLink(
                        LinkAnnotation.Url(
                            url = scheme + text,
                            styles = TextLinkStyles(
                                style = SpanStyle(
                                    color = linkColor,
                                    textDecoration = TextDecoration.None,
                                ),
                            ),
                        ),
                    ) {
                        // Only the raw fragment is shown; the scheme prefix lives only in the link
                        // target.
                        append(text)
                    }
                }

                else -> {
                    // Exhaustive over the three fragment styles: Danger and Positive use their
                    // accent colour in bold, while Default only changes the colour and keeps the
                    // weight of textStyle.
                    val spanStyle = when (item.style) {
                        StyledValueStyle.Danger -> SpanStyle(
                            color = VelteZaTheme.colors.accentDanger,
                            fontWeight = FontWeight.Bold,
                        )

                        StyledValueStyle.Positive -> SpanStyle(
                            color = VelteZaTheme.colors.accentPositive,
                            fontWeight = FontWeight.Bold,
                        )

                        StyledValueStyle.Default -> SpanStyle(
                            color = VelteZaTheme.colors.textSoft,
                        )
                    }

                    // The span overrides only colour and, where set, weight, so size and font
                    // still come from textStyle.
                    withStyle(spanStyle) {
                        append(text)
                    }
                }
            }
        }
    }

    // The pair holds the line limit first and the overflow mode second; Phone truncates with an
    // ellipsis, while Email and SingleLine cut off at the edge.
    val pair = when (style) {
        ValueDisplayStyle.Phone -> 1 to TextOverflow.Ellipsis
        ValueDisplayStyle.Email,
        ValueDisplayStyle.SingleLine,
        -> 1 to TextOverflow.Clip

        ValueDisplayStyle.Default -> {
            // One URL-like fragment is enough to force the whole value onto one clipped line, even
            // if the other fragments are plain text.
            val isAnyUrl = list.any { it.text.value.isUrl() }

            if (isAnyUrl) {
                1 to TextOverflow.Clip
            } else {
                // Together with softWrap = false, text never wraps at the width; it breaks only at
                // explicit newlines, so "a\nb" shows two lines here but only "a" under Phone.
                Int.MAX_VALUE to TextOverflow.Visible
            }
        }
    }

    // The caller's modifier carries any width cap or weight, which is what lets the single-line
    // modes clip or ellipsize at that width.
    Text(
        modifier = modifier,
        text = annotatedString,
        textAlign = textAlign,
        overflow = pair.second,
        softWrap = false,
        maxLines = pair.first,
        style = textStyle,
    )
}

/**
 * Draws a filled circle in a 12dp square; the radius is half the smaller side, so a 12dp box gives
 * a 6dp radius, and a caller modifier that makes the box non-square still gives a centred circle
 * fitting the shorter side.
 */
@Composable
internal fun DotIndicator(style: DotStyle, modifier: Modifier = Modifier) {
    // Exhaustive over the four dot styles, so adding a new style requires a colour here.
    val color = when (style) {
        DotStyle.AccentPositive -> VelteZaTheme.colors.accentPositive
        DotStyle.AccentDanger -> VelteZaTheme.colors.accentDanger
        DotStyle.AccentPrimary -> VelteZaTheme.colors.accentPrimary
        // Success takes its colour from VelteZaLiteralColorValues rather than
        // VelteZaTheme.colors like the other dot styles.
        DotStyle.Success -> VelteZaLiteralColorValues.greenDark
    }
    Canvas(modifier = modifier.size(12.dp)) {
        drawCircle(
            color = color,
            radius = size.minDimension / 2f,
        )
    }
}

/** Heuristic check for values that should render as a clickable link. */
internal fun String.isUrl(): Boolean = isNotBlank() && Patterns.WEB_URL.matcher(this).matches()

// Preview composables

@LightAndDarkThemePreview
@Composable
internal fun DetailCardSectionSimplePreview() = VelteZaTheme {
    // Row-style preview mixing plain values, a Danger-styled value with a primary dot, and a
    // two-fragment value that is joined into one text behind a danger dot.
    DetailCardSection(
        uiState = DetailCardSectionUiState(
            title = UiText.of("Order Details"),
            items = listOf(
                DetailCardItemUiState(
                    label = UiText.of("Recipient"),
                    valueParts = listOf(
                        StyledValuePart(UiText.of("John Doe")),
                    ),
                ),
                DetailCardItemUiState(
                    label = UiText.of("Delivery Address"),
                    valueParts = listOf(
                        StyledValuePart(UiText.of("123 Main St, New York, NY 10001")),
                    ),
                ),
                DetailCardItemUiState(
                    label = UiText.of("Package Weight"),
                    valueParts = listOf(
                        StyledValuePart(UiText.of("2.5 kg")),
                    ),
                ),
                DetailCardItemUiState(
                    label = UiText.of("Tracking Number"),
                    valueParts = listOf(
                        StyledValuePart(
                            text = UiText.of("TRK-987654321"),
                            style = StyledValueStyle.Danger,
                        ),
                    ),
                    leadingDot = DotStyle.AccentPrimary,
                ),
                DetailCardItemUiState(
                    label = UiText.of("Estimated Delivery"),
                    valueParts = listOf(
                        StyledValuePart(UiText.of("March 28, 2025")),
                        StyledValuePart(UiText.of(" 17:30 PM")),
                    ),
                    leadingDot = DotStyle.AccentDanger,
                ),
            ),
            displayStyle = DetailCardDisplayStyle.Row,
        ),
    )
}

/**
 * Column-style preview; its Status item combines a Positive fragment with the Success dot, which
 * draws from the literal colour set instead of the theme.
 */
@LightAndDarkThemePreview
@Composable
internal fun DetailCardSectionColumnPreview() = VelteZaTheme {
    // All items here are single plain fragments apart from Status, so only that value is bold and
    // coloured.
    DetailCardSection(
        uiState = DetailCardSectionUiState(
            title = UiText.of("Delivery Information"),
            items = listOf(
                DetailCardItemUiState(
                    label = UiText.of("Status"),
                    valueParts = listOf(
                        StyledValuePart(
                            text = UiText.of("In Transit"),
                            style = StyledValueStyle.Positive,
                        ),
                    ),
                    leadingDot = DotStyle.Success,
                ),
                DetailCardItemUiState(
                    label = UiText.of("Recipient"),
                    valueParts = listOf(
                        StyledValuePart(UiText.of("Jane Smith")),
                    ),
                ),
                DetailCardItemUiState(
                    label = UiText.of("Delivery Date"),
                    valueParts = listOf(
                        StyledValuePart(UiText.of("Friday, March 28, 2025")),
                    ),
                ),
                DetailCardItemUiState(
                    label = UiText.of("Package Weight"),
                    valueParts = listOf(
                        StyledValuePart(UiText.of("3.2 kg")),
                    ),
                ),
            ),
            displayStyle = DetailCardDisplayStyle.Column,
        ),
    )
}

/**
 * Tree-style preview with one parent and three children; the last child, the postal code, gets the
 * bent line.
 */
@LightAndDarkThemePreview
@Composable
internal fun DetailCardSectionTreeViewPreview() = VelteZaTheme {
    // The parent row keeps its half-width value cap, while the children's label and value split
    // their row equally.
    DetailCardSection(
        uiState = DetailCardSectionUiState(
            title = UiText.of("Delivery Address"),
            items = listOf(
                DetailCardItemUiState(
                    label = UiText.of("Street:"),
                    valueParts = listOf(
                        StyledValuePart(UiText.of("100 Sample Avenue")),
                    ),
                    children = listOf(
                        DetailCardItemUiState(
                            label = UiText.of("City:"),
                            valueParts = listOf(
                                StyledValuePart(UiText.of("Sampletown")),
                            ),
                        ),
                        DetailCardItemUiState(
                            label = UiText.of("State/Province:"),
                            valueParts = listOf(
                                StyledValuePart(UiText.of("NJ")),
                            ),
                        ),
                        DetailCardItemUiState(
                            label = UiText.of("ZIP/Postal Code:"),
                            valueParts = listOf(
                                StyledValuePart(UiText.of("12345")),
                            ),
                        ),
                    ),
                ),
            ),
            displayStyle = DetailCardDisplayStyle.Tree,
        ),
    )
}

/**
 * Link preview: the first value contains "://", so if it passes isUrl it becomes a link used as
 * written; the Email item becomes a mailto link clipped to one line.
 */
@LightAndDarkThemePreview
@Composable
internal fun DetailCardSectionAutoLinkPreview() = VelteZaTheme {
    // Both items render in Row mode, so their link values are also capped to half the card width.
    DetailCardSection(
        uiState = DetailCardSectionUiState(
            title = UiText.of("Tracking Info"),
            items = listOf(
                DetailCardItemUiState(
                    label = UiText.of("Tracking URL"),
                    valueParts = listOf(
                        StyledValuePart(UiText.of("https://tracking.example/TRK-987654321")),
                    ),
                ),
                DetailCardItemUiState(
                    label = UiText.of("Contact"),
                    valueParts = listOf(
                        StyledValuePart(UiText.of("support@tracking.example")),
                    ),
                    valueDisplayStyle = ValueDisplayStyle.Email,
                ),
            ),
            displayStyle = DetailCardDisplayStyle.Row,
        ),
    )
}
