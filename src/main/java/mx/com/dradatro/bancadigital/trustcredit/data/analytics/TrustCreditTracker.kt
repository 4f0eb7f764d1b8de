/*
 * Defines trust-credit event tracking in which an implementer writes only track, and the two
 * default methods funnel into it. trackTrustCreditEvent passes the office name on as origen to
 * trackerTrustCredit. That method always sends an empty folioError and takes its flow from flujo,
 * or, when flujo is null, from a non-empty origen.
 */
package mx.com.dradatro.bancadigital.trustcredit.data.analytics

interface TrustCreditTracker {
    /**
     * Worked cases: (E, "X") calls track(E, "", "X"). (E, "X", "Y") sends flow "Y", because flujo
     * wins. (E) sends flow null, because an empty origen fails takeIf. flujo "" is not null, so it
     * is passed through as it is.
     */
    fun trackerTrustCredit(event: TrustCreditEvent, origen: String = "", flujo: String? = null) =
        track(event, "", flujo ?: origen.takeIf { it.isNotEmpty() })

    /**
     * folioError goes into the error steps; flow, when not null, is sent as "origen".
     */
    fun track(event: TrustCreditEvent, folioError: String = "", flow: String? = null)

    /** [trackerTrustCredit] with the office ("NU" on the sign-up success screen) as the origin. */
    fun trackTrustCreditEvent(event: TrustCreditEvent, officeName: String = "") = trackerTrustCredit(event, officeName)

    enum class TrustCreditEvent {
        ON_TC_TAG_BOTON_CAP,
        ON_TC_TAG_ACERCA_DE_TI_PANT,
        ON_TC_TAG_ACERCA_DE_TI_BTN,
        ON_TC_TAG_ACTIV_PANT,
        ON_TC_TAG_ACTIV_BTN,
        ON_TC_TAG_COD_BARR,
        ON_TC_TAG_DATOS_PER_CURP_PANT,
        ON_TC_TAG_DATOS_PER_CURP_BTN,
        ON_TC_TAG_ERROR_CURP_PANT,
        ON_TC_TAG_ERROR_CURP_BTN,
        ON_TC_TAG_DATOS_PER_CORR_PANT,
        ON_TC_TAG_DATOS_PER_CORR_BTN,
        ON_TC_TAG_INE_PANT,
        ON_TC_TAG_INE_BTN,
        ON_TC_TAG_INE_REINT,
        ON_TC_TAG_INE_ERROR_PANT,
        ON_TC_TAG_INE_ERROR_REINT,
        ON_TC_TAG_INE_ERROR_SALIR,
        ON_TC_TAG_LIVENESS_PANT,
        ON_TC_TAG_LIVENESS_BTN,
        ON_TC_TAG_LIVENESS_ERROR_PANT,
        ON_TC_TAG_LIVENESS_ERROR_BTN,
        ON_TC_TAG_NUM_CEL_PANT,
        ON_TC_TAG_NUM_CEL_BTN,
        ON_TC_TAG_COD_VERF_PANT,
        ON_TC_TAG_INICIA_SES_PANT,
        ON_TC_TAG_INICIA_SES_BTN,
        ON_TC_TAG_USR_CONT_PANT,
        ON_TC_TAG_USR_CONT_BTN,
        ON_TC_TAG_CLAVE_SEG_PANT,
        ON_TC_TAG_CONF_CLAVE_SEG_PANT,
        ON_TC_TAG_EXITO_PANT,
        ON_TC_TAG_EXITO_BTN,
        ON_TC_TAG_EXITO_SWITCH,
        ON_TC_TAG_EXITO_SWITCH_OFF
    }
}
