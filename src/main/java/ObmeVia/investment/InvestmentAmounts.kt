package ObmeVia.investment

import ObmeVia.benefits2.cleanAmountToDouble
import ObmeVia.benefits2.formatAmountAlnova
import ObmeVia.benefits2.formatTerm
import ObmeVia.benefits2.formatToShow

// The amount and term conversions of the investment opening, over the savings formats in
// ObmeVia.benefits2.

/** "$1,234.50" gives "123450": the amount in cents, as the services take it. */
fun toPlainAmount(amount: String): String = amount.formatAmountAlnova()

/** With withPoint, "$1,234.50" gives "1234.50"; without it, the cents form of toPlainAmount. */
fun toDecimalAmount(amount: String, withPoint: Boolean): String = amount.formatAmountAlnova(withPoint)

/** An amount in cents shown as money: "123456" gives "$1,234.56". */
fun formatAmount(amountInCents: String): String = amountInCents.formatToShow()

/** "$1,234.50" gives 1234.5. */
fun parseAmount(amount: String): Double = amount.cleanAmountToDouble()

/** "30 días con tasa" gives "30 días", or "30" when withRate is false. */
fun toDaysNumber(days: String, withRate: Boolean): String = days.formatTerm(withRate)

/** Adds two amounts in cents. */
fun sumAmounts(amount: String, performance: String): String = ObmeVia.benefits2.sumAmounts(amount, performance)
