package ObmeVia.amount

/**
 * An amount written with two decimals ("123.40") as the digits the services take for it, without
 * separators ("12340").
 */
fun String.formatAmount(): String = replace(",", "").replace(".", "")
