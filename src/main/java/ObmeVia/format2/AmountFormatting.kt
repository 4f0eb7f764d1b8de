package ObmeVia.format2

/**
 * The amount as "$1,234.50", as StringFormatter.formatUsdCurrency writes it.
 */
fun Double?.format2Usd(): String = StringFormatter.formatUsdCurrency(this)

/**
 * The amount as "$1,234", whole pesos with the cents cut off, as StringFormatter.formatWholeCurrency
 * writes it.
 */
fun Double?.formatWholeCurrency(): String = StringFormatter.formatWholeCurrency(this)
