package mx.com.dradatro.bancadigital.sendmoney.sendacounts.data.analitics

/**
 * The SendMoney events; the flow's tracker sends one per step.
 */
interface SendMoneyTracker {

    enum class SendMoneyEvent {
        TAG_BUTTON_CANCEL_SECURITY_KEY,
        TAG_BUTTON_CONTINUE_AMOUNT,
        TAG_BUTTON_RECOVERY_SECURITY_KEY,
        TAG_ERROR_IN_TRANSFER,
        TAG_EVENT_ERROR_WITH_FINGERPRINT,
        TAG_EVENT_ERROR_WITH_TOKEN,
        TAG_EVENT_PASS_WITH_FINGERPRINT,
        TAG_EVENT_PASS_WITH_TOKEN,
        TAG_SCREEN_AMOUNT,
        TAG_SCREEN_SECURITY_KEY,
        TAG_SCREEN_WHICH_ACCOUNT
    }
}
