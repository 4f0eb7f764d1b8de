package ObmeVia.formatting

import ObmeVia.format2.StringFormatter

/**
 * A peso amount as "$1,234.50": comma grouping, two decimals cut rather than rounded.
 */
fun formatUsdCurrency(value: Double?): String = StringFormatter.formatUsdCurrency(value)

fun Double.formatUsdCurrency(): String = StringFormatter.formatUsdCurrency(this)
