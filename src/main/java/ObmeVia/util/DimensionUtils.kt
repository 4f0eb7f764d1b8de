package ObmeVia.util

import kotlin.math.roundToInt

/**
 * Rounding helpers for measured sizes and computed counts; halves round up, as with Math.round.
 */
object DimensionUtils {

    /** A pixel value rounded to whole pixels, e.g. 20.5f gives 21. */
    fun roundToInt(value: Float): Int = value.roundToInt()

    /** A length computed in pixels (a measured height times a fraction), as whole pixels. */
    fun toPixels(value: Float): Int = value.roundToInt()

    /** A value rounded to the nearest whole number, e.g. 24.6 gives 25. */
    fun round(value: Double): Long = Math.round(value)

    /** A length already expressed in months, rounded to whole months, e.g. 4.6 gives 5. */
    fun toMonths(months: Double): Int = months.roundToInt()
}
