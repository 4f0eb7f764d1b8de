package mx.com.dradatro.bancadigital.payments.presentation.fastpayment.analytics

class FastPaymentTracker {

    /**
     * Steps of the credit fast-payment flow sent to analytics. CreditPaymentTracker maps each one
     * to a "paso" value. TAG_0, TAG_10 and TAG_14 all map to "pcr|producto|b", so reports cannot
     * tell them apart.
     */
    enum class FastPaymentEvent {
        /**boton en pantalla producto*/
        ON_PAYMENTF_TAG_0,
        /**inicio de pantalla producto*/
        ON_PAYMENTF_TAG_1,
        /**boton minimo en pantalla producto*/
        ON_PAYMENTF_TAG_2,
        /**boton puntual en pantalla producto*/
        ON_PAYMENTF_TAG_3,
        /**boton normal en pantalla producto*/
        ON_PAYMENTF_TAG_4,
        /**boton liquidar en pantalla producto*/
        ON_PAYMENTF_TAG_5,
        /**inicio de pantalla desde que cuenta*/
        ON_PAYMENTF_TAG_6,
        /**inicio de pantalla resumen*/
        ON_PAYMENTF_TAG_7,
        /**boton pagar en pantalla resumen*/
        ON_PAYMENTF_TAG_8,
        /**inicio de pantalla pago realizado (exito)*/
        ON_PAYMENTF_TAG_9,
        /**boton en pantalla producto*/
        ON_PAYMENTF_TAG_10,
        /**inicio de pantalla error en pago realizado*/
        ON_PAYMENTF_TAG_11,
        /**boton listo de pantalla error en pago realizado*/
        ON_PAYMENTF_TAG_12,
        /**boton requerido en pantalla producto*/
        ON_PAYMENTF_TAG_13,
        /**boton en pantalla producto*/
        ON_PAYMENTF_TAG_14,

    }
}
