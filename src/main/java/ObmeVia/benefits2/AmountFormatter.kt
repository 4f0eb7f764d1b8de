package ObmeVia.benefits2

/**
 * The amount conversions of the savings screens, over the savings formats of this package.
 * Amounts typed or shown as "$1,234.50" become "123450" (cents) or "1234.50" for the services,
 * and cents become "$1,234.50" again for display.
 */
object AmountFormatter {

    /** "$1,234.50" gives 1234.5. */
    fun parseAmount(amount: String): Double = amount.cleanAmountToDouble()

    /** "$1,234.50" gives "1234.50" with withPoint, "123450" (cents) without. */
    fun parseAmount(amount: String, withPoint: Boolean): String = amount.formatAmountAlnova(withPoint)

    /** The same as parseAmount(amount, withPoint): the amount without "$" and ",". */
    fun removeFormat(amount: String, withPoint: Boolean): String = amount.formatAmountAlnova(withPoint)

    /** "$1,234.50" gives "123450": the amount in cents. */
    fun normalizeAmount(amount: String): String = amount.formatAmountAlnova()

    /** Adds two amounts in cents. */
    fun addAmounts(amount: String, other: String): String = sumAmounts(amount, other)

    /** An amount in cents shown as money: "123456" gives "$1,234.56". */
    fun formatAmount(amountInCents: String): String = amountInCents.formatToShow()

    /**
     * Earnings of an amount in cents at a yearly rate in percent, with two decimals: rate "5" on
     * "100000" ($1,000.00) gives "50.00". An unreadable rate or amount gives "0.00".
     */
    fun calculateEstimate(rate: String, amountInCents: String): String {
        val percent = rate.replace("%", "").trim().toBigDecimalOrNull() ?: return "0.00"
        val amount = amountInCents.trim().toBigDecimalOrNull()?.movePointLeft(2) ?: return "0.00"
        return amount.multiply(percent).movePointLeft(2)
            .setScale(2, java.math.RoundingMode.HALF_UP).toPlainString()
    }

    /** The same as formatAmount. */
    fun formatDisplayAmount(amountInCents: String): String = amountInCents.formatToShow()
}
