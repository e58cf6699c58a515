/*
 * Shows a full-height modal bottom sheet for picking a time, with a title row, the time picker
 * bound to the caller's VelteZaTimePickerState, and a footer with a preset button and a confirm
 * button. The caller owns the state. This sheet writes to it only when the preset button puts
 * presetTime back. onConfirm takes no value, so the caller reads state.selectedTime itself. The
 * header's close button and the sheet's own dismiss request both call onDismiss.
 */
package com.velteza.alvevik.core.compose.components.timepicker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.velteza.alvevik.core.compose.components.VelteZaHorizontalDivider
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButton
import com.velteza.alvevik.core.compose.components.buttons.VelteZaButtonStyle
import com.velteza.alvevik.core.compose.theme.ApplyDialogSystemBarsAppearance
import com.velteza.alvevik.core.compose.theme.VelteZaTheme
import com.velteza.alvevik.core.design.system.R
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Twelve-hour clock with an AM/PM marker. For example, 09:00 formats as "09:00 AM" in an English
 * locale.
 */
internal const val TIME_FORMATTER_PATTERN = "hh:mm a"
/**
 * Same nine o'clock value as the default in VelteZaTimePickerState.
 */
internal val DEFAULT_PRESET_TIME: LocalTime = LocalTime.of(9, 0)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VelteZaTimePickerBottomSheet(
    state: VelteZaTimePickerState,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    closeContentDescription: String,
    titleText: String = "Route Start Time",
    presetTime: LocalTime = DEFAULT_PRESET_TIME,
    presetLabel: String? = null,
    confirmLabel: String,
) {
    // Skipping the partial state makes the sheet open straight to full height instead of stopping
    // half way.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Remembered without keys, so the formatter and the locale it captured are built once and kept
    // across recompositions.
    val previewFormatter = remember { DateTimeFormatter.ofPattern(TIME_FORMATTER_PATTERN, Locale.getDefault()) }
    val isDarkMode = VelteZaTheme.isDarkMode

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(
            topStart = VelteZaTheme.dimens.bottomSheetRadius,
            topEnd = VelteZaTheme.dimens.bottomSheetRadius,
        ),
        containerColor = VelteZaTheme.colors.background,
        dragHandle = null,
    ) {
        // Receives the dark-mode flag read above, outside the sheet content.
        ApplyDialogSystemBarsAppearance(isDark = isDarkMode)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding(),
        ) {
            TimePickerHeader(
                title = titleText,
                onClose = onDismiss,
                closeContentDescription = closeContentDescription,
            )
            Spacer(modifier = Modifier.height(VelteZaTheme.dimens.largeSpacing))
            VelteZaTimePicker(
                state = state,
                modifier = Modifier.padding(horizontal = 56.dp),
            )
            Spacer(modifier = Modifier.height(VelteZaTheme.dimens.largeSpacing))
            // In the footer below, a null presetLabel falls back to the formatted preset, for
            // example "09:00 AM". The reset lambda is remembered per state and presetTime, so a
            // new lambda is made only when either of them changes.
            VelteZaHorizontalDivider()
            // The secondary button resets the selection to the preset time.
            FooterButtonsRow(
                dismissLabel = presetLabel ?: presetTime.format(previewFormatter),
                confirmLabel = confirmLabel,
                onDismiss = remember(state, presetTime) { { state.selectedTime = presetTime } },
                onConfirm = onConfirm,
            )
        }
    }
}

/**
 * Puts the title on the left and the close icon at the end of one row.
 */
@Composable
internal fun TimePickerHeader(
    title: String,
    onClose: () -> Unit,
    closeContentDescription: String,
) {
    // Padding is uneven: extra-large at the start, medium on top, and large at the end and bottom.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = VelteZaTheme.dimens.extraLargeSpacing,
                top = VelteZaTheme.dimens.mediumSpacing,
                end = VelteZaTheme.dimens.largeSpacing,
                bottom = VelteZaTheme.dimens.largeSpacing,
            ),
        horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.smallSpacing),
    ) {
        // The weight makes the title take all width left over, which pushes the close button to
        // the end edge.
        Text(
            modifier = Modifier.weight(1f),

            text = title,
            color = VelteZaTheme.colors.textNormal,
            style = VelteZaTheme.typography.text24Regular,
        )

        // The button and its icon share iconSizeNormal. The textSoft content color tints the icon.
        IconButton(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .size(VelteZaTheme.dimens.iconSizeNormal),
            onClick = onClose,
            colors = IconButtonDefaults.iconButtonColors(
                contentColor = VelteZaTheme.colors.textSoft,
            ),
        ) {
            Icon(
                modifier = Modifier
                    .size(VelteZaTheme.dimens.iconSizeNormal),
                painter = painterResource(R.drawable.ic_close_v2),
                contentDescription = closeContentDescription,
            )
        }
    }
}

/**
 * Lays out a neutral button that sizes to its label and an accent button that fills the rest of
 * the row.
 */
@Composable
internal fun FooterButtonsRow(
    dismissLabel: String,
    confirmLabel: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(VelteZaTheme.dimens.mediumSpacing),
        horizontalArrangement = Arrangement.spacedBy(VelteZaTheme.dimens.smallSpacing),
    ) {
        VelteZaButton(
            text = dismissLabel,
            style = VelteZaButtonStyle.NEUTRAL,
            onClick = onDismiss,
        )

        // Only this button has a weight, so a long preset label shrinks the confirm button rather
        // than the other way round.
        VelteZaButton(
            modifier = Modifier.weight(1f),
            text = confirmLabel,
            style = VelteZaButtonStyle.ACCENT,
            onClick = onConfirm,
        )
    }
}
