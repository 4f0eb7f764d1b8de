package mx.com.dradatro.bancadigital.receivemoney.utils

/**
 * Interfaz con las funciones de eventos para el tracker de analytics
 * de Cobrar por QR CoDi
 */
interface ChargeQRTracker {
    /**
     * The numeric suffix orders the steps of the charge-by-QR flow, from the menu option (0) to
     * printing (12).
     */
    enum class ChargeQREvents {
        OPTION_MENU_CHARGE_QR_0,
        ACCOUNT_CHARGE_SCREEN_QR_1,
        ACCOUNT_CONTINUE_CHARGE_BTN_QR_2,
        DATA_CHARGE_SCREEN_QR_3,
        DATA_CHARGE_BTN_QR_4,
        RESUME_CHARGE_SCREEN_QR_5,
        RESUME_CHARGE_BTN_QR_6,
        QR_SCREEN_QR_7,
        QR_BTN_SHARE_QR_8,
        QR_EMITTER_QR_9,
        PRINT_SCREEN_QR_10,
        PRINT_EDIT_BTN_QR_11,
        PRINT_BTN_PRINT_QR_12
    }

    /**
     * emitter is only used by QR_EMITTER_QR_9; the other events ignore it.
     */
    fun trackEvent(event: ChargeQREvents, emitter: String = "")
}
