package mx.com.dradatro.bancadigital.common.util

import ObmeVia.format2.StringFormatter

/**
 * "***7890": three asterisks and the last four characters of the account. Four characters or
 * fewer are returned unmasked, null as "".
 */
fun maskAccountNumber(account: String?): String = StringFormatter.maskAccountLast4(account)

/** The receiver masked as [maskAccountNumber] does. */
@JvmName("maskAccountNumberOf")
fun String?.maskAccountNumber(): String = StringFormatter.maskAccountLast4(this)
