package ObmeVia.format2

/**
 * The amount as "$1,234.50", as StringFormatter.formatUsdCurrency writes it.
 */
fun Double?.format2Usd(): String = StringFormatter.formatUsdCurrency(this)
