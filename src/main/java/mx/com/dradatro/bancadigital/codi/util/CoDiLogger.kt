package mx.com.dradatro.bancadigital.codi.util

/**
 * Holds the JSON of the push payment being paid between the moment the detail screen builds it and
 * the moment the payment's result is stored: the same shared session value ([CoDiSessionState.json])
 * the codiclean detail screen uses.
 */
object CoDiLogger {

    fun setPushPaymentData(json: String) {
        CoDiSessionState.json = json
    }

    fun getPushPaymentData(): String = CoDiSessionState.json
}
