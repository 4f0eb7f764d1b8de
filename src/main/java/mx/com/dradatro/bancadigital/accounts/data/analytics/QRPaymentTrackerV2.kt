package mx.com.dradatro.bancadigital.accounts.data.analytics

/**
 * Tracker contract of the QRPaymentTrackerV2 events; implemented by QrPaymentAnalyticsV2.
 */
interface QRPaymentTrackerV2 {

    fun trackPaymentV2(event: QRPaymentV2, origen: String = "", extraData: HashMap<String, String> = HashMap(), operationCode: String? = "")

    enum class QRPaymentV2 {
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
        QR_PAYMENT_TAG_11,
        QR_PAYMENT_TAG_12,
        QR_PAYMENT_TAG_13,
        QR_PAYMENT_TAG_14,
        QR_PAYMENT_TAG_15,
        QR_PAYMENT_TAG_16,
        QR_PAYMENT_TAG_17,
        QR_PAYMENT_TAG_18,
        QR_PAYMENT_TAG_19,
        QR_PAYMENT_TAG_20
    }

    /**
     * Screens that send one event without an origin or extra data use this form, inside
     * with(QRPaymentTrackerV2) { ... }.
     */
    companion object {
        fun QRPaymentTrackerV2.registerEventQrPaymentV2(event: QRPaymentV2) = trackPaymentV2(event)
    }
}
