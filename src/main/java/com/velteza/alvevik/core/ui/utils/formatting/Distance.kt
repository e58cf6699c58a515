/*
 * Formats a distance stored in miles as display text in either imperial or metric units.
 * formattedDistance first asks formatImperial or formatMetric for a DisplayDistance, which holds a
 * converted value, a unit string resource and a ValueStyle. The ValueStyle then chooses between
 * formatWholeNumberValue and formatDistanceScaleValue, which produce the number string and an
 * optional thousand or million suffix. formattedUiText joins these parts into one UiText. The
 * Double extension properties turn feet, meters and kilometers into miles so that every Distance
 * shares one base unit.
 */
package com.velteza.alvevik.core.ui.utils.formatting

import com.velteza.alvevik.core.compose.utils.UiText
import com.velteza.alvevik.core.ui.R as CoreUiResources
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

data class Distance(
    private val valueInMiles: Double,
) {

    /**
     * The US symbols make the decimal separator always '.' whatever the device locale. HALF_UP
     * replaces DecimalFormat's default HALF_EVEN, so 2.5 with "#" gives "3" rather than "2".
     */
    private fun df(pattern: String): DecimalFormat {
        return DecimalFormat(pattern, DecimalFormatSymbols(Locale.US)).apply {
            roundingMode = RoundingMode.HALF_UP
        }
    }

    fun formattedDistance(
        mode: Mode = Mode.IMPERIAL,
    ): FormattedDistance {
        val displayDistance = when (mode) {
            Mode.IMPERIAL -> formatImperial()
            Mode.METRIC -> formatMetric()
        }

        // For example, 12 345 miles is DISTANCE_SCALE, which gives ("12", k suffix); 0.05 miles is
        // WHOLE_NUMBER feet, which gives ("264", empty suffix).
        val (formattedValue, suffixNotationUiText) =
            when (displayDistance.valueStyle) {
                ValueStyle.WHOLE_NUMBER -> formatWholeNumberValue(displayDistance.value)
                ValueStyle.DISTANCE_SCALE -> formatDistanceScaleValue(displayDistance.value)
            }

        return FormattedDistance(
            formattedValue = formattedValue,
            suffixNotationUiText = suffixNotationUiText,
            unitUiText = displayDistance.unitUiText,
        )
    }

    fun formattedUiText(
        mode: Mode = Mode.IMPERIAL,
    ): UiText {
        val formattedDistance = formattedDistance(mode)

        // A narrow no-break space keeps the number and its unit on one line, e.g. "264", then the
        // space, then the feet unit string.
        return UiText.of(formattedDistance.formattedValue) +
                formattedDistance.suffixNotationUiText +
                UiText.of("\u202F") +
                formattedDistance.unitUiText
    }

    enum class Mode {
        IMPERIAL,
        METRIC,
    }

    data class FormattedDistance(
        val formattedValue: String,
        val suffixNotationUiText: UiText,
        val unitUiText: UiText,
    )

    private enum class ValueStyle {
        WHOLE_NUMBER,
        DISTANCE_SCALE,
    }

    private fun formatWholeNumberValue(value: Double): Pair<String, UiText> {
        // The "#" pattern rounds to a whole number with no grouping separators, e.g. 804.67 gives
        // "805".
        return df("#").format(value) to UiText.of("")
    }

    /**
     * The branches are checked from largest to smallest: 1 500 000 gives "1.5" plus the million
     * suffix, 12 345 gives "12" plus k, 1 500 gives "1.5" plus k, 5.4 gives "5", and 2.25 gives
     * "2.3". Because "#.#" drops a trailing zero, 1 000 000 gives "1".
     */
    private fun formatDistanceScaleValue(value: Double): Pair<String, UiText> {
        val kResId = CoreUiResources.string.suffix_notation_k
        val millionResId = CoreUiResources.string.suffix_notation_million

        return when {
            value >= 1_000_000 -> {
                df("#.#").format(value / 1_000_000) to UiText.of(millionResId)
            }

            value >= 10_000.0 -> {
                df("#").format(value / 1_000) to UiText.of(kResId)
            }

            value >= 1_000.0 -> {
                df("#.#").format(value / 1_000) to UiText.of(kResId)
            }

            value >= 3.0 -> {
                df("#").format(value) to UiText.of("")
            }

            else -> {
                df("#.#").format(value) to UiText.of("")
            }
        }
    }

    private fun formatImperial(): DisplayDistance {
        // Zero and negative inputs both display as "0" in the mode's larger unit.
        if (valueInMiles <= 0.0) {
            return DisplayDistance(
                value = 0.0,
                unitUiText = UiText.of(CoreUiResources.string.unit_miles),
                valueStyle = ValueStyle.WHOLE_NUMBER,
            )
        }

        // Distances under 0.1 mile are shown in feet, e.g. 0.05 × 5280 = 264 ft. From 0.1 mile
        // upward they stay in miles and are scaled.
        return if (valueInMiles < IMPERIAL_FEET_THRESHOLD_MILES) {
            DisplayDistance(
                value = valueInMiles * FEET_IN_MILE,
                unitUiText = UiText.of(CoreUiResources.string.unit_feet),
                valueStyle = ValueStyle.WHOLE_NUMBER,
            )
        } else {
            DisplayDistance(
                value = valueInMiles,
                unitUiText = UiText.of(CoreUiResources.string.unit_miles),
                valueStyle = ValueStyle.DISTANCE_SCALE,
            )
        }
    }

    private fun formatMetric(): DisplayDistance {
        if (valueInMiles <= 0.0) {
            return DisplayDistance(
                value = 0.0,
                unitUiText = UiText.of(CoreUiResources.string.unit_kilometers),
                valueStyle = ValueStyle.WHOLE_NUMBER,
            )
        }

        // For example, 0.5 miles gives 0.80467 km, which is below 1, so the value is shown as 0.5
        // × 1609.34 ≈ 805 m.
        val kilometers = valueInMiles * KILO_METERS_IN_MILE
        return if (kilometers < 1.0) {
            DisplayDistance(
                value = valueInMiles * METERS_IN_MILE,
                unitUiText = UiText.of(CoreUiResources.string.unit_meters),
                valueStyle = ValueStyle.WHOLE_NUMBER,
            )
        } else {
            DisplayDistance(
                value = kilometers,
                unitUiText = UiText.of(CoreUiResources.string.unit_kilometers),
                valueStyle = ValueStyle.DISTANCE_SCALE,
            )
        }
    }

    private data class DisplayDistance(
        val value: Double,
        val unitUiText: UiText,
        val valueStyle: ValueStyle,
    )
}

internal const val FEET_IN_MILE = 5280.0
internal const val KILO_METERS_IN_MILE = 1.60934
internal const val METERS_IN_MILE = 1609.34
internal const val IMPERIAL_FEET_THRESHOLD_MILES = 0.1

/**
 * Each property converts its receiver into miles, e.g. 1000.0.meters is about 0.6214 miles and
 * 1.0.kilometers is about 0.6214 miles.
 */
val Double.miles get() = Distance(this)
val Double.feet get() = Distance(this / FEET_IN_MILE)
val Double.meters get() = Distance(this / METERS_IN_MILE)
val Double.kilometers get() = Distance(this / KILO_METERS_IN_MILE)
