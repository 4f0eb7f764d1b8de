package ObmeVia.units

import java.math.BigDecimal
import java.math.RoundingMode

/** Rounding of the fund units an amount buys. */
object UnitRounding {

    /**
     * [units] cut (not rounded up) to two decimals, so the units shown never exceed what the
     * amount pays for: 12.3456 gives 12.34.
     */
    @JvmStatic
    fun roundUnits(units: Double): Double =
        BigDecimal.valueOf(units).setScale(2, RoundingMode.DOWN).toDouble()
}
