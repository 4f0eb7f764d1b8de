@file:JvmName("AmountTextExtensions")

package ObmeVia.formatters

import ObmeVia.benefits2.formatAmountAlnova
import ObmeVia.benefits2.formatStartWithoutZero
import ObmeVia.benefits2.sumAmounts

/**
 * An amount as whole cents without separators or leading zeros, as the investment services use:
 * "$1,234.50" gives "123450" and "000120" gives "120".
 */
fun String.normalizeAmount(): String = formatAmountAlnova()

/**
 * The invested amount plus this performance, both in cents: "25".applyRate("100") gives "125".
 * Either value empty gives "0000".
 */
fun String.applyRate(amount: String): String = sumAmounts(amount, this)

/**
 * A product, term or rate code as the investment services take it, without its leading zeros:
 * "000120" gives "120".
 */
fun String.encodeValue(): String = formatStartWithoutZero()
