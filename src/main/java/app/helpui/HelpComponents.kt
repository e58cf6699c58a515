/*
 * Holds the shared colours and the small composables the help sheet is built from: a text with the
 * sheet's default size and colour, a divider in the divider colour, and a tappable row for one
 * HelpAction. HelpActionButton is composed from the other two, so changing HelpColors or the
 * HelpText defaults restyles every row at once.
 */
package app.helpui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Colours of the help sheet. */
object HelpColors {
    val background = Color.White
    val headerText = Color(0xFF212121)
    val actionText = Color(0xFF212121)
    val footerText = Color(0xFF9E9E9E)
    val divider = Color(0xFFE0E0E0)
}

/**
 * Defaults are 14 sp in the actionText colour; action rows override the size to 16 sp, and callers
 * pass color only to depart from the row label colour.
 */
@Composable
fun HelpText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 14.sp,
    color: Color = HelpColors.actionText
) {
    Text(text = text, modifier = modifier, fontSize = fontSize, color = color)
}

@Composable
fun HelpDivider(modifier: Modifier = Modifier) {
    HorizontalDivider(modifier = modifier, color = HelpColors.divider)
}

/** One row of the sheet: the action's icon and label; a tap hands the action to onClick. */
@Composable
fun HelpActionButton(
    action: HelpAction,
    onClick: (HelpAction) -> Unit,
    showDivider: Boolean
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // clickable precedes padding in the modifier chain, so the whole padded row, not only its
        // content, reacts to a tap.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick(action) }
                .padding(horizontal = 16.dp, vertical = 14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription makes accessibility services skip the icon; the label
            // beside it already names the action.
            Icon(imageVector = action.icon, contentDescription = null)
            HelpText(
                text = action.label,
                modifier = Modifier.padding(start = 14.dp),
                fontSize = 16.sp
            )
        }
        if (showDivider) {
            // The 54 dp inset is 16 dp row padding plus the 24 dp default icon width plus 14 dp
            // label padding, so the divider begins under the label text.
            HelpDivider(modifier = Modifier.padding(start = 54.dp))
        }
    }
}
