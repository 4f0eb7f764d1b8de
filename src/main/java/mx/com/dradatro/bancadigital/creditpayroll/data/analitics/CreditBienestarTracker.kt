/*
 * Declares how credit analytics events of the CreditBienestarEvent set are reported: a caller
 * names one of the sixteen constants and may add codigoError, asesor, plazo and monto strings.
 */
package mx.com.dradatro.bancadigital.creditpayroll.data.analitics

interface CreditBienestarTracker {
    enum class CreditBienestarEvent {
        ON_CREDIT_BIENESTAR_TAG_1,
        ON_CREDIT_BIENESTAR_TAG_2,
        ON_CREDIT_BIENESTAR_TAG_3,
        ON_CREDIT_BIENESTAR_TAG_4,
        ON_CREDIT_BIENESTAR_TAG_5,
        ON_CREDIT_BIENESTAR_TAG_6,
        ON_CREDIT_BIENESTAR_TAG_7,
        ON_CREDIT_BIENESTAR_TAG_8,
        ON_CREDIT_BIENESTAR_TAG_9,
        ON_CREDIT_BIENESTAR_TAG_10,
        ON_CREDIT_BIENESTAR_TAG_11,
        ON_CREDIT_BIENESTAR_TAG_12,
        ON_CREDIT_BIENESTAR_TAG_13,
        ON_CREDIT_BIENESTAR_TAG_14,
        ON_CREDIT_BIENESTAR_TAG_15,
        ON_CREDIT_BIENESTAR_TAG_16,
    }

    /**
     * Each string defaults to empty, so a caller passes only what its event needs, and omitted
     * values reach the implementation as "".
     */
    fun trackCreditBienestarEvent(
        event: CreditBienestarEvent,
        codigoError: String = "",
        asesor: String = "",
        plazo: String = "",
        monto: String = ""
    )
}
