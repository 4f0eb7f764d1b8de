package ObmeVia.format

import ObmeVia.format2.StringFormatter

// Extension and function forms of the StringFormatter helpers used by the savings screens.

/** The amount as US-style money, as StringFormatter.formatUsdCurrency gives it. */
fun Double.formatUsdCurrency(): String = StringFormatter.formatUsdCurrency(this)

/** The same, called with the amount as argument. */
@JvmName("formatUsdCurrencyOf")
fun formatUsdCurrency(value: Double): String = StringFormatter.formatUsdCurrency(value)

/** The account number reduced to its last four digits, as StringFormatter.maskAccountLast4 does. */
fun String.maskAccountLast4(): String = StringFormatter.maskAccountLast4(this)
