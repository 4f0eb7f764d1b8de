/*
 * Holds two enums used in tutorial tracking. TutorialEvent lists the nine events that
 * TutorialEventTracker maps to step labels, and TutorialOrigins pairs each origin feature with a
 * short code string.
 */
package mx.com.dradatro.bancadigital.recentnews.analytics

class TutorialTracker {
    enum class TutorialEvent {
        ON_IAP_TAG_0, ON_IAP_TAG_1, ON_IAP_TAG_2,
        ON_IAP_TAG_3, ON_IAP_TAG_4, ON_IAP_TAG_5,
        ON_IAP_TAG_6, ON_IAP_TAG_7, ON_IAP_TAG_8
    }

    /**
     * Each constant carries its short code in value, separate from the constant's name.
     */
    enum class TutorialOrigins(val value: String) {
        DEFAULT(""),
        CONSULTA_MOVIMIENTOS("CDM"),
        ENVIO_DINERO("EDD"),
        COMPRA_TIEMPO_AIRE("CTA"),
        PAGO_SERVICIOS("PDS"),
        PAGO_ABONO_CREDITO("PDC"),
        RETIRO_CELULAR_QR("RQR"),
        ENVIO_CELULAR("ECE"),
        PAGO_QR("PQR"),
        FINANZAS("FIN"),
        SHORTCUTS("SCU"),
        PERSONALIZACION("POP"),
        ALCANCIA("ALC"),
        REMESA("RRE"),
        PAGO_CREDITO_LOTTI("PCL"),
        TARJETA_DIGITAL("TAD"),
        NORMALIZACION("MNO"),
        AGUANTAME("MAG"),
        REGULARIZACION("MAP"),
        LIQUIDACION("MAP"),
        ATRASO("MPA"),
        SOBRES("CSO"),
        NEW_FUNCTIONALITY("NF")
    }
}
