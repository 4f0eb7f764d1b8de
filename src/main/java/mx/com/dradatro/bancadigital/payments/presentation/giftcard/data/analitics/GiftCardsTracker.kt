package mx.com.dradatro.bancadigital.payments.presentation.giftcard.data.analitics

class GiftCardsTracker {

    /**
     * Steps of the gift card payment flow. In GiftCardPaymentTracker, TAG_6, TAG_7 and TAG_11 go
     * through trackGiftCardPayment, TAG_8 goes through trackGiftCardError, and the rest go through
     * trackGiftCardStep.
     */
    enum class GiftCardsEvent{

        /**boton gift card*/
        ON_GiftCards_TAG,
        /**inicio de pantalla gift card*/
        ON_GiftCards_TAG_1,
        /**inicio de pantalla monto de gift card*/
        ON_GiftCards_TAG_2,
        /**boton continuar en pantalla monto*/
        ON_GiftCards_TAG_3,
        /**inicio de pantalla resumen de gift card*/
        ON_GiftCards_TAG_4,
        /**boton pagar en pantalla resumen*/
        ON_GiftCards_TAG_5,
        /**inicio de pantalla gift card pagada*/
        ON_GiftCards_TAG_6,
        /**boton listo en pantalla gift card pagada*/
        ON_GiftCards_TAG_7,
        /**inicio de pantalla error en gift card pagada*/
        ON_GiftCards_TAG_8,
        /**inicio de pantalla validando gift card*/
        ON_GiftCards_TAG_9,
        /**boton aceptar en pantalla validando gift card*/
        ON_GiftCards_TAG_10,
        /**inicio de pantalla gift card realizada*/
        ON_GiftCards_TAG_11
    }
}
