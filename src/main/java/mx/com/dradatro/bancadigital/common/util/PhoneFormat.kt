package mx.com.dradatro.bancadigital.common.util

/**
 * Phone numbers as the screens show them: a 10-digit number as "55 1234 5678", the same format
 * Utils.formatPhone gives.
 */
object PhoneFormat {
    fun format(phone: String?): String = Utils.formatPhone(phone)
}
