/*
 * Draws a help panel: a header row with a dismiss icon and fixed heading text, a divider, one
 * button per HelpAction entry, and the caller's title as footer text. Clicks go back out to the
 * caller: the icon calls onBack and each button passes its action to onAction, so the caller
 * handles all navigation. Everything sits inside MaterialTheme, and the outer Column adds the help
 * background to the modifier it is given.
 */
package app.help2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velteza.alvevik.R
import app.helpui.HelpAction
import app.helpui.HelpActionButton
import app.helpui.HelpColors
import app.helpui.HelpDivider
import app.helpui.HelpText

@Composable
fun HelpScreen(
    modifier: Modifier = Modifier,
    title: String,
    onBack: () -> Unit,
    onAction: (HelpAction) -> Unit
) {
    MaterialTheme {
        Column(
            modifier = modifier.background(HelpColors.background)
        ) {
            // The header row spans the full width and centres the icon and heading vertically,
            // with 8dp between them.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = onBack) {
                    Icon(
                        painter = painterResource(R.drawable.DISMISS),
                        contentDescription = "Dismiss",
                    )
                }
                // The heading comes from a string resource, not from the title parameter, which
                // appears only in the footer.
                HelpText(
                    text = stringResource(R.string.HEADER),
                    fontSize = 16.sp,
                    color = HelpColors.headerText
                )
            }

            HelpDivider()

            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Buttons follow the declaration order of HelpAction.entries, and showDivider is
                // false only for the last one; with three entries, dividers follow indices 0 and 1
                // but not 2.
                HelpAction.entries.forEachIndexed { index, action ->
                    HelpActionButton(
                        action = action,
                        onClick = onAction::invoke,
                        showDivider = index < HelpAction.entries.size - 1
                    )
                }

                // The start padding of 54dp indents the footer title from the left edge of the
                // list.
                HelpText(
                    text = title,
                    modifier = Modifier.padding(start = 54.dp, top = 30.dp, bottom = 16.dp),
                    color = HelpColors.footerText
                )
            }
        }
    }
}
