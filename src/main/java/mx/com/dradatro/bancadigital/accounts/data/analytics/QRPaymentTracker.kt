package mx.com.dradatro.bancadigital.accounts.data.analytics

/**
 * The QRPayment events; the flow's tracker sends one per step.
 */
interface QRPaymentTracker {

    enum class QRPayment {
        QR_PAYMENT_TAG_1,
        QR_PAYMENT_TAG_2,
        QR_PAYMENT_TAG_3,
        QR_PAYMENT_TAG_4,
        QR_PAYMENT_TAG_5,
        QR_PAYMENT_TAG_6,
        QR_PAYMENT_TAG_7,
        QR_PAYMENT_TAG_8,
        QR_PAYMENT_TAG_9,
        QR_PAYMENT_TAG_10,
        QR_PAYMENT_TAG_16,
        QR_PAYMENT_TAG_17
    }
}
