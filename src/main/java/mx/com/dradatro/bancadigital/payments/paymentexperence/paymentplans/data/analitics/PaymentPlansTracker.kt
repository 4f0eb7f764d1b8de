package mx.com.dradatro.bancadigital.payments.paymentexperence.paymentplans.data.analitics

/**
 * The PaymentPlans events; the flow's tracker sends one per step.
 */
interface PaymentPlansTracker {

    enum class PaymentPlansEvent {
        DISPLAY_TIKET,
        ERROR_NOT_PLAN,
        ERROR_PLAN_ACEPTAR,
        ERROR_SAVE_PLAN,
        FICHA_PAYMENT_PLANS,
        BUTTON_FICHA_PLANS,
        DISPLAY_SELECT_PLANS,
        BUTTON_DIS_SELECT_PLANS,
        SELECT_ACCOUNT,
        DISPLAY_RESUM_PLANS,
        BUTTON_RESUME_PLANS,
        BTN_COMPROBANTE,
        ERROR_SAVE_ACEPTAR
    }
}
