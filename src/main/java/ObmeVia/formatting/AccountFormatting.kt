package ObmeVia.formatting

import ObmeVia.format2.StringFormatter

/** An account number shown by its last four digits, as [StringFormatter.maskAccountLast4]. */
fun maskAccountLast4(account: String?): String = StringFormatter.maskAccountLast4(account)
