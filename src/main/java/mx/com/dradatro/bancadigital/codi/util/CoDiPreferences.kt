package mx.com.dradatro.bancadigital.codi.util

/**
 * The highlight flags of the CoDi entries in the messages inbox. They are CoDiUtils' alert flags:
 * 1 QR messages, 2 account and charge notifications, 3 postponed payments, 4 processing notices.
 */
class CoDiPreferences {

    private val utils = CoDiUtils()

    fun isQrMessagesHighlighted(): Boolean = utils.isQrAlert()

    fun isNotificationHighlighted(): Boolean = utils.isAccountAlert()

    fun isPostponedHighlighted(): Boolean = utils.isPayAlert()

    fun isProcessingHighlighted(): Boolean = utils.isStatusAlert()

    /** Turns highlight [type] (1 to 4, as above) on or off. */
    fun setHighlighted(type: Int, on: Boolean) = utils.setAlert(type, on)
}
