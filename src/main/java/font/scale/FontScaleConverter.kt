package font.scale

import kotlin.math.abs
import kotlin.math.sign

/**
 * Represents a conversion used to convert font sizes to the equivalent dp size.
 *
 * The converter can convert in either direction (from SP to DP or from DP to SP)
 */
public class FontScaleConverter internal constructor(
    private val fromSpValues: FloatArray,
    private val toDpValues: FloatArray,
) : ScaleConverter {
    /**
     * Both arrays are read at the same index, and an empty table would break the last-stop lookup,
     * so equal non-zero lengths are required.
     */
    init {
        require(
            fromSpValues.size == toDpValues.size &&
                fromSpValues.isNotEmpty(),
        ) { "Array lengths must match and be nonzero" }
    }

    override fun toSp(dp: Float): Float = interpolate(dp, toDpValues, fromSpValues)

    override fun toDp(sp: Float): Float = interpolate(sp, fromSpValues, toDpValues)

    // Since this object uses floating point arrays, equality requires exact equals
    // rather an approximate check.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null) return false

        if (other !is FontScaleConverter) return false

        return fromSpValues.contentEquals(other.fromSpValues) &&
            toDpValues.contentEquals(other.toDpValues)
    }

    /**
     * Hashes array contents, matching the contentEquals check in equals.
     */
    override fun hashCode(): Int {
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString(): String =
        "FontScaleConverter{" +
            "fromSpValues=" + fromSpValues.contentToString() +
            ", toDpValues=" + toDpValues.contentToString() +
            '}'

    public companion object {
        /**
         * Given a table of x and y pairs (represented as two float arrays, a conversion can be
         * provided by using [Interpolation.Interpolator] to map from x to y or y to x.  The
         * x values and y values must both be sorted array.
         *
         * @param sourceValue The input value, or x.  If there exists an entry in the [sourceValues]
         *   array for this value, then an equivalent value is returned from [targetValues].  If there
         *   is no matching entry, an interpolation is computed using [Interpolation.Interpolator].
         * @param sourceValues The x, or source, values (in order from smallest to largest) which are
         *   used in the conversion table.
         * @param targetValues The y, or target, values (should be the same length as [sourceValues]).
         *   Each value in the [targetValues] array should correspond to a value in the [sourceValues]
         *   array
         * @return The output y, or target, value for the input value [sourceValue].
         */
        private fun interpolate(
            sourceValue: Float,
            sourceValues: FloatArray,
            targetValues: FloatArray,
        ): Float {
            // Lookup uses the magnitude and the sign is reapplied at the end, so toDp(-x) equals
            // -toDp(x).
            val xWorking: Float = abs(sourceValue)

            val sign = sign(sourceValue)
            val yWorking: Float =
                when (val floatIndex: Int = sourceValues.binarySearch(xWorking)) {
                    // Found an equal value in the table, use that in the conversion.
                    in 0..Int.MAX_VALUE -> targetValues[floatIndex]

                    else -> {
                        // No equal value in the table. Interpolate with the nearest stops
                        val indexHigh: Int = -floatIndex - 1
                        // binarySearch returns -(insertion point) - 1 on a miss, so indexHigh is
                        // the first larger stop. For table [1, 2] and input 1.5 the result is -2,
                        // giving indexHigh 1 and indexLow 0.
                        val indexLow: Int = indexHigh - 1

                        // Past the largest stop, the last stop's ratio is applied linearly. With
                        // last stop 100 mapped to 200, input 150 gives 300. sourceValue keeps its
                        // sign here.
                        if (indexLow >= sourceValues.size - 1) {
                            // Target is beyond the last anchor point. Simply scale the input
                            val fontScaleStop: Float = sourceValues[sourceValues.size - 1]
                            val sizeAtStop: Float = targetValues[sourceValues.size - 1]
                            // Guards against dividing by a zero last stop.
                            if (fontScaleStop == 0f) return 0f
                            return sourceValue * (sizeAtStop / fontScaleStop)
                        } else {
                            // Since scale values are guaranteed to increase as the index increases, the
                            // binary search tells us the index values to the right so we can interpolate
                            // between our provided stops
                            val fontScaleFrom: Float
                            val fontScaleTo: Float
                            val sizeAtFrom: Float
                            val sizeAtTo: Float

                            // Below the first stop, the interpolation starts from the origin (0,
                            // 0).
                            if (indexLow == -1) {
                                fontScaleFrom = 0f
                                sizeAtFrom = 0f
                                fontScaleTo = sourceValues[0]
                                sizeAtTo = targetValues[0]
                            } else {
                                fontScaleFrom = sourceValues[indexLow]
                                sizeAtFrom = targetValues[indexLow]

                                fontScaleTo = sourceValues[indexHigh]
                                sizeAtTo = targetValues[indexHigh]
                            }

                            Interpolation.Interpolator.interpolate(
                                sizeAtFrom,
                                sizeAtTo,
                                fontScaleFrom,
                                fontScaleTo,
                                xWorking,
                            )
                        }
                    }
                }

            // sign is 0 for a zero input, so zero always maps to zero.
            return sign * yWorking
        }
    }
}
