package text.fontscale

import androidx.compose.ui.unit.fontscaling.MathUtils
import kotlin.math.abs
import kotlin.math.sign

/**
 * Converts between sp and dp values through a piecewise linear curve given by the matching
 * points in [fromSpValues] and [toDpValues].
 */
public class FontScaleConverter(
    private val fromSpValues: FloatArray,
    private val toDpValues: FloatArray
) : androidx.compose.ui.unit.fontscaling.FontScaleConverter {

    init {
        // Both arrays must be sorted ascending, since each is searched with binarySearch depending
        // on direction. The curve code reads index 0 and the last index without checks, so it
        // needs non-empty arrays of equal length.
        require(fromSpValues.size == toDpValues.size && fromSpValues.size > 0) {
            "Array lengths must match and be nonzero"
        }
    }

    // dp to sp
    override fun convertDpToSp(dp: Float): Float {
        // Here toDpValues is the searched array, so it needs the same ascending order as
        // fromSpValues.
        return interpolateCurve(dp, toDpValues, fromSpValues)
    }

    // sp to dp
    override fun convertSpToDp(sp: Float): Float {
        return interpolateCurve(sp, fromSpValues, toDpValues)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null) {
            return false
        }
        if (other !is FontScaleConverter) {
            return false
        }

        return fromSpValues.contentEquals(other.fromSpValues) &&
                toDpValues.contentEquals(other.toDpValues)
    }

    override fun hashCode(): Int {
        // Built from the same array contents that equals compares, so equal converters give equal
        // hashes.
        return fromSpValues.contentHashCode() * 31 +
                toDpValues.contentHashCode()
    }

    override fun toString(): String {
        return "FontScaleConverter{fromSpValues=${fromSpValues.contentToString()}, " +
                "toDpValues=${toDpValues.contentToString()}}"
    }

    companion object {

        /**
         * Looks up the absolute [value] in the sorted [fromValues] and returns the matching entry
         * of [toValues], interpolating linearly between the two neighbouring points. The sign of
         * [value] is kept. Below the first point the curve starts at the origin; past the last
         * point the value is scaled by the ratio of the last pair.
         */
        private fun interpolateCurve(value: Float, fromValues: FloatArray, toValues: FloatArray):
                Float {
            val absoluteValue = abs(value)
            // sign is -1, 0 or 1, so an input of 0 always yields 0, whatever the curve.
            val sign = sign(value)

            // Result is the index on an exact match, else -(insertion point) - 1. With duplicate
            // entries, any matching index may be returned.
            var valueIndex = fromValues.binarySearch(absoluteValue)
            val interpolatedValue: Float

            // There's an exact match for this index in fromValues, so take its counterpart
            if (valueIndex >= 0) {
                interpolatedValue = toValues[valueIndex]
            } else {
                /*
                 * binarySearch returned -(insertion point) - 1; recover the insertion point, the
                 * index of the first value above absoluteValue. The index before it is the lower
                 * bound of the range that holds absoluteValue.
                 */
                valueIndex = -(valueIndex + 1)

                // absoluteValue lies past the last point
                if (valueIndex - 1 >= fromValues.size - 1) {
                    // Example: last pair (100, 200) and value -150 give -150 * 2 = -300. This path
                    // returns early and scales the signed value, so the final sign multiply is not
                    // needed.
                    val upperBound = fromValues[fromValues.size - 1]
                    val convertedUpperBound = toValues[fromValues.size - 1]

                    // A zero upper bound gives no usable ratio, return 0
                    if (upperBound == 0f) return 0f

                    // Scale linearly by the ratio of the last pair.
                    return value * (convertedUpperBound / upperBound)
                }

                val start: Float
                val convertedStart: Float
                val end: Float
                val convertedEnd: Float

                // Insertion point 0 means absoluteValue is below fromValues[0], so the origin acts
                // as the lower point.
                if (valueIndex - 1 == -1) {
                    start = 0f
                    convertedStart = 0f
                    end = fromValues[0]
                    convertedEnd = toValues[0]
                } else {
                    start = fromValues[valueIndex - 1]
                    end = fromValues[valueIndex]
                    convertedStart = toValues[valueIndex - 1]
                    convertedEnd = toValues[valueIndex]
                }

                // Takes the converted bounds first, then the source bounds, then the absolute
                // input.
                interpolatedValue = MathUtils.constrainedMap(
                    convertedStart,
                    convertedEnd,
                    start,
                    end,
                    absoluteValue
                )
            }
            // Restores the sign dropped by abs, so negative inputs mirror the positive curve.
            return sign * interpolatedValue
        }
    }
}
