package ObmeVia.format

/**
 * Prices and savings of the store's product cards, written as the other store screens write them:
 * whole pesos with US grouping ([formatCurrency]) and the savings as a negative percentage
 * ([formatNegativePercent]).
 */
object PriceFormat {
    @JvmStatic
    fun formatPrice(value: Double): String = formatCurrency(value)

    /** A whole amount, such as the weekly payment. */
    @JvmStatic
    fun formatPrice(value: Long): String = formatCurrency(value.toDouble())

    @JvmStatic
    fun formatPercentage(value: Double): String = formatNegativePercent(value)
}
