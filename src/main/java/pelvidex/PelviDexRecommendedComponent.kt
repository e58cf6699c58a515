/*
 * Renders a bottom-sheet panel that compares a current fuel percentage with a recommended one, can
 * show a distance in miles, and ends with an action area that switches between a loading indicator
 * and a gas-stations button. The composable keeps no state of its own. Every change on screen
 * comes from recomposing with new arguments. onDismiss goes only to the vertical swipe modifier,
 * and onGasStationsClick goes only to the button.
 */
package pelvidex

import com.velteza.alvevik.R
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velteza.alvevik.core.compose.components.BottomSheetDragHandle
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import navigation.compose.LoadingComponent
import androidx.compose.material3.Text

/**
 * The percent and distance values are printed as given, with no clamping or rounding, so 12 shows
 * as "12%" and -5 as "-5%". showGasStationsButton defaults to false, which selects the button
 * branch below, not the loading branch.
 */
@Composable
fun PelviDexRecommendedComponent(
    modifier: Modifier,
    currentPercent: Int,
    recommendedPercent: Int,
    distanceMiles: Int?,
    onGasStationsClick: () -> Unit,
    showGasStationsButton: Boolean = false,
    onDismiss: () -> Unit
) {
    // Modifier order matters here. navigationBarsPadding comes after background, so the rounded
    // background also fills the navigation-bar inset while the content is pushed above it. The
    // caller's modifier is applied first, ahead of the swipe handling.
    Column(
        modifier = modifier
            .swipeToDismissVertically(onDismiss)
            .background(
                color = VelteZaTheme.colors.background,
                shape = RoundedCornerShape(
                    topStart = VelteZaTheme.dimens.bottomSheetRadius,
                    topEnd = VelteZaTheme.dimens.bottomSheetRadius
                )
            )
            .fillMaxWidth()
            .navigationBarsPadding()
    ) {
        // The drag handle is the only child centred on its own, because the outer Column uses the
        // default start alignment.
        BottomSheetDragHandle(Modifier.align(alignment = Alignment.CenterHorizontally))

        // The side padding of 20.dp matches the metrics row and the button area, so text edges
        // line up down the whole sheet.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, top = 8.dp, bottom = 16.dp)
        ) {
            // A long title is cut to one line with an ellipsis, and the small negative offset
            // moves it slightly to the left.
            Text(
                text = stringResource(R.string.pelviDexTitle),
                modifier = Modifier.offset((-0.8f).dp),
                color = VelteZaTheme.colors.textNormal,
                lineHeight = 30.8.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = VelteZaTheme.typography.text22Regular
            )

            // A long description is not cut off. It scrolls as a marquee, and the Int.MAX_VALUE
            // iteration count keeps it looping for as long as the text is on screen.
            Text(
                text = stringResource(R.string.pelviDexDescription),
                modifier = Modifier
                    .padding(top = 8.dp)
                    .basicMarquee(iterations = Int.MAX_VALUE),
                color = VelteZaTheme.colors.textSoft,
                maxLines = 1,
                style = VelteZaTheme.typography.text14Regular
            )
        }

        // Each metric column has weight 1f, so the width is split evenly. With distanceMiles null
        // there are two columns at half width each, otherwise three at a third each.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = 8.dp, end = 20.dp, bottom = 24.dp)
        ) {
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = stringResource(R.string.currentFuelLevelLabel),
                    modifier = Modifier.offset((-0.8f).dp),
                    color = VelteZaTheme.colors.textNormal,
                    lineHeight = 30.8.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = VelteZaTheme.typography.text12Regular
                )

                // The current level is the only value drawn in the danger colour. The recommended
                // level and the distance use the soft colour.
                Text(
                    text = "$currentPercent%",
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .basicMarquee(iterations = Int.MAX_VALUE),
                    color = VelteZaTheme.colors.accentDanger,
                    maxLines = 1,
                    style = VelteZaTheme.typography.text16SemiBold
                )
            }

            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = stringResource(R.string.recommendedFuelLevelLabel),
                    modifier = Modifier.offset((-0.8f).dp),
                    color = VelteZaTheme.colors.textNormal,
                    lineHeight = 30.8.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = VelteZaTheme.typography.text12Regular
                )

                Text(
                    text = "$recommendedPercent%",
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .basicMarquee(iterations = Int.MAX_VALUE),
                    color = VelteZaTheme.colors.textSoft,
                    maxLines = 1,
                    style = VelteZaTheme.typography.text16SemiBold
                )
            }

            // Only null hides the distance column. A distance of 0 still shows, as "0 mi".
            if (distanceMiles != null) {
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = stringResource(R.string.distanceLabel),
                        modifier = Modifier.offset((-0.8f).dp),
                        color = VelteZaTheme.colors.textNormal,
                        lineHeight = 30.8.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = VelteZaTheme.typography.text12Regular
                    )

                    // The value is printed with a fixed " mi" suffix, so 7 becomes "7 mi".
                    Text(
                        text = "$distanceMiles mi",
                        modifier = Modifier
                            .padding(top = 8.dp)
                            .basicMarquee(iterations = Int.MAX_VALUE),
                        color = VelteZaTheme.colors.textSoft,
                        maxLines = 1,
                        style = VelteZaTheme.typography.text16SemiBold
                    )
                }
            }
        }

        // This 1.dp full-width line separates the metrics from the action area.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(VelteZaTheme.colors.strokeNormal)
                .align(Alignment.CenterHorizontally)
        )

        // While the flag is set, a loading indicator takes the button's place.
        Crossfade(
            targetState = showGasStationsButton,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 12.dp)
                .height(VelteZaTheme.dimens.buttonHeight),
            label = "ShowGasStationsButton"
        ) { showButton ->
            if (showButton) {
                // The Crossfade's fixed height, taken from buttonHeight, is shared by both
                // branches. Filling that box and centring the loader keeps the sheet's height the
                // same when the state switches.
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    LoadingComponent(text = stringResource(R.string.loadingText))
                }
            } else {
                // The click goes straight to onGasStationsClick. The button is composed only when
                // the flag is false, so it cannot be tapped while the loader is showing.
                VelteZaButton(
                    stringResource(R.string.showGasStations),
                    modifier = Modifier.fillMaxWidth(),
                    shape = VelteZaTheme.shapes.extraSmall,
                    onClick = onGasStationsClick
                )
            }
        }
    }
}
